package com.aldelio.notecal.ui.preference;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A list preference that adds nothing but constructors passing straight through, with the
 * one-argument form supplying null attributes.
 */
public class FontSizePreference extends androidx.preference.ListPreference {

    public FontSizePreference(Context context) {
        super(context, null);
    }

    public FontSizePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FontSizePreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, 0);
    }

    public FontSizePreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

}
