/*
 * A list preference that adds nothing but constructors passing straight through, with the
 * one-argument form supplying null attributes.
 */
package com.aldelio.notecal.ui.preference;

import android.content.Context;
import android.util.AttributeSet;

public class FontListPreference extends androidx.preference.ListPreference {

    public FontListPreference(Context context) {
        super(context, null);
    }

    public FontListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FontListPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, 0);
    }

    public FontListPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
