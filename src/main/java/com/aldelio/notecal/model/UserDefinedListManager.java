/*
 * Stores all user lists as one JSON array string in AppPreferences under USER_DEFINED_LIST. load
 * parses it, tolerating empty data and stopping at a syntax error, and save overwrites the whole
 * array. Unlike the function manager, saving refreshes no other state.
 */
package com.aldelio.notecal.model;

import com.google.gson.JsonArray;
import com.google.gson.JsonSyntaxException;
import com.google.gson.JsonParser;

import app.startup.SettingKey;
import app.startup.AppPreferences;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class UserDefinedListManager {

    /**
     * Loads and parses the stored data on every call. Names must match exactly, case included, and
     * a null name matches a stored list whose name is null.
     */
    public static boolean isDefined(String name) {
        for (final UserDefinedList obj : load()) {
            if (TextUtils.equals(obj.getName(), name)) {
                return true;
            }
        }
        return false;
    }

    public static List<UserDefinedList> load() {
        return load(AppPreferences.INSTANCE.getString(SettingKey.USER_DEFINED_LIST));
    }

    public static List<UserDefinedList> load(String data) {
        List<UserDefinedList> list = new ArrayList<>();

        // Empty data gives an empty list. A JsonSyntaxException during parsing returns whatever was read so far.
        if (!TextUtils.isEmpty(data)) {
            try {
                JsonArray _arr = JsonParser.parseString(data).getAsJsonArray();
                for (int i = 0; i < _arr.size(); i++) {
                    list.add(UserDefinedList.fromJson(_arr.get(i).getAsJsonObject()));
                }
            } catch (JsonSyntaxException e) {
                // nop
            }
        }

        return list;
    }

    /**
     * The stored array is replaced entirely, so any list missing from the argument is removed from
     * storage.
     */
    public static void save(List<UserDefinedList> list) {
        JsonArray _arr = new JsonArray();
        for (UserDefinedList obj : list) {
            _arr.add(obj.toJson());
        }

        AppPreferences.INSTANCE.setString(SettingKey.USER_DEFINED_LIST, _arr.toString());
    }
}
