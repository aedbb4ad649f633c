/*
 * Gives each listed SettingKey a fixed case number from 1 to 28, stored at that key's ordinal, so
 * a switch over setting keys can look up a stable number instead of relying on the enum's
 * declaration order. The table is filled once, when the class is initialized. The class is
 * abstract and has only static members.
 */
package app.notes;

import app.startup.SettingKey;

// Case indices used when switching over SettingKey values.
public abstract class SettingKeyOrdinalMap {
    /**
     * One slot per SettingKey constant, indexed by ordinal; keys not listed below keep the default
     * 0, a value that no listed key uses.
     */
    public static final int[] $SwitchMap$app$startup$SettingKey = new int[SettingKey.values().length];

    static {
        // Each assignment has its own try, so if a named constant is absent from SettingKey at run
        // time, the NoSuchFieldError skips only that entry and the rest are still filled.
        try {
            // For example, if SHOW_LINE_NO had ordinal 4, slot 4 would hold 1; its case number
            // stays 1 whatever the ordinal is.
            $SwitchMap$app$startup$SettingKey[SettingKey.SHOW_LINE_NO.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            // Case numbers 2 to 9 go to the colour settings for the action bar, editor, line
            // numbers, frame and keyboard menu.
            $SwitchMap$app$startup$SettingKey[SettingKey.ACTIONBAR_BACKGROUND_COLOR.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$startup$SettingKey[SettingKey.ACTIONBAR_TEXT_COLOR.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$startup$SettingKey[SettingKey.EDITOR_BACKGROUND_COLOR.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$startup$SettingKey[SettingKey.EDITOR_TEXT_COLOR.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$startup$SettingKey[SettingKey.LINE_NO_BACKGROUND_COLOR.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$startup$SettingKey[SettingKey.LINE_NO_TEXT_COLOR.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$startup$SettingKey[SettingKey.FRAME_BACKGROUND_COLOR.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$startup$SettingKey[SettingKey.KEYBOARD_MENU_COLOR.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            // 10 is the floating widget alpha, and 11 and 12 are the editor font type and text
            // size.
            $SwitchMap$app$startup$SettingKey[SettingKey.FLOATING_WIDGET_ALPHA_CHANNEL.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$startup$SettingKey[SettingKey.EDITOR_FONT_TYPE.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$startup$SettingKey[SettingKey.EDITOR_TEXT_SIZE.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            // 13 to 17 are the editor's syntax colours.
            $SwitchMap$app$startup$SettingKey[SettingKey.EDITOR_SYNTAX_COLOR_FUNCTION.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$startup$SettingKey[SettingKey.EDITOR_SYNTAX_COLOR_VARIABLE.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$startup$SettingKey[SettingKey.EDITOR_SYNTAX_COLOR_OPERATOR.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$startup$SettingKey[SettingKey.EDITOR_SYNTAX_COLOR_COMMENT.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$startup$SettingKey[SettingKey.EDITOR_SYNTAX_COLOR_LETTER.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            // 18 to 23 are computation settings, from accuracy through angle mode.
            $SwitchMap$app$startup$SettingKey[SettingKey.COMPUTATION_ACCURACY.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$startup$SettingKey[SettingKey.COMPUTATION_ACCURACY_BIG_DECIMAL.ordinal()] = 19;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$startup$SettingKey[SettingKey.COMPUTATION_ROUND_BEHAVIOR.ordinal()] = 20;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$startup$SettingKey[SettingKey.COMPUTATION_ZERO_PADDING.ordinal()] = 21;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$startup$SettingKey[SettingKey.COMPUTATION_CALCULATION_MODE.ordinal()] = 22;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$startup$SettingKey[SettingKey.COMPUTATION_ANGLE_MODE.ordinal()] = 23;
        } catch (NoSuchFieldError e) {}
        try {
            // 24 to 28 cover the grammar definition, the subtotal keyword, user constants and
            // actions, and the summarizer.
            $SwitchMap$app$startup$SettingKey[SettingKey.GRAMMAR_DEFINITION.ordinal()] = 24;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$startup$SettingKey[SettingKey.COMPUTATION_SUBTOTAL_KEYWORD.ordinal()] = 25;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$startup$SettingKey[SettingKey.USER_DEFINED_CONSTANTS.ordinal()] = 26;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$startup$SettingKey[SettingKey.USER_DEFINED_ACTIONS.ordinal()] = 27;
        } catch (NoSuchFieldError e) {}
        try {
            // The numbers run from 1 to 28 with no gaps and no repeats, so each listed key gets
            // its own case.
            $SwitchMap$app$startup$SettingKey[SettingKey.COMPUTATION_SUMMARIZER.ordinal()] = 28;
        } catch (NoSuchFieldError e) {}
    }
}
