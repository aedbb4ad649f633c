/*
 * Maps SettingKey ordinals to switch case numbers, DARK_THEME to 1 and BACKGROUND_IMAGE to 2,
 * leaving every other key at 0.
 */
package app.keypad;

import app.startup.SettingKey;

public abstract class ThemeSwitchMap {
    public static final int[] $SwitchMap$app$startup$SettingKey = new int[SettingKey.values().length];

    static {
        try {
            $SwitchMap$app$startup$SettingKey[SettingKey.DARK_THEME.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$startup$SettingKey[SettingKey.BACKGROUND_IMAGE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
