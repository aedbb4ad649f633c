/*
 * A fixed table of the app's settings. Each constant carries its preference key, its value type
 * and its default, read through getKey, getType and getDefault, and fromKey maps a stored key back
 * to its constant. The colour defaults are computed from Theme.DEFAULT only once, when the enum is
 * first loaded.
 */
package app.startup;

import app.calc.SummaryType;
import app.calc.render.AngleUnit;
import app.calc.render.NumberType;

import com.aldelio.notecal.model.CaretRowHighlighting;
import com.aldelio.notecal.model.DarkTheme;
import com.aldelio.notecal.model.DateFormat;
import com.aldelio.notecal.model.FileSortCondition;
import com.aldelio.notecal.model.FloatingWidgetActivationMethod;
import com.aldelio.notecal.model.FontType;
import com.aldelio.notecal.model.InputMethod;
import com.aldelio.notecal.model.KeypadButtonFontSize;
import com.aldelio.notecal.model.KeypadMenuSize;
import com.aldelio.notecal.model.KeypadSound;
import com.aldelio.notecal.model.LineNoSeparator;
import com.aldelio.notecal.model.LineReferenceSymbol;
import com.aldelio.notecal.model.ResultAlignment;
import com.aldelio.notecal.model.ResultFormat;
import com.aldelio.notecal.model.RoundingMode;
import com.aldelio.notecal.model.SharedFileFormat;
import com.aldelio.notecal.model.SupportedLanguage;
import com.aldelio.notecal.model.Theme;

/**
 * Every setting the app stores: its shared-preferences key, the type AppPreferences reads it as,
 * and its default. The key is the lower-case enum name, the same name settings are exported under
 * (DisplayUtils.toPreferenceKey); preference screens use it as their android:key. Integer.MAX_VALUE
 * for the syntax colours means "not set yet" (AppPreferences replaces it with the theme colour).
 * String-typed numbers (text size, accuracies, tax rate) are what list and edit-text preferences store.
 */
public enum SettingKey {
	/**
	 * The Theme.DEFAULT getters run during enum initialization, so these defaults are the default
	 * theme's colours and do not follow the theme stored under CURRENT_THEME.
	 */
	ACTIONBAR_BACKGROUND_COLOR("actionbar_background_color", Integer.class, Theme.DEFAULT.getActionbarBackgroundColor()),
	ACTIONBAR_TEXT_COLOR("actionbar_text_color", Integer.class, Theme.DEFAULT.getActionbarTextColor()),
	AUTO_ROTATE_SCREEN_ENABLED("auto_rotate_screen_enabled", Boolean.class, false),
	BACKGROUND_ALPHA_CHANNEL("background_alpha_channel", Integer.class, 100),
	BACKGROUND_IMAGE("background_image", String.class, ""),
	BUTTON_BORDER_COLOR("button_border_color", Integer.class, Theme.DEFAULT.getButtonBorderColor()),
	BUTTON_FONT_SIZE("button_font_size", KeypadButtonFontSize.class, KeypadButtonFontSize.MEDIUM),
	BUTTON_FONT_TYPE("button_font_type", FontType.class, FontType.DEFAULT),
	BUTTON_TEXT_COLOR("button_text_color", Integer.class, Theme.DEFAULT.getButtonTextColor()),
	/**
	 * The default here is "10", and "20" for COMPUTATION_ACCURACY_BIG_DECIMAL. A reader that needs
	 * a number parses the string, for example "10" to 10.
	 */
	COMPUTATION_ACCURACY("computation_accuracy", String.class, "10"),
	COMPUTATION_ACCURACY_BIG_DECIMAL("computation_accuracy_big_decimal", String.class, "20"),
	COMPUTATION_ANGLE_MODE("computation_angle_mode", AngleUnit.class, AngleUnit.DEGREES),
	COMPUTATION_CALCULATION_MODE("computation_calculation_mode", NumberType.class, NumberType.DOUBLE),
	COMPUTATION_DATE_FORMAT("computation_date_format", DateFormat.class, DateFormat.SLASH_YYYY_MM_DD),
	/**
	 * The default pattern yyyy/MM/dd puts year, month and day in that order with slashes between
	 * them, the same order the default SLASH_YYYY_MM_DD names.
	 */
	COMPUTATION_DATE_FORMAT_CUSTOM("computation_date_format_custom", String.class, "yyyy/MM/dd"),
	COMPUTATION_FORMAT("computation_format", ResultFormat.class, ResultFormat.COMMA_DOT),
	COMPUTATION_LINE_REFERENCE_SYMBOL("computation_line_reference_symbol", LineReferenceSymbol.class, LineReferenceSymbol.DOLLAR),
	COMPUTATION_RESULT_ALIGNMENT("computation_result_alignment", ResultAlignment.class, ResultAlignment.RIGHT),
	COMPUTATION_ROUND_BEHAVIOR("computation_round_behavior", RoundingMode.class, RoundingMode.HALF_UP),
	COMPUTATION_SUBTOTAL_KEYWORD("computation_subtotal_keyword", String.class, "subtotal"),
	/**
	 * TOTAL is not one of the cases in BigDecimalUtils.createSummarizer, so this default reaches
	 * its default branch, a StatisticsAccumulator with mode 2.
	 */
	COMPUTATION_SUMMARIZER("computation_summarizer", SummaryType.class, SummaryType.TOTAL),
	COMPUTATION_ZERO_PADDING("computation_zero_padding", Boolean.class, false),
	CURRENT_THEME("current_theme", Theme.class, Theme.DEFAULT),
	/**
	 * CURRENT_VERSION, LAST_LAUNCHED_VERSION and PREVIOUS_VERSION all default to 0, so each reads
	 * 0 until a version is written.
	 */
	CURRENT_VERSION("current_version", Integer.class, 0),
	/**
	 * BigDecimalUtils.applyTheme maps every value except DARK and LIGHT to
	 * MODE_NIGHT_FOLLOW_SYSTEM, so by default the app follows the system's dark mode.
	 */
	DARK_THEME("dark_theme", DarkTheme.class, DarkTheme.SYSTEM_DEFAULT),
	DEBUG_GDPR_ERR_CONSENT_FORM_DISMISSED("debug_gdpr_err_consent_form_dismissed", Boolean.class, false),
	DEBUG_GDPR_ERR_CONSENT_INFO_UPDATE_FAILURE("debug_gdpr_err_consent_info_update_failure", Boolean.class, false),
	DETECT_AD_BLOCKER("detect_ad_blocker", Boolean.class, false),
	ELLIPT_FILENAME("ellipt_filename", Boolean.class, true),
	/**
	 * Declaration order is not strictly by key (this constant and MAIN_MENUS break the order).
	 * fromKey does not depend on the order, but ordinal() and values() follow it, so moving a
	 * constant changes its ordinal.
	 */
	EDITOR_AUTO_FORMAT("editor_auto_format", Boolean.class, true),
	EDITOR_BACKGROUND_COLOR("editor_background_color", Integer.class, Theme.DEFAULT.getEditorBackgroundColor()),
	EDITOR_CARET_ROW_HIGHLIGHTING("editor_caret_row_highlighting", CaretRowHighlighting.class, CaretRowHighlighting.DISABLED),
	EDITOR_CARET_ROW_HIGHLIGHTING_COLOR("editor_caret_row_highlighting_color", Integer.class, Theme.DEFAULT.getEditorCaretRowHighlightingColor()),
	EDITOR_FONT_TYPE("editor_font_type", FontType.class, FontType.DEFAULT),
	EDITOR_LAYOUT_WIDTH("editor_layout_width", String.class, ""),
	EDITOR_LAYOUT_WIDTH_LANDSCAPE("editor_layout_width_landscape", String.class, ""),
	EDITOR_LINE_SPACING("editor_line_spacing", String.class, "4"),
	EDITOR_NEGATIVE_TEXT_COLOR("editor_negative_text_color", Integer.class, Theme.DEFAULT.getEditorNegativeTextColor()),
	EDITOR_RULED_LINE_COLOR("editor_ruled_line_color", Integer.class, Theme.DEFAULT.getEditorRuledLineColor()),
	EDITOR_SHOW_RULED_LINE("editor_show_ruled_line", Boolean.class, true),
	EDITOR_SYNTAX_COLOR_COMMENT("editor_syntax_color_comment", Integer.class, Integer.MAX_VALUE),
	EDITOR_SYNTAX_COLOR_FUNCTION("editor_syntax_color_function", Integer.class, Integer.MAX_VALUE),
	EDITOR_SYNTAX_COLOR_LETTER("editor_syntax_color_letter", Integer.class, Integer.MAX_VALUE),
	EDITOR_SYNTAX_COLOR_OPERATOR("editor_syntax_color_operator", Integer.class, Integer.MAX_VALUE),
	EDITOR_SYNTAX_COLOR_VARIABLE("editor_syntax_color_variable", Integer.class, Integer.MAX_VALUE),
	EDITOR_TEXT_COLOR("editor_text_color", Integer.class, Theme.DEFAULT.getEditorTextColor()),
	EDITOR_TEXT_SIZE("editor_text_size", String.class, "18"),
	ENCOURAGE_REVIEW("encourage_review", Boolean.class, false),
	/**
	 * Long settings need the literal 0L, because a plain 0 would box to an Integer and not match
	 * the Long.class type given here.
	 */
	EXCHANGE_RATES_UPDATED_TIME("exchange_rates_updated_time", Long.class, 0L),
	FILE_SORT_CONDITION("file_sort_condition", FileSortCondition.class, FileSortCondition.MODIFICATION_TIME_DESC),
	FLOATING_ACTIVATION_METHOD("floating_activation_method", FloatingWidgetActivationMethod.class, FloatingWidgetActivationMethod.NOTIFICATION),
	FLOATING_WIDGET_ALPHA_CHANNEL("floating_widget_alpha_channel", Integer.class, 100),
	FLOATING_WIDGET_LOCATION("floating_widget_location", String.class, ""),
	FRAME_BACKGROUND_COLOR("frame_background_color", Integer.class, Theme.DEFAULT.getFrameBackgroundColor()),
	FULL_SCREEN("full_screen", Boolean.class, false),
	GRAMMAR_DEFINITION("grammar_definition", String.class, ""),
	IS_WROTE_REVIEW("is_wrote_review", Boolean.class, false),
	KEYBOARD_HEIGHT_AUTO("keyboard_height_auto", Boolean.class, true),
	KEYBOARD_HEIGHT_MANUAL("keyboard_height_manual", Integer.class, 40),
	KEYBOARD_INPUT_METHOD("keyboard_input_method", InputMethod.class, InputMethod.SWIPE),
	KEYBOARD_MENU_COLOR("keyboard_menu_color", Integer.class, Theme.DEFAULT.getKeyboardMenuColor()),
	KEYBOARD_MENU_SIZE("keyboard_menu_size", KeypadMenuSize.class, KeypadMenuSize.SMALL),
	KEYPAD_CURRENCIES("keypad_currencies", String.class, ""),
	KEYPAD_DEFINITIONS("keypad_definitions", String.class, ""),
	KEYPAD_HEIGHT("keypad_height", Integer.class, 0),
	KEYPAD_HEIGHT_ANDROID11_HIGHER("keypad_height_android11_higher", Integer.class, 0),
	KEYPAD_SOUND("keypad_sound", KeypadSound.class, KeypadSound.MUTE),
	KEYPAD_UNIT_CATEGORIES("keypad_unit_categories", String.class, ""),
	LANGUAGE("language", SupportedLanguage.class, SupportedLanguage.SYSTEM_DEFAULT),
	LAST_LAUNCHED_DEVICE("last_launched_device", String.class, ""),
	LAST_LAUNCHED_VERSION("last_launched_version", Integer.class, 0),
	LAST_SYNC_TIME("last_sync_time", Long.class, 0L),
	LAUNCHED_COUNT("launched_count", Integer.class, 0),
	LINE_NO_BACKGROUND_COLOR("line_no_background_color", Integer.class, Theme.DEFAULT.getLineNoBackgroundColor()),
	MAIN_MENUS("main_menus", String.class, ""),
	LINE_NO_TEXT_COLOR("line_no_text_color", Integer.class, Theme.DEFAULT.getLineNoTextColor()),
	NO_SCREEN_TIMEOUT("no_screen_timeout", Boolean.class, false),
	PLUGIN_MIGRATED("plugin_migrated", Boolean.class, false),
	PREVIOUS_VERSION("previous_version", Integer.class, 0),
	PRIMARY_BUTTON_BACKGROUND_COLOR("primary_button_background_color", Integer.class, Theme.DEFAULT.getPrimaryButtonBackgroundColor()),
	PRINT_OPTION_EDITOR_AREA_WIDTH("print_option_editor_area_width", Integer.class, 70),
	PRINT_OPTION_FONT_SIZE("print_option_font_size", String.class, "12"),
	PRINT_OPTION_IS_FORMATTING("print_option_is_formatting", Boolean.class, true),
	PRINT_OPTION_IS_OUTPUT_LINE_NO("print_option_is_output_line_no", Boolean.class, true),
	PRINT_OPTION_IS_OUTPUT_RULED_LINE("print_option_is_output_ruled_line", Boolean.class, true),
	PRINT_OPTION_IS_OUTPUT_TOTAL("print_option_is_output_total", Boolean.class, true),
	PRINT_OPTION_IS_REPLACE_LINE_REFERENCE("print_option_is_replace_line_reference", Boolean.class, false),
	RESULTS_DIALOG_DEFINITIONS("results_dialog_definitions", String.class, ""),
	SECONDARY_BUTTON_BACKGROUND_COLOR("secondary_button_background_color", Integer.class, Theme.DEFAULT.getSecondaryButtonBackgroundColor()),
	SHARE_OPTION_IS_FORMATTING("share_option_is_formatting", Boolean.class, true),
	SHARE_OPTION_IS_OUTPUT_ANSWER("share_option_is_output_answer", Boolean.class, true),
	SHARE_OPTION_IS_OUTPUT_LINE_NO("share_option_is_output_line_no", Boolean.class, false),
	SHARE_OPTION_IS_OUTPUT_TOTAL("share_option_is_output_total", Boolean.class, true),
	SHARE_OPTION_LINE_NO_SEPARATOR("share_option_line_no_separator", LineNoSeparator.class, LineNoSeparator.VERTICAL_LINE),
	SHARE_OPTION_OUTPUT_FORMAT("share_option_output_format", SharedFileFormat.class, SharedFileFormat.TEXT),
	SHOW_LINE_NO("show_line_no", Boolean.class, true),
	SIDE_MENU_DEFINITIONS("side_menu_definitions", String.class, ""),
	SIDE_MENU_BACKGROUND_COLOR("side_menu_background_color", Integer.class, Theme.DEFAULT.getSideMenuBackgroundColor()),
	SIDE_MENU_HEADER_BACKGROUND_COLOR("side_menu_header_background_color", Integer.class, Theme.DEFAULT.getSideMenuHeaderBackgroundColor()),
	SIDE_MENU_HEADER_TEXT_COLOR("side_menu_header_text_color", Integer.class, Theme.DEFAULT.getSideMenuHeaderTextColor()),
	SIDE_MENU_TEXT_COLOR("side_menu_text_color", Integer.class, Theme.DEFAULT.getSideMenuTextColor()),
	SWIPE_EFFECT_COLOR("swipe_effect_color", Integer.class, Theme.DEFAULT.getSwipeEffectColor()),
	TAX_ACCURACY("tax_accuracy", String.class, "0"),
	TAX_RATE("tax_rate", String.class, ""),
	TAX_ROUND_BEHAVIOR("tax_round_behavior", RoundingMode.class, RoundingMode.HALF_UP),
	USER_DEFINED_ACTIONS("user_defined_actions", String.class, ""),
	USER_DEFINED_CONSTANTS("user_defined_constants", String.class, ""),
	USER_DEFINED_FUNCTIONS("user_defined_functions", String.class, ""),
	USER_DEFINED_LIST("user_defined_list", String.class, ""),
	USER_DEFINED_TEMPLATES("user_defined_templates", String.class, ""),
	USE_CURRENCY_EXCHANGE("use_currency_exchange", Boolean.class, true),
	USE_FLOATING_WIDGET("use_floating_widget", Boolean.class, false),
	USE_JS_LIB_MOMENT("use_js_lib_moment", Boolean.class, false),
	USE_JS_LIB_UNDERSCORE("use_js_lib_underscore", Boolean.class, false),
	USE_KEYPAD("use_keypad", Boolean.class, true),
	USE_KEYPAD_LANDSCAPE("use_keypad_landscape", Boolean.class, true),
	USE_POPUP_KEYPAD("use_popup_keypad", Boolean.class, false),
	/**
	 * A new setting needs a key that no other constant uses, because fromKey returns the first
	 * constant whose key matches.
	 */
	VIBRATE_ON_TOUCH("vibrate_on_touch", Boolean.class, false);

	/**
	 * All three fields are fixed per constant. getDefault hands the same default object to every
	 * caller, and each literal default here is a String, a boxed value or an enum constant.
	 */
	private final String key;
	private final Class<?> type;
	private final Object defaultValue;

	/**
	 * Runs once for each constant, in declaration order, when the enum class is initialized.
	 */
	SettingKey(String key, Class<?> type, Object defaultValue) {
		this.key = key;
		this.type = type;
		this.defaultValue = defaultValue;
	}

	public String getKey() {
		return key;
	}

	public Class<?> getType() {
		return type;
	}

	/**
	 * For every literal default, the object's class is the one getType returns; for example, false
	 * is a Boolean and 0L is a Long.
	 */
	public Object getDefault() {
		return defaultValue;
	}

	/** The setting stored under the given preference key, or null for a key that is no setting. */
	public static SettingKey fromKey(String key) {
		// A linear search over values(), which returns a new copy of the 118-constant array on
		// each call.
		for (SettingKey settingKey : values()) {
			// The stored key is the receiver, so a null argument makes equals return false for
			// every constant and the method returns null instead of throwing.
			if (settingKey.key.equals(key)) {
				return settingKey;
			}
		}
		// An unknown key and a null key both end here, so callers must check for null before using
		// the result.
		return null;
	}
}
