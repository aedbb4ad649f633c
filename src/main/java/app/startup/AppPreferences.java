package app.startup;

import app.calc.SummaryType;
import app.calc.render.AngleUnit;
import app.calc.render.GrammarDefinition;
import app.calc.render.NumberType;
import app.calc.render.SeparatorSymbol;
import app.util.CommonUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonNull;
import com.google.gson.JsonElement;

import app.graphics.ViewHelper;

import com.google.gson.JsonParser;

import display.DisplayUtils;

import app.work2.DebugInfo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.backup.BackupManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.aldelio.notecal.CalcNoteApplication;
import com.aldelio.notecal.engine.function.BuiltInFunctions;
import com.aldelio.notecal.engine.function.UserFunctionRegistry;
import com.aldelio.notecal.firebase.WarningException;
import com.aldelio.notecal.model.ArgumentSeparatorButtonAction;
import com.aldelio.notecal.model.ButtonActionManager;
import com.aldelio.notecal.model.ButtonKeypadDefinition;
import com.aldelio.notecal.model.CaretRowHighlighting;
import com.aldelio.notecal.model.DarkTheme;
import com.aldelio.notecal.model.DateFormat;
import com.aldelio.notecal.model.DecimalPointButtonAction;
import com.aldelio.notecal.model.FileSortCondition;
import com.aldelio.notecal.model.FloatingWidgetActivationMethod;
import com.aldelio.notecal.model.FontType;
import com.aldelio.notecal.model.InputMethod;
import com.aldelio.notecal.model.IntermediateExpressionButtonAction;
import com.aldelio.notecal.model.KeypadButtonFontSize;
import com.aldelio.notecal.model.KeypadDefinition;
import com.aldelio.notecal.model.KeypadManager;
import com.aldelio.notecal.model.KeypadMenuSize;
import com.aldelio.notecal.model.KeypadOrientation;
import com.aldelio.notecal.model.KeypadSound;
import com.aldelio.notecal.model.KeypadType;
import com.aldelio.notecal.model.LeftCommentButtonAction;
import com.aldelio.notecal.model.LineNoSeparator;
import com.aldelio.notecal.model.LineReferenceButtonAction;
import com.aldelio.notecal.model.LineReferenceSymbol;
import com.aldelio.notecal.model.ResultAlignment;
import com.aldelio.notecal.model.ResultFormat;
import com.aldelio.notecal.model.RightCommentButtonAction;
import com.aldelio.notecal.model.RoundingMode;
import com.aldelio.notecal.model.ScreenOrientation;
import com.aldelio.notecal.model.ScreenType;
import com.aldelio.notecal.model.SharedFileFormat;
import com.aldelio.notecal.model.SupportedLanguage;
import com.aldelio.notecal.model.Theme;
import com.aldelio.notecal.model.ThousandsSeparatorButtonAction;
import com.aldelio.notecal.model.UserDefinedAction;
import com.aldelio.notecal.model.UserDefinedActionManager;
import com.aldelio.notecal.model.UserDefinedConstant;
import com.aldelio.notecal.model.UserDefinedConstantManager;
import com.aldelio.notecal.model.UserDefinedExtension;
import com.aldelio.notecal.model.UserDefinedFunction;
import com.aldelio.notecal.model.UserDefinedFunctionManager;
import com.aldelio.notecal.model.UserDefinedList;
import com.aldelio.notecal.model.UserDefinedListManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public final class AppPreferences implements SharedPreferences.OnSharedPreferenceChangeListener {

	/**
	 * Keys listed here are read from and written to the separate "excluded_preferences" store by
	 * every routing method, and importSettings skips them. The constructor's migration loop stops
	 * at the first key already present in the excluded store. So a key added to this list is only
	 * moved over if no earlier key in the list is there yet.
	 */
	public static final List<SettingKey> EXCLUDED_KEYS = Arrays.asList(
			SettingKey.LAUNCHED_COUNT,                         //起動回数
			SettingKey.LAST_LAUNCHED_VERSION,                  //前回起動バージョン
			SettingKey.PREVIOUS_VERSION,                       //前状態バージョン
			SettingKey.CURRENT_VERSION,                        //現バージョン
			SettingKey.FLOATING_WIDGET_LOCATION,               //フローティングウィジェットの位置座標
			SettingKey.PLUGIN_MIGRATED,                        //プラグインマイグレーション済みフラグ
			SettingKey.LAST_SYNC_TIME,				           //最終同期時間
			SettingKey.KEYPAD_HEIGHT,                          //キーパッドの高さ
			SettingKey.CURRENT_THEME,                          //選択中のテーマ
			SettingKey.USE_KEYPAD,                             //縦のキーパッドを表示するかどうか
			SettingKey.USE_KEYPAD_LANDSCAPE,			       //横のキーパッドを表示するかどうか
			SettingKey.EXCHANGE_RATES_UPDATED_TIME,            //為替を更新した時間
			SettingKey.ENCOURAGE_REVIEW,                       //レビュー促進したかどうか
			SettingKey.DETECT_AD_BLOCKER,                      //広告ブロッカー検出
			SettingKey.BACKGROUND_IMAGE,                       //背景画像
			SettingKey.KEYPAD_HEIGHT_ANDROID11_HIGHER,         //キーパッドの高さ(Android 11 以降)
			SettingKey.EDITOR_LAYOUT_WIDTH,                    //エディタ領域 / 結果表示領域の幅
			SettingKey.EDITOR_LAYOUT_WIDTH_LANDSCAPE,          //エディタ領域 / 結果表示領域の幅(横画面)
			SettingKey.DEBUG_GDPR_ERR_CONSENT_INFO_UPDATE_FAILURE,          //GDPR：Consent情報更新失敗(デバッグ)
			SettingKey.DEBUG_GDPR_ERR_CONSENT_FORM_DISMISSED                //GDPR：フォーム表示失敗(デバッグ)
	);


	/**
	 * Created eagerly when the class is first initialized. CalcNoteApplication.getInstance() must
	 * therefore already return the application and its resources by then, because the constructor
	 * reads and writes both stores.
	 */
	@NonNull
	public static final AppPreferences INSTANCE = new AppPreferences();
	/**
	 * Holds the last value seen per key, filled for every SettingKey by the constructor.
	 * onSharedPreferenceChanged updates it only when a change is detected, and this is what
	 * suppresses notifications for writes that store an equal value.
	 */
	public final HashMap<SettingKey, Object> valueCache = new HashMap<>();
	/**
	 * Each listener receives the key and its newly read value through onResult, in list order,
	 * whenever onSharedPreferenceChanged sees a value differ from valueCache.
	 */
	public final ArrayList<ResultListener> changeListeners = new ArrayList<>(); // 値の変更があった際の処理

	/**
	 * Runs startup steps in a fixed order: tax defaults, theme-based syntax colors, the valueCache
	 * snapshot, moving excluded keys, then the grammar definition with its action rewrite.
	 * Listener registration comes last, so all of these writes happen before this object listens
	 * to either store.
	 */
	@SuppressLint({"CommitPrefEdits", "ApplySharedPref"})
	public AppPreferences() {
		final Context context = CalcNoteApplication.getInstance();
		final Resources resources = context.getResources();
		final Configuration configuration = resources.getConfiguration();
		// The checks below match only exactly Locale.JAPAN or Locale.JAPANESE, so a locale with
		// the Japanese language but another country takes the non-Japan defaults.
		final Locale locale = configuration.locale;

		// 消費税率
		final SettingKey KEY_TAX_RATE = SettingKey.TAX_RATE;
		// getString returns "" for a stored rate that BigDecimal cannot parse, so an unparsable
		// rate takes the same branch as an empty one and is reseeded.
		final String taxRate = getString(KEY_TAX_RATE);
		if (TextUtils.isEmpty(taxRate)) {
			// 未設定時のみチェック
			if (Locale.JAPAN.equals(locale) || Locale.JAPANESE.equals(locale)) {
				// 日本ロケールのデフォルト設定
				setString(KEY_TAX_RATE, "10.0");
				// The rounding mode is seeded together with the rate only when the rate is empty,
				// so an existing rate keeps whatever mode is already stored.
				setValue(SettingKey.TAX_ROUND_BEHAVIOR, RoundingMode.DOWN);

			} else {
				// 日本以外のロケールのデフォルト設定
				setString(KEY_TAX_RATE, "0.0");
				setValue(SettingKey.TAX_ROUND_BEHAVIOR, RoundingMode.HALF_UP);
			}

		} else {
			// 設定済み時ののみチェック
			try {
				if (Locale.JAPAN.equals(locale) || Locale.JAPANESE.equals(locale)) {
					// マイグレーション処理 前回起動バージョンが342以下で 8.0 だった場合 10.0 に変更する
					final int version = getInt(SettingKey.LAST_LAUNCHED_VERSION);
					// Example: a Japanese-locale user whose LAST_LAUNCHED_VERSION is 300 and whose
					// stored rate is "8" or "8.0" is moved to "10.0". With version 343, or with a
					// rate of "8.5", nothing changes. Any exception in this block is swallowed and
					// leaves the rate as stored.
					if (version <= 342 && Double.parseDouble(taxRate) == 8.0d) {
						setString(KEY_TAX_RATE, "10.0");
					}
				}
			} catch (Exception ignored) {}
		}

		// A read of Integer.MAX_VALUE is taken as an unset color, and each such color is replaced
		// by the current theme's color with a blocking commit. The valueCache snapshot below
		// therefore reads the seeded colors.
		final Theme currentTheme = (Theme) getValue(SettingKey.CURRENT_THEME);
		if (getInt(SettingKey.EDITOR_SYNTAX_COLOR_FUNCTION) == Integer.MAX_VALUE) {
			commitInt(SettingKey.EDITOR_SYNTAX_COLOR_FUNCTION, currentTheme.getFunctionColor());
		}
		if (getInt(SettingKey.EDITOR_SYNTAX_COLOR_VARIABLE) == Integer.MAX_VALUE) {
			commitInt(SettingKey.EDITOR_SYNTAX_COLOR_VARIABLE, currentTheme.getVariableColor());
		}
		if (getInt(SettingKey.EDITOR_SYNTAX_COLOR_OPERATOR) == Integer.MAX_VALUE) {
			commitInt(SettingKey.EDITOR_SYNTAX_COLOR_OPERATOR, currentTheme.getOperatorColor());
		}
		if (getInt(SettingKey.EDITOR_SYNTAX_COLOR_COMMENT) == Integer.MAX_VALUE) {
			commitInt(SettingKey.EDITOR_SYNTAX_COLOR_COMMENT, currentTheme.getCommentColor());
		}
		if (getInt(SettingKey.EDITOR_SYNTAX_COLOR_LETTER) == Integer.MAX_VALUE) {
			commitInt(SettingKey.EDITOR_SYNTAX_COLOR_LETTER, currentTheme.getLetterColor());
		}

		// Every key is read through getValue before the migration and grammar steps below, and
		// later change events are compared against these values. An unknown enum name for a type
		// without a fallback throws IllegalArgumentException out of the constructor.
		for (SettingKey settingKey : SettingKey.values()) {
			valueCache.put(settingKey, getValue(settingKey));
		}

		// 一部のプリファレンスをアプリ領域から退避
		{
			// Moves each EXCLUDED_KEYS entry found in the default store into the excluded store,
			// then deletes it from the default store.
			final SharedPreferences prefAppRegion = getAppPreferences();         // アプリ領域
			final SharedPreferences prefBackupRegion = getExcludedPreferences(); // バックアップ対象外領域
			for (SettingKey key : EXCLUDED_KEYS) {
				// The first key already present in the excluded store ends the whole loop, so
				// later keys are not examined. On an install where neither store has any of these
				// keys, the loop checks every key and moves nothing.
				if (prefBackupRegion.contains(key.getKey())) {
					// バックアップ対象外領域に設定値が存在する場合は既に移行済みのため終了
					break;
				}
				// The value is copied with its type preserved, because getValueFrom returns the
				// typed object and writeValue encodes by runtime type. Both the copy and the
				// removal use apply.
				if (prefAppRegion.contains(key.getKey())) {
					// アプリ領域に値が存在する場合はバックアップ対象外領域に移動
					final Object value = getValueFrom(prefAppRegion, key);
					// On a device where isChromeOsArcDevice() is true, USE_KEYPAD and
					// USE_KEYPAD_LANDSCAPE read as false, so false is the value copied for them.
					writeValue(prefBackupRegion, key, value);
					final SharedPreferences.Editor editor = prefAppRegion.edit();
					editor.remove(key.getKey());
					editor.apply();
				}
			}
		}

		// 文法定義が未設定の場合
		if (TextUtils.isEmpty(getString(SettingKey.GRAMMAR_DEFINITION))) {
			GrammarDefinition grammarDefinition = new GrammarDefinition();
			LineReferenceSymbol symbol = (LineReferenceSymbol) getValue(SettingKey.COMPUTATION_LINE_REFERENCE_SYMBOL);
			if (LineReferenceSymbol.SHARP == symbol) {
				grammarDefinition = grammarDefinition.withThousandsSeparator(SeparatorSymbol.SHARP);
			}
			final String grammarSettings = grammarDefinition.toSettings().toString();
			// Picks the same store setString would pick, but uses commit so the definition is
			// persisted before the action rewrite below runs.
			if (EXCLUDED_KEYS.contains(SettingKey.GRAMMAR_DEFINITION)) {
				commitString(getExcludedPreferences(), SettingKey.GRAMMAR_DEFINITION, grammarSettings);
			} else {
				commitString(getAppPreferences(), SettingKey.GRAMMAR_DEFINITION, grammarSettings);
			}

			// 行参照記号(#)を使えるようにしていて、利用者がユーザー定義で#を使っている場合
			// デフォルトので{#}を含むユーザー定義があったら{LR}に変換する
			String userDefinedActionsJson = getString(SettingKey.USER_DEFINED_ACTIONS);
			List<UserDefinedAction> userDefinedActions = new ArrayList<>();
			// Stored actions are parsed one JSON object at a time, and a JsonParseException from
			// malformed stored JSON is ignored.
			if (!TextUtils.isEmpty(userDefinedActionsJson)) {
				try {
					JsonArray jsonList = JsonParser.parseString(userDefinedActionsJson).getAsJsonArray();
					for (int i = 0; i < jsonList.size(); i++) {
						userDefinedActions.add(UserDefinedAction.fromJson(jsonList.get(i).getAsJsonObject()));
					}
				} catch (JsonParseException ignored) {}
			}
			if (!userDefinedActions.isEmpty()) {
				boolean isDirty = false;
				for (UserDefinedAction action : userDefinedActions) {
					String before = action.getValue();
					// Both old reference tokens are rewritten, e.g. "{#}*2" becomes "{LR}*2". An
					// action is marked dirty only when its text actually changed.
					String after = action
							.getValue()
							.replace("{$}", "{LR}")
							.replace("{#}", "{LR}");
					if (!TextUtils.equals(before, after)) {
						isDirty = true;
						action.setValue(after);
					}
				}
				// The list is re-serialized and written back only when at least one action
				// changed, so a store without old tokens is left untouched.
				if (isDirty) {
					final JsonArray jsonList = new JsonArray();
					for (final UserDefinedAction action : userDefinedActions) {
						jsonList.add(action.toJson());
					}
					setString(SettingKey.USER_DEFINED_ACTIONS, jsonList.toString());
				}
			}
		}

		// 設定ファイル変更監視のリスナーを登録
		getAppPreferences().registerOnSharedPreferenceChangeListener(this);
		// Registration on both stores follows all startup writes. From here on, any change to
		// either file reaches onSharedPreferenceChanged.
		getExcludedPreferences().registerOnSharedPreferenceChangeListener(this);
	}

	/**
	 * Chooses the store by EXCLUDED_KEYS membership and writes through applyString. Reads in this
	 * process see the new value at once, while the disk write finishes later.
	 */
	public static void setString(@NonNull SettingKey prefKey, String value) {
		if (EXCLUDED_KEYS.contains(prefKey)) {
			applyString(getExcludedPreferences(), prefKey, value);
		} else {
			applyString(getAppPreferences(), prefKey, value);
		}
	}

	/**
	 * Writes to the given store with apply and skips EXCLUDED_KEYS routing, so the caller decides
	 * which file receives the key.
	 */
	public static void applyString(@NonNull SharedPreferences p, @NonNull SettingKey prefKey, String value) {
		final SharedPreferences.Editor editor = p.edit();
		editor.putString(prefKey.getKey(), value);
		editor.apply();
	}

	/**
	 * Works like applyString but with commit, which blocks until the write finishes. The
	 * constructor uses it where a value must be persisted before it continues.
	 */
	public static void commitString(@NonNull SharedPreferences p, @NonNull SettingKey prefKey, String value) {
		final SharedPreferences.Editor editor = p.edit();
		editor.putString(prefKey.getKey(), value);
		editor.commit();
	}

	/**
	 * Sends the read to the store that owns the key, then applies getBooleanFrom's device override
	 * and type fallback.
	 */
	public static boolean getBoolean(@NonNull SettingKey settingKey) {
		if (EXCLUDED_KEYS.contains(settingKey)) {
			return getBooleanFrom(getExcludedPreferences(), settingKey);
		} else {
			return getBooleanFrom(getAppPreferences(), settingKey);
		}
	}

	/**
	 * Reads the key with its declared default. When the stored value is not a boolean, the
	 * platform throws ClassCastException and the value's string form is parsed instead.
	 */
	public static boolean getBooleanFrom(@NonNull SharedPreferences p, @NonNull SettingKey settingKey) {
		try {
			// キーパッド表示のフラグは Chrome OS (Chromebook) の場合はfalseを返す
			if (settingKey == SettingKey.USE_KEYPAD || settingKey == SettingKey.USE_KEYPAD_LANDSCAPE) {
				CalcNoteApplication application = CalcNoteApplication.getInstance();
				// USE_KEYPAD and USE_KEYPAD_LANDSCAPE read as false whenever isChromeOsArcDevice()
				// is true, whatever is stored, so writes to these keys are invisible through this
				// getter on such devices.
				if (application.isChromeOsArcDevice()) {
					return false;
				}
			}
			return p.getBoolean(settingKey.getKey(), (Boolean) settingKey.getDefault());
		} catch (ClassCastException e) {
			// Fallback example: a stored string "true" yields true and "yes" yields false, since
			// Boolean.parseBoolean only accepts a case-insensitive "true".
			return Boolean.parseBoolean(p.getAll().get(settingKey.getKey()) == null ? settingKey.getDefault().toString() : p.getAll().get(settingKey.getKey()).toString());
		}
	}

	@NonNull
	public static SharedPreferences getExcludedPreferences() {
		// Private store named "excluded_preferences", used for every key in EXCLUDED_KEYS.
		return CalcNoteApplication.getInstance().getSharedPreferences("excluded_preferences", Context.MODE_PRIVATE);
	}

	/**
	 * Routed int read. The constructor relies on it for LAST_LAUNCHED_VERSION and for the
	 * Integer.MAX_VALUE syntax-color check.
	 */
	public static int getInt(@NonNull SettingKey settingKey) {
		if (EXCLUDED_KEYS.contains(settingKey)) {
			return getIntFrom(getExcludedPreferences(), settingKey);
		} else {
			return getIntFrom(getAppPreferences(), settingKey);
		}
	}

	/**
	 * Reads with the key's Integer default. If the value was stored under another type, the
	 * ClassCastException leads to Integer.parseInt, so the string "12" gives 12. A non-numeric
	 * string throws NumberFormatException to the caller.
	 */
	public static int getIntFrom(@NonNull SharedPreferences p, @NonNull SettingKey settingKey) {
		try {
			return p.getInt(settingKey.getKey(), (Integer) settingKey.getDefault());
		} catch (ClassCastException e) {
			return Integer.parseInt(p.getAll().get(settingKey.getKey()) == null ? settingKey.getDefault().toString() : p.getAll().get(settingKey.getKey()).toString());
		}
	}

	/**
	 * Uses the same read-then-parse pattern for longs. If the key's default is not a Long, the
	 * cast itself throws ClassCastException and the string-parsing fallback runs instead.
	 */
	public static long getLongFrom(@NonNull SharedPreferences p, @NonNull SettingKey settingKey) {
		try {
			return p.getLong(settingKey.getKey(), (Long) settingKey.getDefault());
		} catch (ClassCastException e) {
			return Long.parseLong(p.getAll().get(settingKey.getKey()) == null ? settingKey.getDefault().toString() : p.getAll().get(settingKey.getKey()).toString());
		}
	}

	/**
	 * Routed typed read whose result type follows settingKey.getType(). Callers cast the result,
	 * as the constructor does for Theme and LineReferenceSymbol.
	 */
	public static Object getValue(@NonNull SettingKey settingKey) {
		if (EXCLUDED_KEYS.contains(settingKey)) {
			return getValueFrom(getExcludedPreferences(), settingKey);
		} else {
			return getValueFrom(getAppPreferences(), settingKey);
		}
	}

	/**
	 * Dispatches on the key's declared type. Primitives go through the typed getters, enums are
	 * parsed from the stored name with valueOf, and a type matching no branch returns the stored
	 * string.
	 */
	public static Object getValueFrom(@NonNull SharedPreferences p, @NonNull SettingKey settingKey) {
		if (settingKey.getType() == String.class) {
			return getStringFrom(p, settingKey);

		} else if (settingKey.getType() == Boolean.class) {
			return getBooleanFrom(p, settingKey);

		} else if (settingKey.getType() == Integer.class) {
			return getIntFrom(p, settingKey);

		} else if (settingKey.getType() == Long.class) {
			return getLongFrom(p, settingKey);

		} else if (settingKey.getType() == Float.class) {
			// Float keys use the same fallback inline, e.g. a stored string "1.5" becomes 1.5f.
			float value;
			try {
				value = p.getFloat(settingKey.getKey(), (Float) settingKey.getDefault());
			} catch (ClassCastException e) {
				value = Float.parseFloat(p.getAll().get(settingKey.getKey()) == null ? settingKey.getDefault().toString() : p.getAll().get(settingKey.getKey()).toString());
			}
			return value;

		} else {
			// Enum names are matched exactly with valueOf. On an unknown name, InputMethod,
			// KeypadMenuSize, CaretRowHighlighting and ScreenOrientation return SWIPE, SMALL,
			// DISABLED and PORTRAIT, and every other enum type goes to the outer catch.
			try {
				if (settingKey.getType() == FontType.class) {
					return FontType.valueOf(getStringFrom(p, settingKey));
				} else if (settingKey.getType() == ResultFormat.class) {
					return ResultFormat.valueOf(getStringFrom(p, settingKey));
				} else if (settingKey.getType() == RoundingMode.class) {
					return RoundingMode.valueOf(getStringFrom(p, settingKey));
				} else if (settingKey.getType() == KeypadSound.class) {
					return KeypadSound.valueOf(getStringFrom(p, settingKey));
				} else if (settingKey.getType() == InputMethod.class) {
					try {
						return InputMethod.valueOf(getStringFrom(p, settingKey));
					}catch(IllegalArgumentException e) {
						return InputMethod.SWIPE;
					}
				} else if (settingKey.getType() == KeypadButtonFontSize.class) {
					return KeypadButtonFontSize.valueOf(getStringFrom(p, settingKey));
				} else if (settingKey.getType() == KeypadMenuSize.class) {
					try {
						return KeypadMenuSize.valueOf(getStringFrom(p, settingKey));
					}catch(IllegalArgumentException e) {
						return KeypadMenuSize.SMALL;
					}
				} else if (settingKey.getType() == Theme.class) {
					return Theme.valueOf(getStringFrom(p, settingKey));
				} else if (settingKey.getType() == AngleUnit.class) {
					return AngleUnit.valueOf(getStringFrom(p, settingKey));
				} else if (settingKey.getType() == NumberType.class) {
					return NumberType.valueOf(getStringFrom(p, settingKey));
				} else if (settingKey.getType() == ResultAlignment.class) {
					return ResultAlignment.valueOf(getStringFrom(p, settingKey));
				} else if (settingKey.getType() == LineReferenceSymbol.class) {
					return LineReferenceSymbol.valueOf(getStringFrom(p, settingKey));
				} else if (settingKey.getType() == CaretRowHighlighting.class) {
					try {
						return CaretRowHighlighting.valueOf(getStringFrom(p, settingKey));
					}catch(IllegalArgumentException e) {
						return CaretRowHighlighting.DISABLED;
					}
				} else if(settingKey.getType() == ScreenOrientation.class) {
					try {
						return ScreenOrientation.valueOf(getStringFrom(p, settingKey));
					} catch (IllegalArgumentException e) {
						return ScreenOrientation.PORTRAIT;
					}
				} else if(settingKey.getType() == SummaryType.class) {
					return SummaryType.valueOf(getStringFrom(p, settingKey));
				} else if(settingKey.getType() == FloatingWidgetActivationMethod.class) {
					return FloatingWidgetActivationMethod.valueOf(getStringFrom(p, settingKey));
				} else if(settingKey.getType() == DateFormat.class) {
					return DateFormat.valueOf(getStringFrom(p, settingKey));
				} else if (settingKey.getType() == SupportedLanguage.class) {
					return SupportedLanguage.valueOf(getStringFrom(p, settingKey));
				} else if (settingKey.getType() == FileSortCondition.class) {
					return FileSortCondition.valueOf(getStringFrom(p, settingKey));
				} else if (settingKey.getType() == SharedFileFormat.class) {
					return SharedFileFormat.valueOf(getStringFrom(p, settingKey));
				} else if (settingKey.getType() == DarkTheme.class) {
					return DarkTheme.valueOf(getStringFrom(p, settingKey));
				} else if (settingKey.getType() == LineNoSeparator.class) {
					return LineNoSeparator.valueOf(getStringFrom(p, settingKey));
				}
			} catch (IllegalArgumentException e) {
				// An unknown enum name is reported as a WarningException carrying the
				// DebugInfo.describe text, only when that text is non-empty. It is then rethrown,
				// so the caller still receives the IllegalArgumentException.
				final CalcNoteApplication application = CalcNoteApplication.getInstance();
				final String debugInfo = DebugInfo.describe(application);
				if (!TextUtils.isEmpty(debugInfo)) {
					ViewHelper.recordException2(new WarningException(debugInfo, e));
				}
				throw e;
			}
			// Reached only for a declared type that matches none of the branches above, and
			// returns the stored string as it is.
			return getStringFrom(p, settingKey);
		}
	}

	@NonNull
	public static SharedPreferences getAppPreferences() {
		CalcNoteApplication application = CalcNoteApplication.getInstance();
		// The file name packageName + "_preferences" is the one the platform uses for an app's
		// default shared preferences, so this store is shared with default-preference helpers.
		return application.getSharedPreferences(application.getPackageName() + "_preferences", Context.MODE_PRIVATE);
	}

	/**
	 * Routed string read. For enum keys it returns the stored constant name rather than the enum
	 * value.
	 */
	public static String getString(@NonNull SettingKey settingKey) {
		if (EXCLUDED_KEYS.contains(settingKey)) {
			return getStringFrom(getExcludedPreferences(), settingKey);
		} else {
			return getStringFrom(getAppPreferences(), settingKey);
		}
	}

	/**
	 * Returns the raw string for the key, with two special cases: TAX_ROUND_BEHAVIOR is normalized
	 * through RoundingMode, and TAX_RATE must parse as a BigDecimal.
	 */
	public static String getStringFrom(@NonNull SharedPreferences p, @NonNull SettingKey settingKey) {
		try {
			if (settingKey == SettingKey.TAX_ROUND_BEHAVIOR) {
				RoundingMode roundingMode = RoundingMode.valueOf(p.getString(settingKey.getKey(), settingKey.getDefault().toString()));
				// HALF_EVEN の場合はデフォルト値に戻す
				if (roundingMode == RoundingMode.HALF_EVEN) {
					// Example: a stored "HALF_EVEN" returns the name of the key's default mode,
					// while "DOWN" or "HALF_UP" are returned unchanged. An unknown name makes
					// valueOf throw IllegalArgumentException out of this method.
					return ((RoundingMode) settingKey.getDefault()).name();
				}
				return roundingMode.name();
			} else if (settingKey == SettingKey.TAX_RATE) {
				try {//税率が数値として読めない場合は空文字
					// An absent rate parses "0" and passes the check. A stored "abc" fails and
					// yields "", while a valid "8.0" continues to the normal read below.
					new BigDecimal(p.getString(settingKey.getKey(), "0"));
				} catch (Exception ignored) {
					return "";
				}
			}

			// 設定値の取得
			String value = null;
			// The fallback string mirrors how writeValue stores values: an enum default becomes
			// its name, anything else its toString. A null default makes an absent key read as
			// null.
			if (settingKey.getDefault() != null) {
				if (settingKey.getType().isEnum()) {
					// Enum値はネーミングで文字列化する
					value = ((Enum) settingKey.getDefault()).name();
				} else {
					value = settingKey.getDefault().toString();
				}
			}

			return p.getString(settingKey.getKey(), value);

		} catch (ClassCastException e) {
			// For a value stored under a non-string type, its toString is returned, e.g. a stored
			// int 14 reads as "14".
			return (String)(p.getAll().get(settingKey.getKey()) == null ? settingKey.getDefault() : p.getAll().get(settingKey.getKey()).toString());
		}
	}

	/**
	 * Imports keypad menus from an exported JSON array. Button targets in custom button pads are
	 * rewritten to local ids, then the imported definitions are merged with the current ones and
	 * saved through KeypadManager.
	 */
	public static void importKeypadDefinitions(@NonNull Activity activity, String jsonString, @NonNull HashMap<String, String> idMaps) {
		JsonArray jsonKeypadMenuList = JsonParser.parseString(jsonString).getAsJsonArray();

		// ユーザー定義情報をまとめて読み込んでおく
		List<UserDefinedExtension> userDefinedExtensions = new ArrayList<>();
		// Loaded once before the loops, so each button value is matched by name against all
		// constants, actions, functions and lists without reloading for every button.
		userDefinedExtensions.addAll(UserDefinedConstantManager.load());
		userDefinedExtensions.addAll(UserDefinedActionManager.load());
		userDefinedExtensions.addAll(UserDefinedFunctionManager.load());
		userDefinedExtensions.addAll(UserDefinedListManager.load());

		// キーパッド定義に含まれるボタン定義
		for (int i = 0; i < jsonKeypadMenuList.size(); i++) {
			JsonObject jsonKeypad = jsonKeypadMenuList.get(i).getAsJsonObject();
			// keypadType must be a known KeypadType name. An unknown value throws
			// IllegalArgumentException before anything is saved.
			KeypadType keypadType = KeypadType.valueOf(jsonKeypad.get("keypadType").getAsString());

			if (keypadType == KeypadType.BUTTON_PAD) {//ボタンパッドの場合
				//標準定義以外の場合、ユーザー定義マップを書き換える
				if (!ButtonKeypadDefinition.isBuiltin(CommonUtils.getStringOrNull(jsonKeypad, "id"))) {
					// Only non-builtin BUTTON_PAD entries are rewritten. Their definitions field
					// is an array of arrays of button objects.
					JsonArray definitions = jsonKeypad.getAsJsonArray("definitions");
					for (int j = 0; j < definitions.size(); j++) {
						JsonArray baseDefinition = definitions.get(j).getAsJsonArray();
						for (int k = 0; k < baseDefinition.size(); k++) {
							JsonObject buttonDefinition = baseDefinition.get(k).getAsJsonObject();
							// Each button has up to three target slots. A value that
							// ButtonActionManager recognises as a button action is left as it is.
							String[] identifiers = {"main", "sub1", "sub2"};
							for (String identifier : identifiers) {
								final String extra = CommonUtils.getStringOrNull(buttonDefinition, identifier);
								if (ButtonActionManager.toButtonAction(extra) != null) {
									continue;
								}

								// 差し替え設定値が存在する場合
								if (idMaps.containsKey(extra)) {
									// First rewrite: an exported id that an import method matched
									// to an existing definition is replaced with that local id,
									// e.g. "A" becomes "B" when idMaps maps A to B.
									buttonDefinition.remove(identifier);
									buttonDefinition.addProperty(identifier, idMaps.get(extra));
								}

								// ユーザー定義一覧から対象の定数/処理を抽出
								for (UserDefinedExtension extension : userDefinedExtensions) {
									// Second rewrite, checked against the original slot value: if
									// a user-defined extension has exactly that name, its id
									// replaces the slot and overrides the idMaps result. Only the
									// first matching extension counts.
									if (extension.getName().equals(extra)) {
										buttonDefinition.remove(identifier);
										buttonDefinition.addProperty(identifier, extension.getId());
										break;
									}
								}
							}
						}
					}
				}
			}
		}

		//インポートした定義に、同等でない現在の定義を追加して保存
		final List<KeypadDefinition> importDefinitions = new ArrayList<>(KeypadManager.createFromJson(activity, jsonKeypadMenuList.toString()));
		final List<KeypadDefinition> currentDefinitions = KeypadManager.load(activity);
		for (final KeypadDefinition currentDefinition : currentDefinitions) {//移行先に既に同じデータが存在しないかを比較
			boolean exist = false;
			for (final KeypadDefinition importDefinition : importDefinitions) {
				if (currentDefinition.isEquivalent(importDefinition)) {
					exist = true;
					break;
				}
			}
			if (!exist) {
				importDefinitions.add(currentDefinition);
			}
		}
		KeypadManager.save(importDefinitions);
	}

	/**
	 * Restores an exported settings object. Plain and enum settings are written immediately in
	 * SettingKey order, while the five keypad and user-defined blobs are collected and imported
	 * afterwards in dependency order. The keypad visibility flags are then reset.
	 */
	public static void importSettings(@NonNull FragmentActivity host, @NonNull String jsonString) {
		JsonObject json = JsonParser.parseString(jsonString).getAsJsonObject();
		String keypadDefinition = null;
		String userDefinedConstants = null;
		String userDefinedActions = null;
		String userDefinedFunctions = null;
		String userDefinedLists = null;

		// Keys in EXCLUDED_KEYS are never taken from an import, so each of them keeps its local
		// value.
		for (SettingKey settingKey : SettingKey.values()) {
			if (EXCLUDED_KEYS.contains(settingKey)) {
				// 復旧対象外のキー
				continue;
			}

			// Export field names are derived from the enum constant's name through
			// DisplayUtils.toPreferenceKey, not from settingKey.getKey(). Renaming a constant
			// therefore changes which JSON field is read.
			final String preferenceKey = DisplayUtils.toPreferenceKey(settingKey.name());
			// A missing field or an explicit JSON null leaves the local value untouched.
			if (!json.has(preferenceKey) || json.get(preferenceKey) instanceof JsonNull) {
				// インポートファイルに値が無い場合は何もしない
				continue;
			}

			// These five values are only captured here, because importing them needs idMaps, which
			// is built after the loop.
			if (settingKey == SettingKey.KEYPAD_DEFINITIONS) {
				// キーパッド定義はインポート先でID変換
				keypadDefinition = json.get(preferenceKey).getAsString();
				continue;

			} else if (settingKey == SettingKey.USER_DEFINED_CONSTANTS) {
				// ユーザー定義定数はインポート先でID変換
				userDefinedConstants = json.get(preferenceKey).getAsString();
				continue;

			} else if (settingKey == SettingKey.USER_DEFINED_ACTIONS) {
				// ユーザー定義処理はインポート先でID変換
				userDefinedActions = json.get(preferenceKey).getAsString();
				continue;

			} else if (settingKey == SettingKey.USER_DEFINED_FUNCTIONS) {
				// ユーザー定義関数はインポート先でID変換
				userDefinedFunctions = json.get(preferenceKey).getAsString();
				continue;

			} else if (settingKey == SettingKey.USER_DEFINED_LIST) {
				// ユーザー定義リストはインポート先でID変換
				userDefinedLists = json.get(preferenceKey).getAsString();
				continue;

			} else if (settingKey == SettingKey.COMPUTATION_LINE_REFERENCE_SYMBOL) {
				// The line reference symbol is never restored itself. When the export lacks a
				// grammar definition, the symbol is folded into the thousands separator of the
				// local grammar instead.
				final SettingKey grammarKey = SettingKey.GRAMMAR_DEFINITION;
				final String grammarKeyString = DisplayUtils.toPreferenceKey(grammarKey.name());

				final boolean grammarUndefined;
				// The grammar counts as undefined when its field is absent or JSON null, matching
				// the skip rule above. A present grammar is handled by its own iteration of this
				// loop.
				if (json.has(grammarKeyString)) {
					JsonElement value = json.get(grammarKeyString);
					grammarUndefined = value instanceof JsonNull;
				} else {
					grammarUndefined = true;
				}

				if (grammarUndefined) {
					final GrammarDefinition definition;
					final String currentSettingValue = getString(grammarKey);
					if (TextUtils.isEmpty(currentSettingValue)) {
						definition = new GrammarDefinition();
					} else {
						// The local definition is parsed from its stored settings JSON, and an
						// empty value starts from a fresh GrammarDefinition.
						definition = GrammarDefinition.fromSettings((JsonObject) JsonParser.parseString(currentSettingValue));
					}

					GrammarDefinition newGrammar = definition;
					// Example: an exported DOLLAR sets the separator to DOLLAR and SHARP sets it
					// to SHARP. Any other symbol leaves the grammar as read, though it is still
					// written back by setString. An unknown name throws IllegalArgumentException.
					final LineReferenceSymbol symbol = LineReferenceSymbol.valueOf(json.get(preferenceKey).getAsString());
					if (symbol == LineReferenceSymbol.DOLLAR) {
						newGrammar = newGrammar.withThousandsSeparator(SeparatorSymbol.DOLLAR);
					} else if (symbol == LineReferenceSymbol.SHARP) {
						newGrammar = newGrammar.withThousandsSeparator(SeparatorSymbol.SHARP);
					}

					setString(grammarKey, newGrammar.toSettings().toString());
				}
				// 行参照記号の設定値自体は復旧しない
				continue;
			}

			// 各設定値を復旧
			if (settingKey.getType() == String.class) {
				// These string keys are checked before writing. A non-integer accuracy or text
				// size, or a non-numeric tax rate, throws out of importSettings, and keys already
				// written earlier in this loop stay written.
				if (settingKey == SettingKey.EDITOR_TEXT_SIZE || settingKey == SettingKey.COMPUTATION_ACCURACY || settingKey == SettingKey.COMPUTATION_ACCURACY_BIG_DECIMAL || settingKey == SettingKey.TAX_ACCURACY) {
					Integer.parseInt(json.get(preferenceKey).getAsString());

				} else if (settingKey == SettingKey.TAX_RATE) {
					Double.parseDouble(json.get(preferenceKey).getAsString());
				}

				setString(settingKey, json.get(preferenceKey).getAsString());
			} else if (settingKey.getType() == Boolean.class) {
				// Gson converts the element to the requested primitive, and an element that is not
				// a primitive throws from these calls.
				setBoolean(settingKey, json.get(preferenceKey).getAsBoolean());
			} else if (settingKey.getType() == Integer.class) {
				setInt(settingKey, json.get(preferenceKey).getAsInt());
			} else if (settingKey.getType() == Long.class) {
				setLong(settingKey, json.get(preferenceKey).getAsLong());
			} else if (settingKey.getType() == FontType.class) {
				// Enum settings are restored by exact constant name. An unknown name throws
				// IllegalArgumentException for every enum type except SupportedLanguage below.
				setValue(settingKey, FontType.valueOf(json.get(preferenceKey).getAsString()));
			} else if (settingKey.getType() == ResultFormat.class) {
				setValue(settingKey, ResultFormat.valueOf(json.get(preferenceKey).getAsString()));
			} else if (settingKey.getType() == RoundingMode.class) {
				setValue(settingKey, RoundingMode.valueOf(json.get(preferenceKey).getAsString()));
			} else if (settingKey.getType() == KeypadSound.class) {
				setValue(settingKey, KeypadSound.valueOf(json.get(preferenceKey).getAsString()));
			} else if (settingKey.getType() == InputMethod.class) {
				setValue(settingKey, InputMethod.valueOf(json.get(preferenceKey).getAsString()));
			} else if (settingKey.getType() == KeypadButtonFontSize.class) {
				setValue(settingKey, KeypadButtonFontSize.valueOf(json.get(preferenceKey).getAsString()));
			} else if (settingKey.getType() == KeypadMenuSize.class) {
				setValue(settingKey, KeypadMenuSize.valueOf(json.get(preferenceKey).getAsString()));
			} else if (settingKey.getType() == Theme.class) {
				setValue(settingKey, Theme.valueOf(json.get(preferenceKey).getAsString()));
			} else if (settingKey.getType() == AngleUnit.class) {
				setValue(settingKey, AngleUnit.valueOf(json.get(preferenceKey).getAsString()));
			} else if (settingKey.getType() == NumberType.class) {
				setValue(settingKey, NumberType.valueOf(json.get(preferenceKey).getAsString()));
			} else if (settingKey.getType() == ResultAlignment.class) {
				setValue(settingKey, ResultAlignment.valueOf(json.get(preferenceKey).getAsString()));
			} else if (settingKey.getType() == LineReferenceSymbol.class) {
				setValue(settingKey, LineReferenceSymbol.valueOf(json.get(preferenceKey).getAsString()));
			} else if (settingKey.getType() == CaretRowHighlighting.class) {
				setValue(settingKey, CaretRowHighlighting.valueOf(json.get(preferenceKey).getAsString()));
			} else if (settingKey.getType() == ScreenOrientation.class) {
				// On a phone screen type the orientation is set to PORTRAIT and the exported value
				// is not parsed at all.
				if (DisplayUtils.getScreenType(host) == ScreenType.PHONE) {//Phoneの場合は常に縦画面に
					setValue(settingKey, ScreenOrientation.PORTRAIT);
				} else {
					setValue(settingKey, ScreenOrientation.valueOf(json.get(preferenceKey).getAsString()));
				}
			} else if (settingKey.getType() == SummaryType.class) {
				setValue(settingKey, SummaryType.valueOf(json.get(preferenceKey).getAsString()));
			} else if (settingKey.getType() == FloatingWidgetActivationMethod.class) {
				setValue(settingKey, FloatingWidgetActivationMethod.valueOf(json.get(preferenceKey).getAsString()));
			} else if (settingKey.getType() == DateFormat.class) {
				setValue(settingKey, DateFormat.valueOf(json.get(preferenceKey).getAsString()));
			} else if (settingKey.getType() == SupportedLanguage.class) {
				// An unknown language name becomes SYSTEM_DEFAULT instead of throwing.
				SupportedLanguage language;
				try {
					language = SupportedLanguage.valueOf(json.get(preferenceKey).getAsString());
				}catch(IllegalArgumentException e) {
					// 不明な値の場合はクラッシュしないようにシステムデフォルトにする
					language = SupportedLanguage.SYSTEM_DEFAULT;
				}
				setValue(settingKey, language);
			} else if (settingKey.getType() == FileSortCondition.class) {
				setValue(settingKey, FileSortCondition.valueOf(json.get(preferenceKey).getAsString()));
			} else if (settingKey.getType() == SharedFileFormat.class) {
				setValue(settingKey, SharedFileFormat.valueOf(json.get(preferenceKey).getAsString()));
			} else if (settingKey.getType() == DarkTheme.class) {
				setValue(settingKey, DarkTheme.valueOf(json.get(preferenceKey).getAsString()));
			} else if (settingKey.getType() == LineNoSeparator.class) {
				setValue(settingKey, LineNoSeparator.valueOf(json.get(preferenceKey).getAsString()));
			} else {
				// A key whose declared type has no branch is reported as a WarningException and
				// skipped, and the loop continues.
				ViewHelper.recordException2(new WarningException("Detected unexpected. key=" + settingKey.name()));
			}
		}

		// Maps exported ids to equivalent local ids. The four user-defined imports fill it and
		// importKeypadDefinitions reads it, which is why keypad definitions are imported last.
		HashMap<String, String> idMaps = new HashMap<>();
		if (!TextUtils.isEmpty(userDefinedConstants)) {
			importUserDefinedConstants(userDefinedConstants, idMaps);
		}
		if (!TextUtils.isEmpty(userDefinedActions)) {
			importUserDefinedActions(userDefinedActions, idMaps);
		}
		if (!TextUtils.isEmpty(userDefinedFunctions)) {
			importUserDefinedFunctions(userDefinedFunctions, idMaps);
		}
		if (!TextUtils.isEmpty(userDefinedLists)) {
			importUserDefinedLists(userDefinedLists, idMaps);
		}
		if (!TextUtils.isEmpty(keypadDefinition)) { // キーパッド定義は必ずユーザー定義のあとに
			importKeypadDefinitions(host, keypadDefinition, idMaps);
		}

		// 表示フラグをキーパッド定義にあわせておく
		List<KeypadDefinition> allKeypadDefinition = KeypadManager.load(host);
		List<KeypadDefinition> allPortraitDefinition = KeypadManager.filter(host, allKeypadDefinition, true, KeypadOrientation.PORTRAIT);
		setBoolean(SettingKey.USE_KEYPAD, (!allPortraitDefinition.isEmpty()));
		List<KeypadDefinition> allLandscapeDefinition = KeypadManager.filter(host, allKeypadDefinition, true, KeypadOrientation.LANDSCAPE);
		setBoolean(SettingKey.USE_KEYPAD_LANDSCAPE, (!allLandscapeDefinition.isEmpty()));
	}


	/**
	 * Merges exported actions into the local list. A name that clashes with another kind of
	 * definition is skipped, and an equivalent local action maps the exported id to the local id.
	 * Otherwise the action is appended, unless an action with that name already exists.
	 */
	public static void importUserDefinedActions(@NonNull String jsonString, @NonNull HashMap<String, String> idMaps) {
		List<UserDefinedAction> currentDefinitions = UserDefinedActionManager.load();
		List<UserDefinedAction> importDefinitions = UserDefinedActionManager.load(jsonString);
		for (UserDefinedAction importDefinition : importDefinitions) {
			//処理名が定数と被ってないか
			if (UserDefinedConstantManager.isDefined(importDefinition.getName())) {
				continue;
			}

			//処理名が組み込み関数と被ってないか
			if (BuiltInFunctions.findFunction(importDefinition.getName()) != null) {
				continue;
			}

			//処理名がユーザー定義関数と被ってないか
			if (UserFunctionRegistry.getFunction(importDefinition.getName()) != null) {
				continue;
			}

			//処理名がリストと被ってないか
			if (UserDefinedListManager.isDefined(importDefinition.getName())) {
				continue;
			}

			for (UserDefinedAction currentDefinition : currentDefinitions) {//移行先に既に同じデータが存在しないかを比較
				if (currentDefinition.isEquivalent(importDefinition)) {
					// This mapping later lets keypad buttons that referred to the exported action
					// point at the equivalent local one. Only the first equivalent local action is
					// used.
					idMaps.put(importDefinition.getId(), currentDefinition.getId());
					break;
				}
			}

			// idMaps is shared by all four imports, so an id already mapped by an earlier
			// category's import also keeps this action from being appended.
			if (!idMaps.containsKey(importDefinition.getId())
					&& !UserDefinedActionManager.isDefined(importDefinition.getName())) {
				//互換対応処理
				//{$} or {#}を{LR}に
				String compatibleValue = importDefinition.getValue()
						.replace("{$}", "{LR}")
						.replace("{#}", "{LR}");

				// Old tokens are converted as in the constructor, e.g. "{$}+1" becomes "{LR}+1",
				// but only for actions that are actually appended.
				importDefinition.setValue(compatibleValue);

				currentDefinitions.add(importDefinition);
			}
		}
		// The whole local list, including appended entries, is saved even when nothing was
		// appended.
		UserDefinedActionManager.save(currentDefinitions);
	}

	/**
	 * Applies the same merge rules as importUserDefinedActions to constants, checking clashes
	 * against actions, built-in functions, user functions and lists, with no value rewriting.
	 */
	public static void importUserDefinedConstants(@NonNull String jsonString, @NonNull HashMap<String, String> idMaps) {
		final List<UserDefinedConstant> currentDefinitions = UserDefinedConstantManager.load();
		final List<UserDefinedConstant> importDefinitions = UserDefinedConstantManager.load(jsonString);
		for (UserDefinedConstant importDefinition : importDefinitions) {
			//定数名が処理と被ってないか
			if (UserDefinedActionManager.isDefined(importDefinition.getName())) {
				continue;
			}

			//定数名が組み込み関数と被ってないか
			if (BuiltInFunctions.findFunction(importDefinition.getName()) != null) {
				continue;
			}

			//定数名がユーザー定義関数と被ってないか
			if (UserFunctionRegistry.getFunction(importDefinition.getName()) != null) {
				continue;
			}

			//定数名がリストと被ってないか
			if (UserDefinedListManager.isDefined(importDefinition.getName())) {
				continue;
			}

			for (UserDefinedConstant currentDefinition : currentDefinitions) {//移行先に既に同じデータが存在しないかを比較
				if (currentDefinition.isEquivalent(importDefinition)) {
					idMaps.put(importDefinition.getId(), currentDefinition.getId());
					break;
				}
			}

			// An equivalent or same-named local constant keeps the exported one out, and the local
			// definition stays unchanged.
			if (!idMaps.containsKey(importDefinition.getId())
					&& !UserDefinedConstantManager.isDefined(importDefinition.getName())) {
				currentDefinitions.add(importDefinition);
			}
		}
		UserDefinedConstantManager.save(currentDefinitions);
	}

	/**
	 * Applies the same merge to functions, checking clashes against constants, actions, built-in
	 * functions and lists.
	 */
	public static void importUserDefinedFunctions(@NonNull String jsonString, @NonNull HashMap<String, String> idMaps) {
		final List<UserDefinedFunction> currentDefinitions = UserDefinedFunctionManager.load();
		final List<UserDefinedFunction> importDefinitions = UserDefinedFunctionManager.load(jsonString);
		for (UserDefinedFunction importDefinition : importDefinitions) {
			//関数名が定数と被ってないか
			if (UserDefinedConstantManager.isDefined(importDefinition.getName())) {
				continue;
			}

			//関数名が処理と被ってないか
			if (UserDefinedActionManager.isDefined(importDefinition.getName())) {
				continue;
			}

			//関数名が組み込み関数と被ってないか
			if (BuiltInFunctions.findFunction(importDefinition.getName()) != null) {
				continue;
			}

			//関数名がリストと被ってないか
			if (UserDefinedListManager.isDefined(importDefinition.getName())) {
				continue;
			}

			for (UserDefinedFunction currentDefinition : currentDefinitions) {//移行先に既に同じデータが存在しないかを比較
				if (currentDefinition.isEquivalent(importDefinition)) {
					idMaps.put(importDefinition.getId(), currentDefinition.getId());
					break;
				}
			}

			// The same-name check for functions goes through UserFunctionRegistry rather than
			// UserDefinedFunctionManager, so it reflects whatever that registry holds at call
			// time.
			if (!idMaps.containsKey(importDefinition.getId())
					&& UserFunctionRegistry.getFunction(importDefinition.getName()) == null) {
				currentDefinitions.add(importDefinition);
			}
		}
		UserDefinedFunctionManager.save(currentDefinitions);
	}

	/**
	 * Applies the same merge to lists, checking clashes against constants, actions, built-in
	 * functions and user functions.
	 */
	public static void importUserDefinedLists(@NonNull String jsonString, @NonNull HashMap<String, String> idMaps) {
		final List<UserDefinedList> currentDefinitions = UserDefinedListManager.load();
		final List<UserDefinedList> importDefinitions = UserDefinedListManager.load(jsonString);
		for (UserDefinedList importDefinition : importDefinitions) {
			//リスト名が定数と被ってないか
			if (UserDefinedConstantManager.isDefined(importDefinition.getName())) {
				continue;
			}

			//リスト名が処理と被ってないか
			if (UserDefinedActionManager.isDefined(importDefinition.getName())) {
				continue;
			}

			//リスト名が組み込み関数と被ってないか
			if (BuiltInFunctions.findFunction(importDefinition.getName()) != null) {
				continue;
			}

			//リスト名がユーザー定義関数と被ってないか
			if (UserFunctionRegistry.getFunction(importDefinition.getName()) != null) {
				continue;
			}

			for (UserDefinedList currentDefinition : currentDefinitions) {//移行先に既に同じデータが存在しないかを比較
				if (currentDefinition.isEquivalent(importDefinition)) {
					idMaps.put(importDefinition.getId(), currentDefinition.getId());
					break;
				}
			}

			if (!idMaps.containsKey(importDefinition.getId())
					&& !UserDefinedListManager.isDefined(importDefinition.getName())) {
				currentDefinitions.add(importDefinition);
			}
		}
		UserDefinedListManager.save(currentDefinitions);
	}

	/**
	 * Deletes the key asynchronously from the store it belongs to. Later typed reads then return
	 * the key's declared default.
	 */
	public static void removeKey(@NonNull SettingKey key) {
		if (EXCLUDED_KEYS.contains(key)) {
			final SharedPreferences p = getExcludedPreferences();
			final SharedPreferences.Editor editor = p.edit();
			editor.remove(key.getKey());
			editor.apply();

		} else {
			final SharedPreferences p = getAppPreferences();
			final SharedPreferences.Editor editor = p.edit();
			editor.remove(key.getKey());
			editor.apply();
		}
	}

	/**
	 * Clears the layout sizes and widget position with one batch per store, creating an editor
	 * only for a store that has a key to remove. With the current EXCLUDED_KEYS all five keys go
	 * to the excluded store, so only that editor is created.
	 */
	public static void removeLayoutKeys() {
		@Nullable SharedPreferences.Editor excludedEditor = null;
		@Nullable SharedPreferences.Editor appEditor = null;

		final SettingKey[] removables = {
				SettingKey.EDITOR_LAYOUT_WIDTH,
				SettingKey.EDITOR_LAYOUT_WIDTH_LANDSCAPE,
				SettingKey.KEYPAD_HEIGHT,
				SettingKey.KEYPAD_HEIGHT_ANDROID11_HIGHER,
				SettingKey.FLOATING_WIDGET_LOCATION,
		};

		for (SettingKey key : removables) {
			if (EXCLUDED_KEYS.contains(key)) {
				if (excludedEditor == null) {
					excludedEditor = getExcludedPreferences().edit();
				}
				excludedEditor.remove(key.getKey());
			} else {
				if (appEditor == null) {
					appEditor = getAppPreferences().edit();
				}
				appEditor.remove(key.getKey());
			}
		}

		if (excludedEditor != null) {
			excludedEditor.apply();
		}
		if (appEditor != null) {
			appEditor.apply();
		}
	}

	/**
	 * Routed boolean write with apply. For the keypad flags the value is stored even on devices
	 * where getBooleanFrom always reports false.
	 */
	public static void setBoolean(@NonNull SettingKey prefKey, boolean value) {
		if (EXCLUDED_KEYS.contains(prefKey)) {
			final SharedPreferences p = getExcludedPreferences();
			final SharedPreferences.Editor editor = p.edit();
			editor.putBoolean(prefKey.getKey(), value);
			editor.apply();

		} else {
			final SharedPreferences p = getAppPreferences();
			final SharedPreferences.Editor editor = p.edit();
			editor.putBoolean(prefKey.getKey(), value);
			editor.apply();
		}
	}

	/**
	 * Routed asynchronous int write; commitInt is the blocking variant.
	 */
	public static void setInt(@NonNull SettingKey prefKey, int value) {
		if (EXCLUDED_KEYS.contains(prefKey)) {
			final SharedPreferences p = getExcludedPreferences();
			final SharedPreferences.Editor editor = p.edit();
			editor.putInt(prefKey.getKey(), value);
			editor.apply();

		} else {
			final SharedPreferences p = getAppPreferences();
			final SharedPreferences.Editor editor = p.edit();
			editor.putInt(prefKey.getKey(), value);
			editor.apply();
		}
	}

	/**
	 * Blocking variant used by the constructor, so seeded syntax colors are persisted before the
	 * valueCache snapshot reads them.
	 */
	public static void commitInt(@NonNull SettingKey prefKey, int value) {
		if (EXCLUDED_KEYS.contains(prefKey)) {
			final SharedPreferences p = getExcludedPreferences();
			final SharedPreferences.Editor editor = p.edit();
			editor.putInt(prefKey.getKey(), value);
			editor.commit();

		} else {
			final SharedPreferences p = getAppPreferences();
			final SharedPreferences.Editor editor = p.edit();
			editor.putInt(prefKey.getKey(), value);
			editor.commit();
		}
	}

	/**
	 * Routed asynchronous long write.
	 */
	public static void setLong(@NonNull SettingKey prefKey, long value) {
		if (EXCLUDED_KEYS.contains(prefKey)) {
			final SharedPreferences p = getExcludedPreferences();
			final SharedPreferences.Editor editor = p.edit();
			editor.putLong(prefKey.getKey(), value);
			editor.apply();

		} else {
			final SharedPreferences p = getAppPreferences();
			final SharedPreferences.Editor editor = p.edit();
			editor.putLong(prefKey.getKey(), value);
			editor.apply();
		}
	}

	/**
	 * Routed typed write: EXCLUDED_KEYS picks the store and writeValue picks the encoding.
	 */
	public static void setValue(@NonNull SettingKey prefKey, Object value) {
		if (EXCLUDED_KEYS.contains(prefKey)) {
			writeValue(getExcludedPreferences(), prefKey, value);
		} else {
			writeValue(getAppPreferences(), prefKey, value);
		}
	}

	/**
	 * Encodes by the runtime type of value, matching what getValueFrom reads back: numbers and
	 * booleans natively, enums by name and everything else by toString.
	 */
	public static void writeValue(@NonNull SharedPreferences p, @NonNull SettingKey prefKey, Object value) {
		if (value instanceof Integer) {
			final SharedPreferences.Editor editor = p.edit();
			editor.putInt(prefKey.getKey(), (Integer) value);
			editor.apply();

		} else if (value instanceof Long) {
			final SharedPreferences.Editor editor = p.edit();
			editor.putLong(prefKey.getKey(), (Long) value);
			editor.apply();

		} else if (value instanceof Boolean) {
			final SharedPreferences.Editor editor = p.edit();
			editor.putBoolean(prefKey.getKey(), (Boolean) value);
			editor.apply();

		} else if (value instanceof Float) {
			final SharedPreferences.Editor editor = p.edit();
			editor.putFloat(prefKey.getKey(), (Float)value);
			editor.apply();

		} else if (value instanceof Double) {
			// A Double is narrowed and stored as a float, so 0.1d is read back as 0.1f, which
			// differs slightly from the original double.
			Float f = new Float((Double) value);
			final SharedPreferences.Editor editor = p.edit();
			editor.putFloat(prefKey.getKey(), f);
			editor.apply();

		} else {
			// Enums are written with name() rather than toString(), so a toString override cannot
			// change the string that getValueFrom's valueOf has to parse.
			if (value instanceof Enum) {
				applyString(p, prefKey, ((Enum) value).name()); // Enum値はネーミングで文字列化する
			} else {
				applyString(p, prefKey, value.toString());
			}
		}
	}

	/**
	 * Blocking write of a ResultFormat setting to the given store. The enum branch writes its name
	 * through commitString.
	 */
	public static void commitValue(@NonNull SharedPreferences p, @NonNull SettingKey prefKey, @NonNull ResultFormat value) {
		if ((Object) value instanceof Integer) {
			final SharedPreferences.Editor editor = p.edit();
			editor.putInt(prefKey.getKey(), (Integer) (Object) value);
			editor.commit();

		} else if ((Object) value instanceof Long) {
			final SharedPreferences.Editor editor = p.edit();
			editor.putLong(prefKey.getKey(), (Long) (Object) value);
			editor.commit();

		} else if ((Object) value instanceof Boolean) {
			final SharedPreferences.Editor editor = p.edit();
			editor.putBoolean(prefKey.getKey(), (Boolean) (Object) value);
			editor.commit();

		} else if ((Object) value instanceof Float) {
			final SharedPreferences.Editor editor = p.edit();
			editor.putFloat(prefKey.getKey(), (Float) (Object) value);
			editor.commit();

		} else if ((Object) value instanceof Double) {
			Float f = new Float((Double) (Object) value);
			final SharedPreferences.Editor editor = p.edit();
			editor.putFloat(prefKey.getKey(), f);
			editor.commit();

		} else {
			if (value instanceof Enum) {
				commitString(p, prefKey, value.name());// Enum値はネーミングで文字列化する
			} else {
				commitString(p, prefKey, value.toString());
			}
		}
	}

	/**
	 * Unregisters this object from both stores when it is finalized, and the finally block always
	 * runs the superclass finalizer.
	 */
	@Override
    public final void finalize() throws Throwable {
        try {
            getAppPreferences().unregisterOnSharedPreferenceChangeListener(this);
            getExcludedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        } finally {
            super.finalize();
        }
    }

	/**
	 * Handles changes to either store. Keys that map to a SettingKey trigger a backup change
	 * request and a comparison with valueCache, and for the grammar definition a reload in
	 * grammar-dependent button actions. Keys not found by SettingKey.fromKey, including those
	 * starting with "IABTCF_", cause no action.
	 */
	@Override
	public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		SettingKey prefKey = SettingKey.fromKey(key);
		if (prefKey != null) {// 管理対象
			// バックアップ対象の変更を通知
			BackupManager backupManager = new BackupManager(CalcNoteApplication.getInstance());
			// dataChanged is called for every managed key, including keys in the excluded store
			// and changes whose value equals the cached one.
			backupManager.dataChanged();

			// 値変更通知
			Object oldValue = valueCache.get(prefKey);
			// The value is read again through getValue rather than from the callback's store
			// argument, so routing and type parsing match every other read.
			Object newValue = getValue(prefKey);
			// Reference equality is checked first, then equals, and null on just one side counts
			// as a change. For example, cached true followed by a new true notifies nothing, while
			// null followed by "" notifies.
			if (oldValue != newValue && (oldValue == null || newValue == null || !oldValue.equals(newValue))) {
				for (final ResultListener listener : changeListeners) {
					listener.onResult(prefKey, newValue);
				}
				// The cache is updated only after all listeners have run, so a listener reading
				// valueCache still sees the old value.
				valueCache.put(prefKey, newValue);
			}

			// Seven button action singletons reload the grammar so that they use the newly stored
			// definition.
			if (prefKey == SettingKey.GRAMMAR_DEFINITION) {
				// 文法定義が変更された場合、文法定義を利用しているボタンアクションで文法定義を再読み込み
				DecimalPointButtonAction.INSTANCE.loadGrammarDefinition();
				ThousandsSeparatorButtonAction.INSTANCE.loadGrammarDefinition();
				ArgumentSeparatorButtonAction.INSTANCE.loadGrammarDefinition();
				LeftCommentButtonAction.INSTANCE.loadGrammarDefinition();
				RightCommentButtonAction.INSTANCE.loadGrammarDefinition();
				LineReferenceButtonAction.INSTANCE.loadGrammarDefinition();
				IntermediateExpressionButtonAction.INSTANCE.loadGrammarDefinition();
			}
		} else if (!TextUtils.isEmpty(key) && key.startsWith("IABTCF_")) {
			// IABTCF のキーは何もしない
			return;
		}
	}

	// Other names the callers use for the members above.
	public static final List<SettingKey> excludedKeys = EXCLUDED_KEYS, LOCAL_KEYS = EXCLUDED_KEYS, SECONDARY_STORE_KEYS = EXCLUDED_KEYS;
	/**
	 * These accessors forward straight to the methods above and add no logic, so they follow the
	 * same routing and fallback rules.
	 */
	public static SharedPreferences getDefaultPreferences() { return getAppPreferences(); }
	public static SharedPreferences getPrimaryStore() { return getAppPreferences(); }
	public static SharedPreferences getLocalPreferences() { return getExcludedPreferences(); }
	public static SharedPreferences getSecondaryStore() { return getExcludedPreferences(); }
	public static Object get(@NonNull SettingKey key) { return getValue(key); }
	public static Object getEnum(@NonNull SettingKey key) { return getValue(key); }
	public static Object getPreference(@NonNull SettingKey key) { return getValue(key); }
	public static void setPreference(@NonNull SettingKey key, Object value) { setValue(key, value); }
	public static void putInt(@NonNull SettingKey key, int value) { setInt(key, value); }
	/**
	 * Unlike the routed getters, this takes the store explicitly, so the caller must pass the
	 * store that owns the key.
	 */
	public static long getLong(@NonNull SharedPreferences p, @NonNull SettingKey key) { return getLongFrom(p, key); }
	/**
	 * Writes asynchronously to the given store without EXCLUDED_KEYS routing.
	 */
	public static void writeString(@NonNull SharedPreferences p, @NonNull SettingKey key, String value) { applyString(p, key, value); }
	public static void putString(@NonNull SettingKey key, String value) { setString(key, value); }
	public static void remove(@NonNull SettingKey key) { removeKey(key); }
}
