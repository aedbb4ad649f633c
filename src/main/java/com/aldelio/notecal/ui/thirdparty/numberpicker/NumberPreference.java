/*
 * Stores an integer in one of two places, depending on whether getKey() names a SettingKey: such
 * keys go through AppPreferences, all others through the preference's own persisted int. setValue
 * clamps, writes to the matching store and refreshes the view. getValue reads that same store, and
 * onSetInitialValue loads the field from it.
 */
package com.aldelio.notecal.ui.thirdparty.numberpicker;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.preference.DialogPreference;

import app.startup.AppPreferences;
import app.startup.SettingKey;

/**
 * A whole-number setting between minValue and maxValue (the XML's app:min and android:max);
 * NumberPickerDialogFragment edits it. A SettingKey's value is read and written through
 * AppPreferences, in the key's own type.
 */
public class NumberPreference extends DialogPreference {

    public int minValue = 0;
    public int maxValue = 999;
    public int value;

    public NumberPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, androidx.preference.R.styleable.SeekBarPreference);
        // The bounds come from SeekBarPreference's styleable, so the XML uses the same min and max
        // attributes as a seek bar preference; absent ones keep 0 and 999.
        minValue = a.getInt(androidx.preference.R.styleable.SeekBarPreference_min, minValue);
        maxValue = a.getInt(androidx.preference.R.styleable.SeekBarPreference_android_max, maxValue);
        a.recycle();
    }

    public int getValue() {
        SettingKey settingKey = SettingKey.fromKey(getKey());
        return settingKey == null ? value : AppPreferences.getInt(settingKey);
    }

    public void setValue(int value) {
        // Clamped to the bounds: with the defaults, 1500 becomes 999 and -3 becomes 0.
        this.value = Math.max(minValue, Math.min(maxValue, value));
        SettingKey settingKey = SettingKey.fromKey(getKey());
        if (settingKey == null) {
            persistInt(this.value);
        } else {
            // For example, 12 is stored as "12" when the key's type is String.
            AppPreferences.setValue(settingKey, settingKey.getType() == String.class ? String.valueOf(this.value) : (Object) this.value);
        }
        notifyChanged();
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        return a.getInt(index, minValue);
    }

    @Override
    protected void onSetInitialValue(Object defaultValue) {
        this.value = SettingKey.fromKey(getKey()) != null ? getValue()
                : getPersistedInt(defaultValue == null ? minValue : (Integer) defaultValue);
    }
}
