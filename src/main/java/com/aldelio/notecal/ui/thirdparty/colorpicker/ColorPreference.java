/*
 * Keeps a colour setting both in the color field and in the preference store; the picker changes
 * it through setColor.
 */
package com.aldelio.notecal.ui.thirdparty.colorpicker;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.preference.DialogPreference;

/**
 * A colour setting, stored as an ARGB int; ColorPickerDialogFragment edits it.
 */
public class ColorPreference extends DialogPreference {

    public int color = Color.BLACK;

    public ColorPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
        // Persisting plus notifyChanged makes the new colour both survive and show at once in the
        // preference's views.
        persistInt(color);
        notifyChanged();
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        return a.getColor(index, Color.BLACK);
    }

    @Override
    protected void onSetInitialValue(Object defaultValue) {
        // A stored colour wins; otherwise the XML default is used, or black when none is given.
        this.color = getPersistedInt(defaultValue == null ? Color.BLACK : (Integer) defaultValue);
    }
}
