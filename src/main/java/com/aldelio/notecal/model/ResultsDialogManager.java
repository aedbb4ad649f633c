/*
 * Loads and saves the list of results-dialog entries as one JSON array string under a single
 * preference key. When nothing is stored, load returns the built-in defaults and stores them at
 * once. Otherwise it rebuilds each entry from its "resultType" field through the matching
 * fromJson. If parsing throws, the key is removed and load runs again. save writes each entry's
 * toJson output in list order, so the stored order is the order load returns.
 */
package com.aldelio.notecal.model;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import app.startup.AppPreferences;
import app.startup.SettingKey;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class ResultsDialogManager {

    /**
     * Builds a fresh list of the eight built-in entries in display order; each entry keeps
     * whatever enabled state its constructor gives it.
     */
    private static List<ResultsDialogDefinition> getDefaults() {
        List<ResultsDialogDefinition> list = new ArrayList<>();
        list.add(new ResultDecimalDefinition());
        list.add(new ResultHexDecimalDefinition());
        list.add(new ResultOctalDefinition());
        list.add(new ResultBinaryDefinition());
        list.add(new ResultTwosComplementDefinition());
        list.add(new ResultExponentialNotationDefinition());
        list.add(new ResultTaxIncludedDefinition());
        list.add(new ResultTaxExcludedDefinition());
        return list;
    }

    /**
     * Returns an empty list for an empty value, although load only calls this with a non-empty
     * string.
     */
    private static List<ResultsDialogDefinition> createFromJson(String value) {
        final List<ResultsDialogDefinition> items = new ArrayList<>();
        if (!TextUtils.isEmpty(value)) {
            // These flags record whether the stored array already holds these two types, so that
            // lists saved without them still gain one entry of each.
            boolean existsExponentialNotation = false;
            boolean existsTwosComplement = false;

            final JsonArray array = JsonParser.parseString(value).getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                final JsonObject object = array.get(i).getAsJsonObject();
                // valueOf throws IllegalArgumentException for an unknown name, and a missing
                // "resultType" key throws as well; load catches either one and resets the stored
                // list.
                final ResultsType type = ResultsType.valueOf(object.get("resultType").getAsString());
                switch (type) {
                    case DECIMAL: {
                        ResultsDialogDefinition item = ResultDecimalDefinition.fromJson(object);
                        if (item != null) {
                            items.add(item);
                        }
                        break;
                    }
                    case HEX_DECIMAL: {
                        ResultsDialogDefinition item = ResultHexDecimalDefinition.fromJson(object);
                        if (item != null) {
                            items.add(item);
                        }
                        break;
                    }
                    case OCTAL: {
                        ResultsDialogDefinition item = ResultOctalDefinition.fromJson(object);
                        if (item != null) {
                            items.add(item);
                        }
                        break;
                    }
                    case BINARY: {
                        ResultsDialogDefinition item = ResultBinaryDefinition.fromJson(object);
                        if (item != null) {
                            items.add(item);
                        }
                        break;
                    }
                    case TWOS_COMPLEMENT_BINARY: {
                        ResultsDialogDefinition item = ResultTwosComplementDefinition.fromJson(object);
                        if (item != null) {
                            items.add(item);
                            existsTwosComplement = true;
                        }
                        break;
                    }
                    case EXPONENTIAL_NOTATION: {
                        ResultsDialogDefinition item = ResultExponentialNotationDefinition.fromJson(object);
                        if (item != null) {
                            items.add(item);
                            existsExponentialNotation = true;
                        }
                        break;
                    }
                    case TAX_INCLUDED: {
                        ResultsDialogDefinition item = ResultTaxIncludedDefinition.fromJson(object);
                        if (item != null) {
                            items.add(item);
                        }
                        break;
                    }
                    case TAX_EXCLUDED: {
                        ResultsDialogDefinition item = ResultTaxExcludedDefinition.fromJson(object);
                        if (item != null) {
                            items.add(item);
                        }
                        break;
                    }
                    case USER_DEFINED: {
                        ResultsDialogDefinition item = ResultUserDefinedDefinition.fromJson(object);
                        if (item != null) {
                            items.add(item);
                        }
                        break;
                    }
                }
            }
            // Missing entries are added in memory only, until save is called. For example, a
            // stored [DECIMAL, BINARY] loads as DECIMAL, BINARY, EXPONENTIAL_NOTATION (disabled),
            // TWOS_COMPLEMENT_BINARY (enabled).
            if (!existsExponentialNotation) {
                items.add(new ResultExponentialNotationDefinition().setEnabled(false));
            }
            if (!existsTwosComplement) {
                items.add(new ResultTwosComplementDefinition().setEnabled(true));
            }
        }
        return items;
    }

    public static List<ResultsDialogDefinition> load() {
        final List<ResultsDialogDefinition> items;
        final String value = AppPreferences.INSTANCE.getString(SettingKey.RESULTS_DIALOG_DEFINITIONS);
        // On first run, or after a reset, the defaults are written back at once, so the next load
        // parses them.
        if (TextUtils.isEmpty(value)) {
            items = getDefaults();
            save(items);
        } else {
            try {
                items = createFromJson(value);
            } catch (Exception e) {
                AppPreferences.INSTANCE.removeKey(SettingKey.RESULTS_DIALOG_DEFINITIONS);
                return load();
            }
        }
        return items;
    }

    /**
     * Overwrites the whole stored list. An empty list is stored as "[]", which load then parses
     * and fills with only the exponential-notation and two's-complement entries.
     */
    public static void save(List<ResultsDialogDefinition> items) {
        final JsonArray array = new JsonArray();
        for (ResultsDialogDefinition item : items) {
            array.add(item.toJson());
        }
        final String value = array.toString();
        AppPreferences.INSTANCE.setString(SettingKey.RESULTS_DIALOG_DEFINITIONS, value);
    }
}
