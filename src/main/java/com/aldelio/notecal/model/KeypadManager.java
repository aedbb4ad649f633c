/*
 * Reads, writes, filters and migrates the keypad definitions kept as one JSON array under
 * SettingKey.KEYPAD_DEFINITIONS in AppPreferences. Each array element has a keypadType string that
 * selects the class that parses it, and createFromJson and load use the same dispatch. When
 * nothing is stored, load falls back to screen-type defaults; otherwise it adds any missing
 * converter pads and, on tablets, a landscape calculator pad, saving after each addition. The
 * filter overloads narrow a list by screen type, orientation and enabled state, and save writes a
 * list back through toJson.
 */
package com.aldelio.notecal.model;

import app.startup.AppPreferences;
import app.startup.SettingKey;

import com.google.gson.JsonParser;

import app.util.CommonUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import app.graphics.ViewHelper;

import android.app.Activity;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import display.DisplayUtils;

/**
 * Every member is static, so the class is used without instances.
 */
public abstract class KeypadManager {

    /**
     * Parses a JSON array of definitions without touching stored preferences. A null or empty
     * string yields an empty list. A JsonParseException is recorded through ViewHelper, and the
     * entries parsed before it stay in the result.
     */
    public static List<KeypadDefinition> createFromJson(final Activity activity, final String json) {

        final List<KeypadDefinition> keypadDefinitions = new ArrayList<>();

        if (TextUtils.isEmpty(json) == false) {
            try {
                final JsonArray keypadDefinitionArray = JsonParser.parseString(json).getAsJsonArray();
                for (int i = 0 ; i < keypadDefinitionArray.size() ; i++) {
                    final JsonObject jsonObject = keypadDefinitionArray.get(i).getAsJsonObject();
                    // The keypadType property picks the parser, so its string must match a
                    // KeypadType constant name exactly, e.g. "UNIT_CONVERTER_PAD".
                    final KeypadType keypadType = KeypadType.valueOf(jsonObject.get("keypadType").getAsString());

                    switch (keypadType) {
                        case BUTTON_PAD:
                            // Button pads need the activity to parse, and a null result drops the
                            // entry. The converter parsers' results are added as they are.
                            ButtonKeypadDefinition buttonKeypadDefinition = ButtonKeypadDefinition.fromJson(activity, jsonObject);
                            if (buttonKeypadDefinition != null) {
                                keypadDefinitions.add(buttonKeypadDefinition);
                            }
                            break;

                        case UNIT_CONVERTER_PAD:
                            keypadDefinitions.add(UnitConverterKeypadDefinition.fromJson(jsonObject));
                            break;

                        case CURRENCY_CONVERTER_PAD:
                            keypadDefinitions.add(CurrencyConverterKeypadDefinition.fromJson(jsonObject));
                            break;

                        default:
                            break;
                    }
                }
            } catch (JsonParseException e) {
                ViewHelper.recordException(e);
            }
        }

        return keypadDefinitions;
    }

    /**
     * Keeps the definitions that fit the device right now. User-made button pads must match the
     * device screen type, every definition must match the orientation the activity reports, and a
     * non-null enabled must equal the definition's flag; a null enabled keeps both states. Input
     * order is kept and the input list is not changed.
     */
    public static List<KeypadDefinition> filter(final Activity activity, final List<KeypadDefinition> keypadDefinitions, final Boolean enabled) {
        final int actualOrientation = DisplayUtils.getOrientation(activity);
        final List<KeypadDefinition> filteredKeypadDefinitions = new ArrayList<>();
        for (KeypadDefinition keypadDefinition : keypadDefinitions) {
            // Builtin pads and non-button pads skip the screen-type check, so they pass on any
            // screen size.
            if (keypadDefinition.isBuiltin() == false
                    && keypadDefinition instanceof ButtonKeypadDefinition
                    && ((ButtonKeypadDefinition) keypadDefinition).getScreenType() != DisplayUtils.getScreenType(activity)) {
                continue;
            }

            // Compares Configuration orientation values, e.g. a PORTRAIT pad maps to
            // Configuration.ORIENTATION_PORTRAIT and is dropped while the activity reports
            // landscape.
            if (keypadDefinition.getKeypadOrientation().toConfigurationOrientation() != actualOrientation) {
                continue;
            }

            if (enabled != null) {
                if (keypadDefinition.isEnabled() != enabled.booleanValue()) {
                    continue;
                }
            }

            filteredKeypadDefinitions.add(keypadDefinition);
        }
        return filteredKeypadDefinitions;
    }

    /**
     * Same rules as the three-argument filter, except that the orientation is the one passed in
     * rather than the one read from the activity.
     */
    public static List<KeypadDefinition> filter(final Activity activity, final List<KeypadDefinition> keypadDefinitions, final Boolean enabled, final KeypadOrientation orientation) {

        final List<KeypadDefinition> filteredKeypadDefinitions = new ArrayList<>();
        for (KeypadDefinition keypadDefinition : keypadDefinitions) {
            if (keypadDefinition.isBuiltin() == false
                    && keypadDefinition instanceof ButtonKeypadDefinition
                    && ((ButtonKeypadDefinition) keypadDefinition).getScreenType() != DisplayUtils.getScreenType(activity)) {
                continue;
            }
            if (keypadDefinition.getKeypadOrientation() != orientation) {
                continue;
            }
            if (enabled != null) {
                if (keypadDefinition.isEnabled() != enabled.booleanValue()) {
                    continue;
                }
            }
            filteredKeypadDefinitions.add(keypadDefinition);
        }
        return filteredKeypadDefinitions;
    }

    /**
     * Checks orientation only: no screen-type or enabled check, so disabled pads and pads for
     * other screen types are kept.
     */
    public static List<KeypadDefinition> filter(final List<KeypadDefinition> keypadDefinitions,
                                                final KeypadOrientation orientation) {

        final List<KeypadDefinition> filteredKeypadDefinitions = new ArrayList<>();
        for (KeypadDefinition keypadDefinition : keypadDefinitions) {
            if (keypadDefinition.getKeypadOrientation() == orientation) {
                filteredKeypadDefinitions.add(keypadDefinition);
            }
        }
        return filteredKeypadDefinitions;
    }

    /**
     * Builds the initial list: the button pads for the device screen type, then portrait and
     * landscape unit and currency converter pads. Phones get three button pads and both tablet
     * types get four, including a landscape calculator pad. Any other screen type gets only the
     * four converter pads. The shared static instances are added directly.
     */
    private static List<KeypadDefinition> getDefaults(final Activity activity) {
        final List<KeypadDefinition> keypadDefinitions = new ArrayList<>();

        switch (DisplayUtils.getScreenType(activity)) {
            case PHONE:
                keypadDefinitions.add(ButtonKeypadDefinition.PHONE_NUMERIC_CALCULATOR_PAD);
                keypadDefinitions.add(ButtonKeypadDefinition.PHONE_MATH_PAD);
                keypadDefinitions.add(ButtonKeypadDefinition.PHONE_HEX_PAD);
                break;

            case TABLET_7:
                keypadDefinitions.add(ButtonKeypadDefinition.TABLET7_NUMERIC_CALCULATOR_PAD);
                keypadDefinitions.add(ButtonKeypadDefinition.TABLET7_MATH_PAD);
                keypadDefinitions.add(ButtonKeypadDefinition.TABLET7_HEX_PAD);
                keypadDefinitions.add(ButtonKeypadDefinition.TABLET7_LANDSCAPE_CALCULATOR_PAD);
                break;

            case TABLET_10:
                keypadDefinitions.add(ButtonKeypadDefinition.TABLET10_NUMERIC_CALCULATOR_PAD);
                keypadDefinitions.add(ButtonKeypadDefinition.TABLET10_MATH_PAD);
                keypadDefinitions.add(ButtonKeypadDefinition.TABLET10_HEX_PAD);
                keypadDefinitions.add(ButtonKeypadDefinition.TABLET10_LANDSCAPE_CALCULATOR_PAD);
                break;

            default:
                // NOP
                break;
        }

        keypadDefinitions.add(UnitConverterKeypadDefinition.INSTANCE_PORTRAIT);
        keypadDefinitions.add(CurrencyConverterKeypadDefinition.INSTANCE_PORTRAIT);
        keypadDefinitions.add(UnitConverterKeypadDefinition.INSTANCE_LANDSCAPE);
        keypadDefinitions.add(CurrencyConverterKeypadDefinition.INSTANCE_LANDSCAPE);

        return keypadDefinitions;
    }

    /**
     * Load saved Keypad definitions.
     *
     * @param activity the Activity
     * @return a list of {@link KeypadDefinition}
     */
    public static List<KeypadDefinition> load(final Activity activity) {
        // An empty stored string means nothing has been saved yet, so the defaults are built and
        // saved at once, and later calls parse them from preferences.
        final String json = AppPreferences.INSTANCE.getString(SettingKey.KEYPAD_DEFINITIONS);
        List<KeypadDefinition> keypadDefinitions;

        if (TextUtils.isEmpty(json)) {
            keypadDefinitions = getDefaults(activity);
            KeypadManager.save(keypadDefinitions);
        } else {
            keypadDefinitions = new ArrayList<>();

            try {
                final JsonArray keypadDefinitionArray = JsonParser.parseString(json).getAsJsonArray();
                for (int i = 0 ; i < keypadDefinitionArray.size() ; i++) {
                    final JsonObject jsonObject = keypadDefinitionArray.get(i).getAsJsonObject();
                    final KeypadType keypadType = KeypadType.valueOf(jsonObject.get("keypadType").getAsString());

                    switch (keypadType) {
                        case BUTTON_PAD:
                            ButtonKeypadDefinition buttonKeypadDefinition = ButtonKeypadDefinition.fromJson(activity, jsonObject);
                            if (buttonKeypadDefinition != null) {
                                keypadDefinitions.add(buttonKeypadDefinition);
                            }
                            break;

                        case UNIT_CONVERTER_PAD:
                            keypadDefinitions.add(UnitConverterKeypadDefinition.fromJson(jsonObject));
                            break;

                        case CURRENCY_CONVERTER_PAD:
                            keypadDefinitions.add(CurrencyConverterKeypadDefinition.fromJson(jsonObject));
                            break;

                        default:
                            break;
                    }
                }
            } catch (JsonParseException e) {
                // Stored JSON that cannot be parsed is removed and load is called again, so the
                // list is rebuilt from what is stored after the removal.
                AppPreferences.INSTANCE.removeKey(SettingKey.KEYPAD_DEFINITIONS);
                return load(activity);
            }

            // Makes sure a unit converter pad exists for both portrait and landscape. A missing
            // one is appended as the shared instance and the list is saved straight away, so the
            // addition persists even if the caller changes nothing.
            boolean hasUnitConverterKeypadPortrait = false;
            boolean hasUnitConverterKeypadLandscape = false;
            for (KeypadDefinition keypadDefinition : keypadDefinitions) {
                if (keypadDefinition instanceof UnitConverterKeypadDefinition) {
                    switch (keypadDefinition.getKeypadOrientation()) {
                        case PORTRAIT:
                            hasUnitConverterKeypadPortrait = true;
                            break;

                        case LANDSCAPE:
                            hasUnitConverterKeypadLandscape = true;
                            break;

                        default:
                            break;
                    }
                }
            }
            if (hasUnitConverterKeypadPortrait == false) {
                keypadDefinitions.add(UnitConverterKeypadDefinition.INSTANCE_PORTRAIT);
                KeypadManager.save(keypadDefinitions);
            }
            if (hasUnitConverterKeypadLandscape == false) {
                keypadDefinitions.add(UnitConverterKeypadDefinition.INSTANCE_LANDSCAPE);
                KeypadManager.save(keypadDefinitions);
            }

            // Same check for currency converter pads, each missing orientation appended and saved
            // separately.
            boolean hasCurrencyConverterKeypadPortrait = false;
            boolean hasCurrencyConverterKeypadLandscape = false;
            for (KeypadDefinition keypadDefinition : keypadDefinitions) {
                if (keypadDefinition instanceof CurrencyConverterKeypadDefinition) {
                    switch (keypadDefinition.getKeypadOrientation()) {
                        case PORTRAIT:
                            hasCurrencyConverterKeypadPortrait = true;
                            break;

                        case LANDSCAPE:
                            hasCurrencyConverterKeypadLandscape = true;
                            break;

                        default:
                            // NOP
                            break;
                    }
                }
            }
            if (hasCurrencyConverterKeypadPortrait == false) {
                keypadDefinitions.add(CurrencyConverterKeypadDefinition.INSTANCE_PORTRAIT);
                KeypadManager.save(keypadDefinitions);
            }
            if (hasCurrencyConverterKeypadLandscape == false) {
                keypadDefinitions.add(CurrencyConverterKeypadDefinition.INSTANCE_LANDSCAPE);
                KeypadManager.save(keypadDefinitions);
            }

            // On tablets a definition with id LANDSCAPE_PAD must exist. If one is found the list
            // is returned at once; otherwise the calculator pad for the tablet size is appended
            // and saved. Phones skip this step.
            ScreenType screenType = DisplayUtils.getScreenType(activity);
            if (screenType.isTablet()) {
                for (KeypadDefinition keypadDefinition : keypadDefinitions) {
                    if (TextUtils.equals(keypadDefinition.getId(), "LANDSCAPE_PAD")) {
                        return keypadDefinitions;
                    }
                }

                // A tablet type other than TABLET_7 or TABLET_10 appends nothing here, but the
                // list is still saved below.
                if (screenType == ScreenType.TABLET_7) {
                    keypadDefinitions.add(ButtonKeypadDefinition.TABLET7_LANDSCAPE_CALCULATOR_PAD);
                } else if (screenType == ScreenType.TABLET_10) {
                    keypadDefinitions.add(ButtonKeypadDefinition.TABLET10_LANDSCAPE_CALCULATOR_PAD);
                }

                KeypadManager.save(keypadDefinitions);
            }
        }

        return keypadDefinitions;
    }

    /**
     * Rewrites the stored JSON so that user-made button pads refer to user-defined constants,
     * actions and functions by id instead of by name. It runs only when the stored last launched
     * version value is from 1 to 1065 inclusive and definitions are stored. The array is written
     * back only if at least one value changed.
     */
    public static void migrateForIdBase(final Activity activity) {
        final int lastLaunchedVersion = AppPreferences.INSTANCE.getInt(SettingKey.LAST_LAUNCHED_VERSION);
        if (lastLaunchedVersion == 0 || lastLaunchedVersion > 1065) {
            return;
        }

        final String json = AppPreferences.INSTANCE.getString(SettingKey.KEYPAD_DEFINITIONS);

        if (TextUtils.isEmpty(json)) {
            return;
        }

        final List<UserDefinedConstant> userDefinedConstants = UserDefinedConstantManager.load();
        final List<UserDefinedAction> userDefinedActions = UserDefinedActionManager.load();
        final List<UserDefinedFunction> userDefinedFunctions = UserDefinedFunctionManager.load();

        boolean isModified = false;
        final JsonArray keypadDefinitionArray = JsonParser.parseString(json).getAsJsonArray();
        for (int i = 0 ; i < keypadDefinitionArray.size() ; i++) {
            boolean isFound;
            final JsonObject jsonObject = keypadDefinitionArray.get(i).getAsJsonObject();

            final String keypadType = jsonObject.get("keypadType").getAsString();
            // Only BUTTON_PAD entries whose id is not builtin are rewritten; converter pads and
            // builtin pads are left as stored.
            if (KeypadType.valueOf(keypadType) != KeypadType.BUTTON_PAD) {
                continue;
            }

            final String id = CommonUtils.getStringOrNull(jsonObject, "id");
            if (ButtonKeypadDefinition.isBuiltin(id)) {
                continue;
            }

            // The definitions property holds one array per page, and each page holds button
            // objects whose main, sub1 and sub2 values are examined.
            final JsonArray pageArray = jsonObject.getAsJsonArray("definitions");
            for (int p = 0 ; p < pageArray.size() ; p++) {
                final JsonArray buttonArray = pageArray.get(p).getAsJsonArray();
                for (int b = 0 ; b < buttonArray.size() ; b++) {
                    final JsonObject buttonObject = buttonArray.get(b).getAsJsonObject();
                    for (String field : new String[] {"main", "sub1", "sub2"}) {
                        final String value = CommonUtils.getStringOrNull(buttonObject, field);
                        // Values that already resolve to a button action are left alone. Other
                        // values are matched by exact name against constants, then actions, then
                        // functions, and the first match wins. For example, a sub1 value equal to
                        // a constant's name becomes that constant's id, and the action and
                        // function lists are not searched.
                        if (ButtonActionManager.toButtonAction(value) != null) {
                            continue;
                        }

                        isFound = false;

                        for (UserDefinedConstant constant : userDefinedConstants) {
                            if (TextUtils.equals(constant.getName(), value)) {
                                // The change is made to a JsonObject inside keypadDefinitionArray,
                                // so serializing the array at the end includes it.
                                buttonObject.remove(field);
                                buttonObject.addProperty(field, constant.getId());
                                isFound = true;
                                isModified = true;
                                break;
                            }
                        }

                        if (isFound) {
                            continue;
                        }

                        for (UserDefinedAction action : userDefinedActions) {
                            if (TextUtils.equals(action.getName(), value)) {
                                buttonObject.remove(field);
                                buttonObject.addProperty(field, action.getId());
                                isFound = true;
                                isModified = true;
                                break;
                            }
                        }

                        if (isFound) {
                            continue;
                        }

                        // No isFound flag is set here because functions are the last list
                        // searched.
                        for (UserDefinedFunction function : userDefinedFunctions) {
                            if (TextUtils.equals(function.getName(), value)) {
                                buttonObject.remove(field);
                                buttonObject.addProperty(field, function.getId());
                                isModified = true;
                                break;
                            }
                        }
                    }
                }
            }
        }

        if (isModified) {
            AppPreferences.INSTANCE.setString(SettingKey.KEYPAD_DEFINITIONS, keypadDefinitionArray.toString());
        }
    }

    /**
     * Serializes each definition through toJson in list order and overwrites the whole stored
     * array. An empty list stores "[]", which load parses instead of treating it as unsaved.
     */
    public static void save(final List<KeypadDefinition> keypadDefinitions) {
        final JsonArray jsonArray = new JsonArray();
        for (KeypadDefinition keypadDefinition : keypadDefinitions) {
            jsonArray.add(keypadDefinition.toJson());
        }
        AppPreferences.INSTANCE.setString(SettingKey.KEYPAD_DEFINITIONS, jsonArray.toString());
    }
}
