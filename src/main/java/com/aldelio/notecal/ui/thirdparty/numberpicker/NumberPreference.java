package com.aldelio.notecal.ui.thirdparty.numberpicker;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.preference.DialogPreference;

/**
 * A whole-number setting between minValue and maxValue; NumberPickerDialogFragment edits it.
 */
public class NumberPreference extends DialogPreference {

    public int minValue = 0;
    public int maxValue = 999;
    public int value;

    public NumberPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = Math.max(minValue, Math.min(maxValue, value));
        persistInt(this.value);
        notifyChanged();
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        return a.getInt(index, minValue);
    }

    @Override
    protected void onSetInitialValue(Object defaultValue) {
        this.value = getPersistedInt(defaultValue == null ? minValue : (Integer) defaultValue);
    }
}
