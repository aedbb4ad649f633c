/*
 * Defines the fixed set of calculator keypad keys. Each constant bundles a category, a button
 * type, a keypad appearance and an optional popup appearance, plus either the text it inserts or a
 * command type, and optionally a description resolved from a string resource or a popup pad
 * request. Four constructors cover these shapes and leave the fields they do not receive null, so
 * callers must expect null from getValue for commands and from getCommandType, getDescription and
 * getPopupPadRequest for many text keys. The static lookups scan values() in declaration order: by
 * category for a keypad section, by constant name for ids, and by inserted operator symbol. The
 * constant name is the one identity shared by id, fromId and the parcel round trip, so renaming a
 * constant changes what those produce and accept.
 */
package com.aldelio.notecal.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.util.CommonUtils;
import com.aldelio.notecal.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Declaration order is significant: values() returns constants in this order, so it sets the order
 * of filterByCategory's lists and decides which constant wins in fromOperatorChar when two share a
 * symbol.
 */
public enum StaticButtonAction implements ButtonAction {
  
  /**
   * Each constant passes category, keypad button type, keypad appearance and an optional popup
   * appearance (null here, so getPopupKeypadAppearance falls back to the keypad one). It then
   * passes either a String to insert or a CommandType, optionally followed by a description
   * resource id or a PopupPadRequest, and the type of that trailing argument picks the
   * constructor.
   */
  DECIMAL_POINT(ButtonActionCategory.OTHERS, KeypadButtonType.TEXT, new KeypadAppearance(R.string.numeric_decimal_point), null, ".", R.string.pad_description_decimal_point),
  COMMA(ButtonActionCategory.OTHERS, KeypadButtonType.TEXT, new KeypadAppearance(R.string.numeric_comma), null, ",", R.string.pad_description_comma),
  LEFT_COMMENT(ButtonActionCategory.OTHERS, KeypadButtonType.TEXT, new KeypadAppearance(R.string.others_left_comment), null, ":", R.string.pad_description_left_comment),
  RIGHT_COMMENT(ButtonActionCategory.OTHERS, KeypadButtonType.TEXT, new KeypadAppearance(R.string.others_right_comment), null, ";", R.string.pad_description_right_comment),
  /**
   * Shown as a centered drawable rather than a text label, while still inserting a single space.
   */
  WHITESPACE(ButtonActionCategory.OTHERS, KeypadButtonType.TEXT, new KeypadAppearance(R.drawable.ic_whitespace_black_24dp, DrawablePosition.CENTER), null, " ", R.string.pad_description_whitespace),
  CHECK_BOX(ButtonActionCategory.OTHERS, KeypadButtonType.TEXT, new KeypadAppearance(R.string.others_check_box), null, "☐", R.string.pad_description_check_box),
  /**
   * With no description id this key uses the five-argument constructor, so getDescription returns
   * null for it, unlike the other keys in this group.
   */
  NUMERIC_PI(ButtonActionCategory.OTHERS, KeypadButtonType.TEXT, new KeypadAppearance(R.string.numeric_pi), null, "π"),

  /**
   * These keys insert a literal run of zeros in one press, e.g. NUMERIC_000 appends the three
   * characters "000".
   */
  NUMERIC_00000(ButtonActionCategory.NUMBER, KeypadButtonType.TEXT, new KeypadAppearance(R.string.numeric_00000), null, "00000"),
  NUMERIC_0000(ButtonActionCategory.NUMBER, KeypadButtonType.TEXT, new KeypadAppearance(R.string.numeric_0000), null, "0000"),
  NUMERIC_000(ButtonActionCategory.NUMBER, KeypadButtonType.TEXT, new KeypadAppearance(R.string.numeric_000), null, "000"),
  NUMERIC_00(ButtonActionCategory.NUMBER, KeypadButtonType.TEXT, new KeypadAppearance(R.string.numeric_00), null, "00"),
  
  NUMERIC_0(ButtonActionCategory.NUMBER, KeypadButtonType.TEXT, new KeypadAppearance(R.string.numeric_0), null, "0"),
  NUMERIC_1(ButtonActionCategory.NUMBER, KeypadButtonType.TEXT, new KeypadAppearance(R.string.numeric_1), null, "1"),
  NUMERIC_2(ButtonActionCategory.NUMBER, KeypadButtonType.TEXT, new KeypadAppearance(R.string.numeric_2), null, "2"),
  NUMERIC_3(ButtonActionCategory.NUMBER, KeypadButtonType.TEXT, new KeypadAppearance(R.string.numeric_3), null, "3"),
  NUMERIC_4(ButtonActionCategory.NUMBER, KeypadButtonType.TEXT, new KeypadAppearance(R.string.numeric_4), null, "4"),
  NUMERIC_5(ButtonActionCategory.NUMBER, KeypadButtonType.TEXT, new KeypadAppearance(R.string.numeric_5), null, "5"),
  NUMERIC_6(ButtonActionCategory.NUMBER, KeypadButtonType.TEXT, new KeypadAppearance(R.string.numeric_6), null, "6"),
  NUMERIC_7(ButtonActionCategory.NUMBER, KeypadButtonType.TEXT, new KeypadAppearance(R.string.numeric_7), null, "7"),
  NUMERIC_8(ButtonActionCategory.NUMBER, KeypadButtonType.TEXT, new KeypadAppearance(R.string.numeric_8), null, "8"),
  NUMERIC_9(ButtonActionCategory.NUMBER, KeypadButtonType.TEXT, new KeypadAppearance(R.string.numeric_9), null, "9"),
  
  /**
   * Hex digits insert lowercase letters and share the NUMBER category with 0 to 9, so
   * filterByCategory(NUMBER) returns them together, after the decimal digits.
   */
  NUMERIC_A(ButtonActionCategory.NUMBER, KeypadButtonType.TEXT, new KeypadAppearance(R.string.numeric_a), null, "a"),
  NUMERIC_B(ButtonActionCategory.NUMBER, KeypadButtonType.TEXT, new KeypadAppearance(R.string.numeric_b), null, "b"),
  NUMERIC_C(ButtonActionCategory.NUMBER, KeypadButtonType.TEXT, new KeypadAppearance(R.string.numeric_c), null, "c"),
  NUMERIC_D(ButtonActionCategory.NUMBER, KeypadButtonType.TEXT, new KeypadAppearance(R.string.numeric_d), null, "d"),
  NUMERIC_E(ButtonActionCategory.NUMBER, KeypadButtonType.TEXT, new KeypadAppearance(R.string.numeric_e), null, "e"),
  NUMERIC_F(ButtonActionCategory.NUMBER, KeypadButtonType.TEXT, new KeypadAppearance(R.string.numeric_f), null, "f"),
  
  /**
   * Keys given a PopupPadRequest make needsPopup return true; the operator-like keys here pass
   * false as its second argument while the FUNCTION_ keys below pass true.
   */
  OPERATOR_SQRT_ROOT(ButtonActionCategory.MATHEMATICAL_FUNCTION, KeypadButtonType.TEXT, new KeypadAppearance(R.string.operator_sqrt), null, "√", new PopupPadRequest("√", false)),
  /**
   * The radix prefixes are BITWISE_OPERATION keys with TEXT button type, so they are listed with
   * the bitwise keys but never returned by fromOperatorChar.
   */
  OPERATOR_HEX(ButtonActionCategory.BITWISE_OPERATION, KeypadButtonType.TEXT, new KeypadAppearance(R.string.operator_hex), null, "0x"),
  OPERATOR_OCT(ButtonActionCategory.BITWISE_OPERATION, KeypadButtonType.TEXT, new KeypadAppearance(R.string.operator_oct), null, "0o"),
  OPERATOR_BIN(ButtonActionCategory.BITWISE_OPERATION, KeypadButtonType.TEXT, new KeypadAppearance(R.string.operator_bin), null, "0b"),
  OPERATOR_NOT(ButtonActionCategory.BITWISE_OPERATION, KeypadButtonType.TEXT, new KeypadAppearance(R.string.operator_bit_not), null, "~"),
  OPERATOR_FACTORIAL(ButtonActionCategory.MATHEMATICAL_FUNCTION, KeypadButtonType.TEXT, new KeypadAppearance(R.string.operator_factorial), null, "!"),
  /**
   * The inserted text is the single letter "P" while the popup request carries "nPr";
   * OPERATOR_COMBINATION likewise inserts "C" and carries "nCr".
   */
  OPERATOR_PERMUTATION(ButtonActionCategory.MATHEMATICAL_FUNCTION, KeypadButtonType.TEXT, new KeypadAppearance(R.string.operator_permutation), null, "P", new PopupPadRequest("nPr", false)),
  OPERATOR_COMBINATION(ButtonActionCategory.MATHEMATICAL_FUNCTION, KeypadButtonType.TEXT, new KeypadAppearance(R.string.operator_combination), null, "C", new PopupPadRequest("nCr", false)),
  OPERATOR_POWER(ButtonActionCategory.MATHEMATICAL_FUNCTION, KeypadButtonType.TEXT, new KeypadAppearance(R.string.operator_power), null, "^", new PopupPadRequest("^", false)),
  /**
   * Square and cube insert "^2" and "^3" directly and, lacking a PopupPadRequest, show no popup,
   * unlike OPERATOR_POWER above.
   */
  OPERATOR_SQUARE(ButtonActionCategory.MATHEMATICAL_FUNCTION, KeypadButtonType.TEXT, new KeypadAppearance(R.string.operator_power_2), null, "^2"),
  OPERATOR_CUBE(ButtonActionCategory.MATHEMATICAL_FUNCTION, KeypadButtonType.TEXT, new KeypadAppearance(R.string.operator_power_3), null, "^3"),
  /**
   * Although its category is OPERATOR, its button type is TEXT, so fromOperatorChar("%") returns
   * null.
   */
  OPERATOR_PERCENT(ButtonActionCategory.OPERATOR, KeypadButtonType.TEXT, new KeypadAppearance(R.string.operator_percent), null, "%"),
  
  /**
   * One press inserts both parentheses as the two-character text "()".
   */
  STATEMENT_PARENTHESIS(ButtonActionCategory.OTHERS, KeypadButtonType.TEXT, new KeypadAppearance(R.string.statement_parenthesis), null, "()"),
  STATEMENT_OPEN_PARENTHESIS(ButtonActionCategory.OTHERS, KeypadButtonType.TEXT, new KeypadAppearance(R.string.statement_open_parenthesis), null, "("),
  STATEMENT_CLOSE_PARENTHESIS(ButtonActionCategory.OTHERS, KeypadButtonType.TEXT, new KeypadAppearance(R.string.statement_close_parenthesis), null, ")"),
  
  /**
   * From here to OPERATOR_SHIFT_RIGHT every key has the OPERATOR button type, which is the only
   * set fromOperatorChar searches.
   */
  OPERATOR_PLUS(ButtonActionCategory.OPERATOR, KeypadButtonType.OPERATOR, new KeypadAppearance(R.string.operator_plus), null, "+"),
  OPERATOR_MINUS(ButtonActionCategory.OPERATOR, KeypadButtonType.OPERATOR, new KeypadAppearance(R.string.operator_minus), null, "-"),
  OPERATOR_MULTIPLY(ButtonActionCategory.OPERATOR, KeypadButtonType.OPERATOR, new KeypadAppearance(R.string.operator_multiply), null, "*"),
  OPERATOR_DIVIDE(ButtonActionCategory.OPERATOR, KeypadButtonType.OPERATOR, new KeypadAppearance(R.string.operator_divide), null, "/"),
  /**
   * This key repeats OPERATOR_MULTIPLY's value and appearance but is a distinct constant:
   * isEquivalent treats the two as different, and fromOperatorChar("*") finds OPERATOR_MULTIPLY
   * first because it is declared earlier. The same holds for OPERATOR_DIVIDE_HALFWIDTH and "/".
   */
  OPERATOR_MULTIPLY_HALFWIDTH(ButtonActionCategory.OPERATOR, KeypadButtonType.OPERATOR, new KeypadAppearance(R.string.operator_multiply), null, "*"),
  /**
   * The fullwidth variants insert "×" and "÷", so fromOperatorChar maps those symbols to these
   * constants rather than to the halfwidth ones.
   */
  OPERATOR_MULTIPLY_FULLWIDTH(ButtonActionCategory.OPERATOR, KeypadButtonType.OPERATOR, new KeypadAppearance(R.string.operator_multiply_fullwidth), null, "×"),
  OPERATOR_DIVIDE_HALFWIDTH(ButtonActionCategory.OPERATOR, KeypadButtonType.OPERATOR, new KeypadAppearance(R.string.operator_divide), null, "/"),
  OPERATOR_DIVIDE_FULLWIDTH(ButtonActionCategory.OPERATOR, KeypadButtonType.OPERATOR, new KeypadAppearance(R.string.operator_divide_fullwidth), null, "÷"),
  OPERATOR_ASSIGNMENT(ButtonActionCategory.OPERATOR, KeypadButtonType.OPERATOR, new KeypadAppearance(R.string.operator_assignment), null, "="),
  /**
   * The only OPERATOR-type key with a popup request; its inserted value is the three-letter word
   * "mod".
   */
  OPERATOR_MOD(ButtonActionCategory.OPERATOR, KeypadButtonType.OPERATOR, new KeypadAppearance(R.string.operator_mod), null, "mod", new PopupPadRequest("mod", false)),
  OPERATOR_EXPONENT(ButtonActionCategory.OPERATOR, KeypadButtonType.OPERATOR, new KeypadAppearance(R.string.operator_exponent), null, "E"),
  OPERATOR_AND(ButtonActionCategory.BITWISE_OPERATION, KeypadButtonType.OPERATOR, new KeypadAppearance(R.string.operator_bit_and), null, "&"),
  OPERATOR_OR(ButtonActionCategory.BITWISE_OPERATION, KeypadButtonType.OPERATOR, new KeypadAppearance(R.string.operator_bit_or), null, "|"),
  /**
   * XOR is inserted as the word "XOR" rather than a symbol, so fromOperatorChar("XOR") is the
   * lookup that finds it.
   */
  OPERATOR_XOR(ButtonActionCategory.BITWISE_OPERATION, KeypadButtonType.OPERATOR, new KeypadAppearance(R.string.operator_bit_xor), null, "XOR"),
  OPERATOR_SHIFT_LEFT(ButtonActionCategory.BITWISE_OPERATION, KeypadButtonType.OPERATOR, new KeypadAppearance(R.string.operator_bit_shift_left), null, "<<"),
  OPERATOR_SHIFT_RIGHT(ButtonActionCategory.BITWISE_OPERATION, KeypadButtonType.OPERATOR, new KeypadAppearance(R.string.operator_bit_shift_right), null, ">>"),

  /**
   * Command keys use the CommandType constructor, so getValue returns null and getCommandType
   * carries what the key does. Each has a description id, and most show a centered drawable rather
   * than text.
   */
  COMMAND_BACKSPACE(ButtonActionCategory.COMMAND, KeypadButtonType.COMMAND, new KeypadAppearance(R.drawable.ic_backspace_black_24dp, DrawablePosition.CENTER), null, CommandType.BACKSPACE, R.string.pad_description_backspace),
  /**
   * Here the keypad shows an icon while the popup shows the text appearance, so
   * getPopupKeypadAppearance returns this second appearance rather than falling back.
   */
  COMMAND_CLEAR_LINE(ButtonActionCategory.COMMAND, KeypadButtonType.COMMAND, new KeypadAppearance(R.drawable.ic_delete_sweep_black_24dp, DrawablePosition.CENTER), new KeypadAppearance(R.string.command_clear_line), CommandType.CLEAR_LINE, R.string.pad_description_clear_line),
  COMMAND_CLEAR_ALL(ButtonActionCategory.COMMAND, KeypadButtonType.COMMAND, new KeypadAppearance(R.drawable.ic_delete_forever_black_24dp, DrawablePosition.CENTER), new KeypadAppearance(R.string.command_clear_all), CommandType.CLEAR_ALL, R.string.pad_description_clear_all),
  COMMAND_RETURN(ButtonActionCategory.COMMAND, KeypadButtonType.COMMAND, new KeypadAppearance(R.drawable.ic_keyboard_return_black_24dp, DrawablePosition.CENTER), null, CommandType.RETURN, R.string.pad_description_return),
  COMMAND_ANS(ButtonActionCategory.COMMAND, KeypadButtonType.COMMAND, new KeypadAppearance(R.string.command_ans), null, CommandType.ANS, R.string.pad_description_ans),
  COMMAND_MOVE_PREV(ButtonActionCategory.COMMAND, KeypadButtonType.COMMAND, new KeypadAppearance(R.drawable.ic_arrow_left_bold_black_24dp, DrawablePosition.CENTER), null, CommandType.MOVE_PREV, R.string.pad_description_move_prev),
  COMMAND_MOVE_NEXT(ButtonActionCategory.COMMAND, KeypadButtonType.COMMAND, new KeypadAppearance(R.drawable.ic_arrow_right_bold_black_24dp, DrawablePosition.CENTER), null, CommandType.MOVE_NEXT, R.string.pad_description_move_next),
  COMMAND_MOVE_UP(ButtonActionCategory.COMMAND, KeypadButtonType.COMMAND, new KeypadAppearance(R.drawable.ic_arrow_up_bold_black_24dp, DrawablePosition.CENTER), null, CommandType.MOVE_UP, R.string.pad_description_move_up),
  COMMAND_MOVE_DOWN(ButtonActionCategory.COMMAND, KeypadButtonType.COMMAND, new KeypadAppearance(R.drawable.ic_arrow_down_bold_black_24dp, DrawablePosition.CENTER), null, CommandType.MOVE_DOWN, R.string.pad_description_move_down),
  COMMAND_MOVE_FIRST(ButtonActionCategory.COMMAND, KeypadButtonType.COMMAND, new KeypadAppearance(R.drawable.ic_arrow_left_stop_bold_black_24dp, DrawablePosition.CENTER), null, CommandType.MOVE_FIRST, R.string.pad_description_move_first),
  COMMAND_MOVE_LAST(ButtonActionCategory.COMMAND, KeypadButtonType.COMMAND, new KeypadAppearance(R.drawable.ic_arrow_right_stop_bold_black_24dp, DrawablePosition.CENTER), null, CommandType.MOVE_LAST, R.string.pad_description_move_last),
  COMMAND_MOVE_BEGINNING_FILE(ButtonActionCategory.COMMAND, KeypadButtonType.COMMAND, new KeypadAppearance(R.drawable.ic_arrow_up_stop_bold_black_24dp, DrawablePosition.CENTER), null, CommandType.MOVE_BEGINNING_FILE, R.string.pad_description_move_beginning_file),
  COMMAND_MOVE_END_FILE(ButtonActionCategory.COMMAND, KeypadButtonType.COMMAND, new KeypadAppearance(R.drawable.ic_arrow_down_stop_bold_black_24dp, DrawablePosition.CENTER), null, CommandType.MOVE_END_FILE, R.string.pad_description_move_end_file),
  /**
   * The popup appearance combines a text label with a drawable placed to the LEFT;
   * COMMAND_SELECT_LAST below places its drawable to the RIGHT.
   */
  COMMAND_SELECT_FIRST(ButtonActionCategory.COMMAND, KeypadButtonType.COMMAND, new KeypadAppearance(R.drawable.ic_arrow_left_select_bold_black_24dp, DrawablePosition.CENTER),
      new KeypadAppearance(R.string.command_select, R.drawable.ic_arrow_left_stop_bold_black_24dp, DrawablePosition.LEFT), CommandType.SELECT_FIRST, R.string.pad_description_select_first),
  COMMAND_SELECT_LAST(ButtonActionCategory.COMMAND, KeypadButtonType.COMMAND, new KeypadAppearance(R.drawable.ic_arrow_right_select_bold_black_24dp, DrawablePosition.CENTER),
      new KeypadAppearance(R.string.command_select, R.drawable.ic_arrow_right_stop_bold_black_24dp, DrawablePosition.RIGHT), CommandType.SELECT_LAST, R.string.pad_description_select_last),
  COMMAND_SUBTOTAL(ButtonActionCategory.COMMAND, KeypadButtonType.COMMAND, new KeypadAppearance(R.string.operator_subtotal), null, CommandType.COMMAND_SUBTOTAL, R.string.pad_description_subtotal),
  COMMAND_UNDO(ButtonActionCategory.COMMAND, KeypadButtonType.COMMAND, new KeypadAppearance(R.drawable.ic_undo_black_24dp, DrawablePosition.CENTER), null, CommandType.UNDO, R.string.pad_description_undo),
  COMMAND_REDO(ButtonActionCategory.COMMAND, KeypadButtonType.COMMAND, new KeypadAppearance(R.drawable.ic_redo_black_24dp, DrawablePosition.CENTER), null, CommandType.REDO, R.string.pad_description_redo),
  COMMAND_COPY(ButtonActionCategory.COMMAND, KeypadButtonType.COMMAND, new KeypadAppearance(R.drawable.ic_content_copy_black_24dp, DrawablePosition.CENTER), null, CommandType.COPY, R.string.pad_description_copy),
  COMMAND_CUT(ButtonActionCategory.COMMAND, KeypadButtonType.COMMAND, new KeypadAppearance(R.drawable.ic_content_cut_black_24dp, DrawablePosition.CENTER), null, CommandType.CUT, R.string.pad_description_cut),
  COMMAND_PASTE(ButtonActionCategory.COMMAND, KeypadButtonType.COMMAND, new KeypadAppearance(R.drawable.ic_content_paste_black_24dp, DrawablePosition.CENTER), null, CommandType.PASTE, R.string.pad_description_paste),
  COMMAND_PRINT(ButtonActionCategory.COMMAND, KeypadButtonType.COMMAND, new KeypadAppearance(R.drawable.ic_printer_black_24dp, DrawablePosition.CENTER), null, CommandType.PRINT, R.string.pad_description_print),
  COMMAND_FIND(ButtonActionCategory.COMMAND, KeypadButtonType.COMMAND, new KeypadAppearance(R.drawable.ic_find_black_24dp, DrawablePosition.CENTER), null, CommandType.FIND, R.string.pad_description_find),
  COMMAND_FORMAT_FORMULA(ButtonActionCategory.COMMAND, KeypadButtonType.COMMAND, new KeypadAppearance(R.drawable.ic_format_indent_increase_black_24dp, DrawablePosition.CENTER), null, CommandType.FORMAT_FORMULA, R.string.pad_description_format_formula),
  COMMAND_EXPORT(ButtonActionCategory.COMMAND, KeypadButtonType.COMMAND, new KeypadAppearance(R.drawable.ic_export_black_24dp, DrawablePosition.CENTER), null, CommandType.EXPORT, R.string.pad_description_export),
  COMMAND_INPUT_VARIABLES(ButtonActionCategory.COMMAND, KeypadButtonType.COMMAND, new KeypadAppearance(R.string.command_input_variables), null, CommandType.INPUT_VARIABLES, R.string.pad_description_input_variables),
  COMMAND_INPUT_DATE_COMMENT(ButtonActionCategory.COMMAND, KeypadButtonType.COMMAND, new KeypadAppearance(R.drawable.ic_calendar_clock_black_24dp, DrawablePosition.CENTER), null, CommandType.INPUT_DATE_COMMENT, R.string.pad_description_input_date_comment),

  /**
   * Function keys insert the name followed by empty parentheses and carry a PopupPadRequest with
   * the name, true, a FunctionHelp entry and the argument names; e.g. sin gets the single argument
   * "x".
   */
  FUNCTION_SIN(ButtonActionCategory.TRIGONOMETRIC_FUNCTION,KeypadButtonType.FUNCTION, new KeypadAppearance(R.string.function_sin), null, "sin()", new PopupPadRequest("sin", true, FunctionHelp.FUNCTION_HELP_SIN, "x")),
  FUNCTION_ASIN(ButtonActionCategory.TRIGONOMETRIC_FUNCTION,KeypadButtonType.FUNCTION, new KeypadAppearance(R.string.function_asin), null, "asin()", new PopupPadRequest("asin", true, FunctionHelp.FUNCTION_HELP_ASIN, "x")),
  FUNCTION_SINH(ButtonActionCategory.TRIGONOMETRIC_FUNCTION,KeypadButtonType.FUNCTION, new KeypadAppearance(R.string.function_sinh), null, "sinh()", new PopupPadRequest("sinh", true, FunctionHelp.FUNCTION_HELP_SINH, "x")),
  FUNCTION_COS(ButtonActionCategory.TRIGONOMETRIC_FUNCTION,KeypadButtonType.FUNCTION, new KeypadAppearance(R.string.function_cos), null, "cos()", new PopupPadRequest("cos", true, FunctionHelp.FUNCTION_HELP_COS, "x")),
  FUNCTION_ACOS(ButtonActionCategory.TRIGONOMETRIC_FUNCTION,KeypadButtonType.FUNCTION, new KeypadAppearance(R.string.function_acos), null, "acos()", new PopupPadRequest("acos", true, FunctionHelp.FUNCTION_HELP_ACOS, "x")),
  FUNCTION_COSH(ButtonActionCategory.TRIGONOMETRIC_FUNCTION,KeypadButtonType.FUNCTION, new KeypadAppearance(R.string.function_cosh), null, "cosh()", new PopupPadRequest("cosh", true, FunctionHelp.FUNCTION_HELP_COSH, "x")),
  FUNCTION_TAN(ButtonActionCategory.TRIGONOMETRIC_FUNCTION,KeypadButtonType.FUNCTION, new KeypadAppearance(R.string.function_tan), null, "tan()", new PopupPadRequest("tan", true, FunctionHelp.FUNCTION_HELP_TAN, "x")),
  FUNCTION_ATAN(ButtonActionCategory.TRIGONOMETRIC_FUNCTION,KeypadButtonType.FUNCTION, new KeypadAppearance(R.string.function_atan), null, "atan()", new PopupPadRequest("atan", true, FunctionHelp.FUNCTION_HELP_ATAN, "x")),
  FUNCTION_TANH(ButtonActionCategory.TRIGONOMETRIC_FUNCTION,KeypadButtonType.FUNCTION, new KeypadAppearance(R.string.function_tanh), null, "tanh()", new PopupPadRequest("tanh", true, FunctionHelp.FUNCTION_HELP_TANH, "x")),
  
  FUNCTION_LOG10(ButtonActionCategory.MATHEMATICAL_FUNCTION,KeypadButtonType.FUNCTION, new KeypadAppearance(R.string.function_log_10), null, "log()", new PopupPadRequest("log", true, FunctionHelp.FUNCTION_HELP_LOG10, "x")),
  FUNCTION_LOG2(ButtonActionCategory.MATHEMATICAL_FUNCTION,KeypadButtonType.FUNCTION, new KeypadAppearance(R.string.function_log_2), null, "log2()", new PopupPadRequest("log2", true, FunctionHelp.FUNCTION_HELP_LOG2, "x")),
  FUNCTION_LN(ButtonActionCategory.MATHEMATICAL_FUNCTION,KeypadButtonType.FUNCTION, new KeypadAppearance(R.string.function_log_e), null, "ln()", new PopupPadRequest("ln", true, FunctionHelp.FUNCTION_HELP_LN, "x")),
  FUNCTION_EXP(ButtonActionCategory.MATHEMATICAL_FUNCTION,KeypadButtonType.FUNCTION, new KeypadAppearance(R.string.function_exp), null, "exp()", new PopupPadRequest("exp", true, FunctionHelp.FUNCTION_HELP_EXP, "x")),
  FUNCTION_ROUND(ButtonActionCategory.MATHEMATICAL_FUNCTION,KeypadButtonType.FUNCTION, new KeypadAppearance(R.string.function_round), null, "round()", new PopupPadRequest("round", true, FunctionHelp.FUNCTION_HELP_ROUND, "x")),
  /**
   * Round-half-up has a short keypad label and a longer popup label, and its request names two
   * arguments, "x" and "places"; rup and rdown follow the same pattern.
   */
  FUNCTION_ROUND_HALF_UP(ButtonActionCategory.MATHEMATICAL_FUNCTION,KeypadButtonType.FUNCTION, new KeypadAppearance(R.string.function_round_half_up_short), new KeypadAppearance(R.string.function_round_half_up), "rhup()", new PopupPadRequest("rhup", true, FunctionHelp.FUNCTION_HELP_ROUND_HALF_UP, "x", "places")),
  FUNCTION_CEIL(ButtonActionCategory.MATHEMATICAL_FUNCTION,KeypadButtonType.FUNCTION, new KeypadAppearance(R.string.function_ceil), null, "ceil()", new PopupPadRequest("ceil", true, FunctionHelp.FUNCTION_HELP_CEIL, "x")),
  FUNCTION_ROUND_UP(ButtonActionCategory.MATHEMATICAL_FUNCTION,KeypadButtonType.FUNCTION, new KeypadAppearance(R.string.function_round_up_short), new KeypadAppearance(R.string.function_round_up), "rup()", new PopupPadRequest("rup", true, FunctionHelp.FUNCTION_HELP_ROUND_UP, "x", "places")),
  FUNCTION_FLOOR(ButtonActionCategory.MATHEMATICAL_FUNCTION,KeypadButtonType.FUNCTION, new KeypadAppearance(R.string.function_floor), null, "floor()", new PopupPadRequest("floor", true, FunctionHelp.FUNCTION_HELP_FLOOR, "x")),
  FUNCTION_ROUND_DOWN(ButtonActionCategory.MATHEMATICAL_FUNCTION,KeypadButtonType.FUNCTION, new KeypadAppearance(R.string.function_round_down_short), new KeypadAppearance(R.string.function_round_down), "rdown()", new PopupPadRequest("rdown", true, FunctionHelp.FUNCTION_HELP_ROUND_DOWN, "x", "places")),
  FUNCTION_ABS(ButtonActionCategory.MATHEMATICAL_FUNCTION,KeypadButtonType.FUNCTION, new KeypadAppearance(R.string.function_abs), null, "abs()", new PopupPadRequest("abs", true, FunctionHelp.FUNCTION_HELP_ABS, "x")),
  FUNCTION_CBRT(ButtonActionCategory.MATHEMATICAL_FUNCTION,KeypadButtonType.FUNCTION, new KeypadAppearance(R.string.function_cbrt), null, "cbrt()", new PopupPadRequest("cbrt", true, FunctionHelp.FUNCTION_HELP_CBRT, "x")),
  
  /**
   * Aggregate functions name two arguments in their popup request, "val1" and "val2".
   */
  FUNCTION_SUM(ButtonActionCategory.AGGREGATE_FUNCTION,KeypadButtonType.FUNCTION, new KeypadAppearance(R.string.function_sum), null, "sum()", new PopupPadRequest("sum", true, FunctionHelp.FUNCTION_HELP_SUM, "val1", "val2")),
  FUNCTION_AVG(ButtonActionCategory.AGGREGATE_FUNCTION,KeypadButtonType.FUNCTION, new KeypadAppearance(R.string.function_avg), null, "avg()", new PopupPadRequest("avg", true, FunctionHelp.FUNCTION_HELP_AVG, "val1", "val2")),
  FUNCTION_MAX(ButtonActionCategory.AGGREGATE_FUNCTION,KeypadButtonType.FUNCTION, new KeypadAppearance(R.string.function_max), null, "max()", new PopupPadRequest("max", true, FunctionHelp.FUNCTION_HELP_MAX, "val1", "val2")),
  FUNCTION_MIN(ButtonActionCategory.AGGREGATE_FUNCTION,KeypadButtonType.FUNCTION, new KeypadAppearance(R.string.function_min), null, "min()", new PopupPadRequest("min", true, FunctionHelp.FUNCTION_HELP_MIN, "val1", "val2")),
  FUNCTION_VAR(ButtonActionCategory.AGGREGATE_FUNCTION,KeypadButtonType.FUNCTION, new KeypadAppearance(R.string.function_var), null, "var()", new PopupPadRequest("var", true, FunctionHelp.FUNCTION_HELP_VAR, "val1", "val2")),
  FUNCTION_STDEV(ButtonActionCategory.AGGREGATE_FUNCTION,KeypadButtonType.FUNCTION, new KeypadAppearance(R.string.function_stdev), null, "stdev()", new PopupPadRequest("stdev", true, FunctionHelp.FUNCTION_HELP_STDEV, "val1", "val2")),
  FUNCTION_MEDIAN(ButtonActionCategory.AGGREGATE_FUNCTION,KeypadButtonType.FUNCTION, new KeypadAppearance(R.string.function_median), null, "median()", new PopupPadRequest("median", true, FunctionHelp.FUNCTION_HELP_MEDIAN, "val1", "val2"));
  
  /**
   * Compared by identity in filterByCategory. Every constant here sets it, and none uses
   * UNIT_CONVERTER_FUNCTION.
   */
  private final ButtonActionCategory category;
  private final KeypadButtonType keypadButtonType;
  private final KeypadAppearance keypadAppearance;
  /**
   * May be null; read it through getPopupKeypadAppearance, which substitutes keypadAppearance in
   * that case.
   */
  private final KeypadAppearance popupKeypadAppearance;
  /**
   * Text the key inserts; null only for command keys.
   */
  private final String value;
  /**
   * Resolved description string, or null for keys built without a description id.
   */
  private final String descriptoin;
  /**
   * Set only by the command constructor, null for every text key.
   */
  private final CommandType commandType;
  /**
   * Non-null exactly when the popup constructor was used; needsPopup reports this.
   */
  private final PopupPadRequest popupPadRequest;

  /**
   * Used by the COMMAND_ keys. The description is resolved through CommonUtils.getString while the
   * enum class initializes, once per constant, and is stored in a final field, so the stored text
   * does not change afterwards.
   */
  StaticButtonAction(final ButtonActionCategory category, final KeypadButtonType keypadButtonType, final KeypadAppearance keypadAppearance, final KeypadAppearance popupKeypadAppearance, final CommandType commandType, final Integer descriptionId) {
    this.category = category;
    this.keypadButtonType = keypadButtonType;
    this.keypadAppearance = keypadAppearance;
    this.popupKeypadAppearance = popupKeypadAppearance;
    this.value = null;
    this.descriptoin = CommonUtils.getString(descriptionId);
    this.commandType = commandType;
    this.popupPadRequest = null;
  }
  
  /**
   * Plain text key with no description, command or popup; NUMERIC_PI and the digit keys use it.
   */
  StaticButtonAction(final ButtonActionCategory category, final KeypadButtonType keypadButtonType, final KeypadAppearance keypadAppearance, final KeypadAppearance popupKeypadAppearance, final String value) {
    this.category = category;
    this.keypadButtonType = keypadButtonType;
    this.keypadAppearance = keypadAppearance;
    this.popupKeypadAppearance = popupKeypadAppearance;
    this.value = value;
    this.descriptoin = null;
    this.commandType = null;
    this.popupPadRequest = null;
  }
  
  /**
   * Text key that opens a popup pad; the description stays null.
   */
  StaticButtonAction(final ButtonActionCategory category, final KeypadButtonType keypadButtonType, final KeypadAppearance keypadAppearance, final KeypadAppearance popupKeypadAppearance, final String value, final PopupPadRequest popupPadRequest) {
    this.category = category;
    this.keypadButtonType = keypadButtonType;
    this.keypadAppearance = keypadAppearance;
    this.popupKeypadAppearance = popupKeypadAppearance;
    this.value = value;
    this.descriptoin = null;
    this.commandType = null;
    this.popupPadRequest = popupPadRequest;
  }

  /**
   * Text key with a description resolved at class initialization, as in the command constructor;
   * keys such as DECIMAL_POINT and WHITESPACE use it.
   */
  StaticButtonAction(final ButtonActionCategory category, final KeypadButtonType keypadButtonType, final KeypadAppearance keypadAppearance, final KeypadAppearance popupKeypadAppearance, final String value, final Integer descriptionId) {
    this.category = category;
    this.keypadButtonType = keypadButtonType;
    this.keypadAppearance = keypadAppearance;
    this.popupKeypadAppearance = popupKeypadAppearance;
    this.value = value;
    this.descriptoin = CommonUtils.getString(descriptionId);
    this.commandType = null;
    this.popupPadRequest = null;
  }
  
  /**
   * Builds a new list of the constants whose category equals c, in declaration order. For example,
   * BITWISE_OPERATION yields OPERATOR_HEX, OPERATOR_OCT, OPERATOR_BIN and OPERATOR_NOT, then
   * OPERATOR_AND through OPERATOR_SHIFT_RIGHT. A null or unmatched category gives an empty list.
   */
  public static List<ButtonAction> filterByCategory(final ButtonActionCategory c) {
    // UNIT_CONVERTER_FUNCTION is rejected with IllegalArgumentException, instead of yielding the
    // empty list that no matching constant would otherwise produce.
    if(c == ButtonActionCategory.UNIT_CONVERTER_FUNCTION) {
      throw new IllegalArgumentException("cannot filter ButtonAction by UNIT_CONVERTER_FUNCTION");
    }
    
    List<ButtonAction> actions = new ArrayList<>();
    for(final StaticButtonAction action : StaticButtonAction.values()) {
      if(action.getCategory() == c) {
        actions.add(action);
      }
    }
    return actions;
  }
  
  /**
   * Linear scan matching the constant name exactly, case included. Unlike valueOf, it returns null
   * instead of throwing for an unknown or null string, since TextUtils.equals accepts nulls.
   */
  public static ButtonAction fromId(final String string) {
    for(StaticButtonAction action : StaticButtonAction.values()) {
      if(TextUtils.equals(action.name(), string)) {
        return action;
      }
    }
    return null;
  }

  /**
   * The first operator key whose inserted text is the given operator symbol, e.g. "*" gives
   * OPERATOR_MULTIPLY; null when no operator key inserts it.
   */
  public static StaticButtonAction fromOperatorChar(final String operator) {
    // Scans in declaration order and checks the button type before the text, so TEXT keys with
    // operator-like values such as "^" or "%" never match.
    for (StaticButtonAction action : StaticButtonAction.values()) {
      if (action.keypadButtonType == KeypadButtonType.OPERATOR && TextUtils.equals(action.value, operator)) {
        return action;
      }
    }
    return null;
  }

  @Override
  public int describeContents() {
    // 0 means the parcel holds no file descriptors.
    return 0;
  }

  @Override
  public void writeToParcel(final Parcel parcel, final int flags) {
    // Only the constant name is written; all other fields come from the constant itself when it is
    // read back.
    parcel.writeString(this.name());
  }

  public static final Parcelable.Creator<StaticButtonAction> CREATOR = new Parcelable.Creator<StaticButtonAction>() {

    @Override
    public StaticButtonAction createFromParcel(final Parcel parcel) {
      // valueOf throws IllegalArgumentException if the name read does not match a constant, unlike
      // fromId, which returns null.
      return StaticButtonAction.valueOf(parcel.readString());
    }

    @Override
    public StaticButtonAction[] newArray(final int size) {
      return new StaticButtonAction[size];
    }
    
  };

  public ButtonActionCategory getCategory() {
    return this.category;
  }

  @Override
  public KeypadButtonType getKeypadButtonType() {
    return this.keypadButtonType;
  }

  @Override
  public KeypadAppearance getKeypadAppearance() {
    return this.keypadAppearance;
  }

  @Override
  public KeypadAppearance getPopupKeypadAppearance() {
    // Falls back to the keypad appearance when no popup appearance was given; e.g.
    // COMMAND_BACKSPACE returns its backspace icon appearance for both.
    return this.popupKeypadAppearance == null ? this.getKeypadAppearance() : this.popupKeypadAppearance;
  }

  @Override
  public String getValue() {
    return this.value;
  }

  @Override
  public String getDescription() {
    return this.descriptoin;
  }
  
  @Override
  public CommandType getCommandType() {
    return this.commandType;
  }
  
  @Override
  public PopupPadRequest getPopupPadRequest() {
    return this.popupPadRequest;
  }
  
  /**
   * The constant's name, which fromId reads back.
   */
  @Override
  public String id() {
    return this.name();
  }

  @Override
  public boolean needsPopup() {
    // True for keys built with a PopupPadRequest, e.g. OPERATOR_POWER and every FUNCTION_ key.
    // False for all commands and plain text keys.
    return this.popupPadRequest != null;
  }

  @Override
  public boolean isEquivalent(final ButtonAction another) {
    // True only for the same constant, since each enum constant is a single instance. Keys with
    // equal values, such as OPERATOR_DIVIDE and OPERATOR_DIVIDE_HALFWIDTH, are not equivalent, and
    // null gives false.
    return another instanceof StaticButtonAction && this == another;
  }

}
