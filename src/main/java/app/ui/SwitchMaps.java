/*
 * Builds fixed lookup tables that turn a constant of MenuItemType, CommandType, KeypadButtonType,
 * SettingKey or ScreenType into a small case number. Reading table[constant.ordinal()] yields that
 * number regardless of where the constant is declared in its enum. Each array is sized to its
 * enum's values().length and filled once when the class initializes. Listed constants get
 * consecutive numbers from 1 in the order written, and any constant not listed keeps the default
 * 0. The class is abstract and holds only static state.
 */
package app.ui;

import adapter.MenuItemType;
import app.startup.SettingKey;

import com.aldelio.notecal.model.CommandType;
import com.aldelio.notecal.model.KeypadButtonType;
import com.aldelio.notecal.model.ScreenType;

/**
 * Lookup tables from enum ordinals to switch case indices.
 */
public abstract class SwitchMaps
{
  /**
   * Allocated in its field initializer, which runs before the static block below, so the block can
   * write into it directly. Sizing by values().length gives every MenuItemType ordinal a slot.
   */
  public static final int[] $SwitchMap$adapter$MenuItemType = new int[MenuItemType.values().length];

  /**
   * Blank final, assigned once in the static block before its entries are written. Listed
   * CommandType constants map to 1 through 32.
   */
  public static final int[] $SwitchMap$com$burton999$notecal$model$CommandType;

  /**
   * Assigned in the static block; its four listed KeypadButtonType constants map to 1 through 4.
   */
  public static final int[] $SwitchMap$com$burton999$notecal$model$KeypadButtonType;

  /**
   * Indexed by SettingKey ordinals and assigned in the static block; the listed keys hold 1
   * through 52.
   */
  public static final int[] $SwitchMap$prefs$PreferenceKey;

  /**
   * Assigned last in the static block; PHONE, TABLET_7 and TABLET_10 map to 1, 2 and 3.
   */
  public static final int[] $SwitchMap$com$burton999$notecal$model$ScreenType;

  /**
   * Runs once, when the class initializes. Each assignment sits in its own try. If the enum loaded
   * at run time lacks one of these constants, the NoSuchFieldError leaves only that entry at 0,
   * and the remaining entries are still filled.
   */
  static
  {
    // Example: SHORTCUT's ordinal picks the slot and 1 is stored there, so a lookup for SHORTCUT
    // yields 1 even if SHORTCUT is not the first constant declared.
    try { $SwitchMap$adapter$MenuItemType[MenuItemType.SHORTCUT.ordinal()] = 1; } catch (NoSuchFieldError e) { }
    try { $SwitchMap$adapter$MenuItemType[MenuItemType.UNDO.ordinal()] = 2; } catch (NoSuchFieldError e) { }
    try { $SwitchMap$adapter$MenuItemType[MenuItemType.REDO.ordinal()] = 3; } catch (NoSuchFieldError e) { }
    try { $SwitchMap$adapter$MenuItemType[MenuItemType.EXPORT.ordinal()] = 4; } catch (NoSuchFieldError e) { }

    // Allocated before any of its entries are written, sized so each CommandType ordinal has a
    // slot.
    $SwitchMap$com$burton999$notecal$model$CommandType = new int[CommandType.values().length];
    try { $SwitchMap$com$burton999$notecal$model$CommandType[CommandType.RETURN.ordinal()] = 1; } catch (NoSuchFieldError e) { }
    try { $SwitchMap$com$burton999$notecal$model$CommandType[CommandType.DELETE.ordinal()] = 2; } catch (NoSuchFieldError e) { }
    try { $SwitchMap$com$burton999$notecal$model$CommandType[CommandType.BACKSPACE.ordinal()] = 3; } catch (NoSuchFieldError e) { }
    try { $SwitchMap$com$burton999$notecal$model$CommandType[CommandType.ANS.ordinal()] = 4; } catch (NoSuchFieldError e) { }
    try { $SwitchMap$com$burton999$notecal$model$CommandType[CommandType.CLEAR_ALL.ordinal()] = 5; } catch (NoSuchFieldError e) { }
    try { $SwitchMap$com$burton999$notecal$model$CommandType[CommandType.CLEAR_LINE.ordinal()] = 6; } catch (NoSuchFieldError e) { }
    // Numbers follow the order of these statements, not the enum's order: MOVE_NEXT gets 7 because
    // it is the seventh written here.
    try { $SwitchMap$com$burton999$notecal$model$CommandType[CommandType.MOVE_NEXT.ordinal()] = 7; } catch (NoSuchFieldError e) { }
    try { $SwitchMap$com$burton999$notecal$model$CommandType[CommandType.MOVE_PREV.ordinal()] = 8; } catch (NoSuchFieldError e) { }
    try { $SwitchMap$com$burton999$notecal$model$CommandType[CommandType.MOVE_FIRST.ordinal()] = 9; } catch (NoSuchFieldError e) { }
    try { $SwitchMap$com$burton999$notecal$model$CommandType[CommandType.MOVE_LAST.ordinal()] = 10; } catch (NoSuchFieldError e) { }
    try { $SwitchMap$com$burton999$notecal$model$CommandType[CommandType.MOVE_BEGINNING_FILE.ordinal()] = 11; } catch (NoSuchFieldError e) { }
    try { $SwitchMap$com$burton999$notecal$model$CommandType[CommandType.MOVE_END_FILE.ordinal()] = 12; } catch (NoSuchFieldError e) { }
    try { $SwitchMap$com$burton999$notecal$model$CommandType[CommandType.SELECT_FIRST.ordinal()] = 13; } catch (NoSuchFieldError e) { }
    try { $SwitchMap$com$burton999$notecal$model$CommandType[CommandType.SELECT_LAST.ordinal()] = 14; } catch (NoSuchFieldError e) { }
    try { $SwitchMap$com$burton999$notecal$model$CommandType[CommandType.SELECT_ALL.ordinal()] = 15; } catch (NoSuchFieldError e) { }
    try { $SwitchMap$com$burton999$notecal$model$CommandType[CommandType.COMMAND_SUBTOTAL.ordinal()] = 16; } catch (NoSuchFieldError e) { }
    try { $SwitchMap$com$burton999$notecal$model$CommandType[CommandType.MOVE_UP.ordinal()] = 17; } catch (NoSuchFieldError e) { }
    try { $SwitchMap$com$burton999$notecal$model$CommandType[CommandType.MOVE_DOWN.ordinal()] = 18; } catch (NoSuchFieldError e) { }
    // CommandType.UNDO and MenuItemType.UNDO are different constants with separate tables, so UNDO
    // yields 19 here but 2 in the MenuItemType table.
    try { $SwitchMap$com$burton999$notecal$model$CommandType[CommandType.UNDO.ordinal()] = 19; } catch (NoSuchFieldError e) { }
    try { $SwitchMap$com$burton999$notecal$model$CommandType[CommandType.REDO.ordinal()] = 20; } catch (NoSuchFieldError e) { }
    try { $SwitchMap$com$burton999$notecal$model$CommandType[CommandType.COPY.ordinal()] = 21; } catch (NoSuchFieldError e) { }
    try { $SwitchMap$com$burton999$notecal$model$CommandType[CommandType.CUT.ordinal()] = 22; } catch (NoSuchFieldError e) { }
    try { $SwitchMap$com$burton999$notecal$model$CommandType[CommandType.PASTE.ordinal()] = 23; } catch (NoSuchFieldError e) { }
    try { $SwitchMap$com$burton999$notecal$model$CommandType[CommandType.PRINT.ordinal()] = 24; } catch (NoSuchFieldError e) { }
    try { $SwitchMap$com$burton999$notecal$model$CommandType[CommandType.FIND.ordinal()] = 25; } catch (NoSuchFieldError e) { }
    try { $SwitchMap$com$burton999$notecal$model$CommandType[CommandType.FIND_IN_FILE.ordinal()] = 26; } catch (NoSuchFieldError e) { }
    try { $SwitchMap$com$burton999$notecal$model$CommandType[CommandType.SHARE.ordinal()] = 27; } catch (NoSuchFieldError e) { }
    try { $SwitchMap$com$burton999$notecal$model$CommandType[CommandType.FORMAT_FORMULA.ordinal()] = 28; } catch (NoSuchFieldError e) { }
    try { $SwitchMap$com$burton999$notecal$model$CommandType[CommandType.INPUT_DATE_COMMENT.ordinal()] = 29; } catch (NoSuchFieldError e) { }
    try { $SwitchMap$com$burton999$notecal$model$CommandType[CommandType.INPUT_VARIABLES.ordinal()] = 30; } catch (NoSuchFieldError e) { }
    try { $SwitchMap$com$burton999$notecal$model$CommandType[CommandType.INPUT_USER_DEFINED_LIST.ordinal()] = 31; } catch (NoSuchFieldError e) { }
    // SAVE is the last one listed, so the largest number in this table is 32; any CommandType not
    // named above stays 0.
    try { $SwitchMap$com$burton999$notecal$model$CommandType[CommandType.SAVE.ordinal()] = 32; } catch (NoSuchFieldError e) { }

    // Sized from KeypadButtonType.values().length, so any ordinal besides the four listed reads 0.
    $SwitchMap$com$burton999$notecal$model$KeypadButtonType = new int[KeypadButtonType.values().length];
    try { $SwitchMap$com$burton999$notecal$model$KeypadButtonType[KeypadButtonType.TEXT.ordinal()] = 1; } catch (NoSuchFieldError e) { }
    try { $SwitchMap$com$burton999$notecal$model$KeypadButtonType[KeypadButtonType.COMMAND.ordinal()] = 2; } catch (NoSuchFieldError e) { }
    try { $SwitchMap$com$burton999$notecal$model$KeypadButtonType[KeypadButtonType.OPERATOR.ordinal()] = 3; } catch (NoSuchFieldError e) { }
    try { $SwitchMap$com$burton999$notecal$model$KeypadButtonType[KeypadButtonType.FUNCTION.ordinal()] = 4; } catch (NoSuchFieldError e) { }

    // Sized from SettingKey.values().length; keys absent from the list below read 0 in lookups.
    $SwitchMap$prefs$PreferenceKey = new int[SettingKey.values().length];
    try { $SwitchMap$prefs$PreferenceKey[SettingKey.LAUNCHED_COUNT.ordinal()] = 1; } catch (NoSuchFieldError e) { }
    try { $SwitchMap$prefs$PreferenceKey[SettingKey.ENCOURAGE_REVIEW.ordinal()] = 2; } catch (NoSuchFieldError e) { }
    try { $SwitchMap$prefs$PreferenceKey[SettingKey.LAST_LAUNCHED_DEVICE.ordinal()] = 3; } catch (NoSuchFieldError e) { }
    try { $SwitchMap$prefs$PreferenceKey[SettingKey.LAST_LAUNCHED_VERSION.ordinal()] = 4; } catch (NoSuchFieldError e) { }
    try { $SwitchMap$prefs$PreferenceKey[SettingKey.FULL_SCREEN.ordinal()] = 5; } catch (NoSuchFieldError e) { }
    try { $SwitchMap$prefs$PreferenceKey[SettingKey.ELLIPT_FILENAME.ordinal()] = 6; } catch (NoSuchFieldError e) { }
    try { $SwitchMap$prefs$PreferenceKey[SettingKey.KEYBOARD_HEIGHT_AUTO.ordinal()] = 7; } catch (NoSuchFieldError e) { }
    try { $SwitchMap$prefs$PreferenceKey[SettingKey.KEYBOARD_HEIGHT_MANUAL.ordinal()] = 8; } catch (NoSuchFieldError e) { }
    try { $SwitchMap$prefs$PreferenceKey[SettingKey.USER_DEFINED_CONSTANTS.ordinal()] = 9; } catch (NoSuchFieldError e) { }
    try { $SwitchMap$prefs$PreferenceKey[SettingKey.USER_DEFINED_ACTIONS.ordinal()] = 10; } catch (NoSuchFieldError e) { }
    try { $SwitchMap$prefs$PreferenceKey[SettingKey.USER_DEFINED_FUNCTIONS.ordinal()] = 11; } catch (NoSuchFieldError e) { }
    try { $SwitchMap$prefs$PreferenceKey[SettingKey.USE_JS_LIB_MOMENT.ordinal()] = 12; } catch (NoSuchFieldError e) { }
    try { $SwitchMap$prefs$PreferenceKey[SettingKey.USE_JS_LIB_UNDERSCORE.ordinal()] = 13; } catch (NoSuchFieldError e) { }
    // Example: COMPUTATION_FORMAT is the fourteenth key written, so its slot holds 14.
    try { $SwitchMap$prefs$PreferenceKey[SettingKey.COMPUTATION_FORMAT.ordinal()] = 14; } catch (NoSuchFieldError e) { }
    try { $SwitchMap$prefs$PreferenceKey[SettingKey.COMPUTATION_ACCURACY.ordinal()] = 15; } catch (NoSuchFieldError e) { }
    try { $SwitchMap$prefs$PreferenceKey[SettingKey.COMPUTATION_ACCURACY_BIG_DECIMAL.ordinal()] = 16; } catch (NoSuchFieldError e) { }
    try { $SwitchMap$prefs$PreferenceKey[SettingKey.COMPUTATION_ROUND_BEHAVIOR.ordinal()] = 17; } catch (NoSuchFieldError e) { }
    try { $SwitchMap$prefs$PreferenceKey[SettingKey.COMPUTATION_ZERO_PADDING.ordinal()] = 18; } catch (NoSuchFieldError e) { }
    try { $SwitchMap$prefs$PreferenceKey[SettingKey.COMPUTATION_CALCULATION_MODE.ordinal()] = 19; } catch (NoSuchFieldError e) { }
    try { $SwitchMap$prefs$PreferenceKey[SettingKey.COMPUTATION_ANGLE_MODE.ordinal()] = 20; } catch (NoSuchFieldError e) { }
    try { $SwitchMap$prefs$PreferenceKey[SettingKey.GRAMMAR_DEFINITION.ordinal()] = 21; } catch (NoSuchFieldError e) { }
    try { $SwitchMap$prefs$PreferenceKey[SettingKey.COMPUTATION_SUBTOTAL_KEYWORD.ordinal()] = 22; } catch (NoSuchFieldError e) { }
    try { $SwitchMap$prefs$PreferenceKey[SettingKey.TAX_ACCURACY.ordinal()] = 23; } catch (NoSuchFieldError e) { }
    try { $SwitchMap$prefs$PreferenceKey[SettingKey.TAX_RATE.ordinal()] = 24; } catch (NoSuchFieldError e) { }
    try { $SwitchMap$prefs$PreferenceKey[SettingKey.TAX_ROUND_BEHAVIOR.ordinal()] = 25; } catch (NoSuchFieldError e) { }
    try { $SwitchMap$prefs$PreferenceKey[SettingKey.EDITOR_FONT_TYPE.ordinal()] = 26; } catch (NoSuchFieldError e) { }
    try { $SwitchMap$prefs$PreferenceKey[SettingKey.EDITOR_TEXT_SIZE.ordinal()] = 27; } catch (NoSuchFieldError e) { }
    try { $SwitchMap$prefs$PreferenceKey[SettingKey.EDITOR_TEXT_COLOR.ordinal()] = 28; } catch (NoSuchFieldError e) { }
    try { $SwitchMap$prefs$PreferenceKey[SettingKey.EDITOR_NEGATIVE_TEXT_COLOR.ordinal()] = 29; } catch (NoSuchFieldError e) { }
    try { $SwitchMap$prefs$PreferenceKey[SettingKey.LINE_NO_TEXT_COLOR.ordinal()] = 30; } catch (NoSuchFieldError e) { }
    try { $SwitchMap$prefs$PreferenceKey[SettingKey.EDITOR_SYNTAX_COLOR_FUNCTION.ordinal()] = 31; } catch (NoSuchFieldError e) { }
    try { $SwitchMap$prefs$PreferenceKey[SettingKey.EDITOR_SYNTAX_COLOR_VARIABLE.ordinal()] = 32; } catch (NoSuchFieldError e) { }
    try { $SwitchMap$prefs$PreferenceKey[SettingKey.EDITOR_SYNTAX_COLOR_OPERATOR.ordinal()] = 33; } catch (NoSuchFieldError e) { }
    try { $SwitchMap$prefs$PreferenceKey[SettingKey.EDITOR_SYNTAX_COLOR_COMMENT.ordinal()] = 34; } catch (NoSuchFieldError e) { }
    try { $SwitchMap$prefs$PreferenceKey[SettingKey.EDITOR_SYNTAX_COLOR_LETTER.ordinal()] = 35; } catch (NoSuchFieldError e) { }
    try { $SwitchMap$prefs$PreferenceKey[SettingKey.SHOW_LINE_NO.ordinal()] = 36; } catch (NoSuchFieldError e) { }
    try { $SwitchMap$prefs$PreferenceKey[SettingKey.EDITOR_SHOW_RULED_LINE.ordinal()] = 37; } catch (NoSuchFieldError e) { }
    try { $SwitchMap$prefs$PreferenceKey[SettingKey.EDITOR_RULED_LINE_COLOR.ordinal()] = 38; } catch (NoSuchFieldError e) { }
    try { $SwitchMap$prefs$PreferenceKey[SettingKey.EDITOR_CARET_ROW_HIGHLIGHTING.ordinal()] = 39; } catch (NoSuchFieldError e) { }
    try { $SwitchMap$prefs$PreferenceKey[SettingKey.EDITOR_CARET_ROW_HIGHLIGHTING_COLOR.ordinal()] = 40; } catch (NoSuchFieldError e) { }
    try { $SwitchMap$prefs$PreferenceKey[SettingKey.KEYBOARD_MENU_COLOR.ordinal()] = 41; } catch (NoSuchFieldError e) { }
    try { $SwitchMap$prefs$PreferenceKey[SettingKey.BUTTON_TEXT_COLOR.ordinal()] = 42; } catch (NoSuchFieldError e) { }
    try { $SwitchMap$prefs$PreferenceKey[SettingKey.USE_CURRENCY_EXCHANGE.ordinal()] = 43; } catch (NoSuchFieldError e) { }
    try { $SwitchMap$prefs$PreferenceKey[SettingKey.EDITOR_AUTO_FORMAT.ordinal()] = 44; } catch (NoSuchFieldError e) { }
    try { $SwitchMap$prefs$PreferenceKey[SettingKey.USE_KEYPAD.ordinal()] = 45; } catch (NoSuchFieldError e) { }
    try { $SwitchMap$prefs$PreferenceKey[SettingKey.USE_KEYPAD_LANDSCAPE.ordinal()] = 46; } catch (NoSuchFieldError e) { }
    try { $SwitchMap$prefs$PreferenceKey[SettingKey.SIDE_MENU_DEFINITIONS.ordinal()] = 47; } catch (NoSuchFieldError e) { }
    try { $SwitchMap$prefs$PreferenceKey[SettingKey.BACKGROUND_IMAGE.ordinal()] = 48; } catch (NoSuchFieldError e) { }
    try { $SwitchMap$prefs$PreferenceKey[SettingKey.BACKGROUND_ALPHA_CHANNEL.ordinal()] = 49; } catch (NoSuchFieldError e) { }
    try { $SwitchMap$prefs$PreferenceKey[SettingKey.EXCHANGE_RATES_UPDATED_TIME.ordinal()] = 50; } catch (NoSuchFieldError e) { }
    try { $SwitchMap$prefs$PreferenceKey[SettingKey.COMPUTATION_SUMMARIZER.ordinal()] = 51; } catch (NoSuchFieldError e) { }
    // LANGUAGE closes the list at 52, with one number per listed key and no gaps.
    try { $SwitchMap$prefs$PreferenceKey[SettingKey.LANGUAGE.ordinal()] = 52; } catch (NoSuchFieldError e) { }

    // The last table built; once this block finishes, all five arrays are filled.
    $SwitchMap$com$burton999$notecal$model$ScreenType = new int[ScreenType.values().length];
    try { $SwitchMap$com$burton999$notecal$model$ScreenType[ScreenType.PHONE.ordinal()] = 1; } catch (NoSuchFieldError e) { }
    try { $SwitchMap$com$burton999$notecal$model$ScreenType[ScreenType.TABLET_7.ordinal()] = 2; } catch (NoSuchFieldError e) { }
    // A lookup for TABLET_10 yields 3; a ScreenType not listed here reads 0.
    try { $SwitchMap$com$burton999$notecal$model$ScreenType[ScreenType.TABLET_10.ordinal()] = 3; } catch (NoSuchFieldError e) { }
  }
}
