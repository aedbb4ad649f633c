/*
 * Stores every user function as one JSON array string in AppPreferences under
 * USER_DEFINED_FUNCTIONS. load parses that string into objects. save(function) reads the stored
 * list, replaces or appends one entry and writes the whole list back. save(list) serialises the
 * list, then reloads UserFunctionRegistry and clears the cached script context and shared scope,
 * so later evaluation rebuilds them.
 */
package com.aldelio.notecal.model;

import com.google.gson.JsonArray;
import com.google.gson.JsonSyntaxException;
import com.google.gson.JsonParser;

import app.startup.SettingKey;
import app.startup.AppPreferences;

import android.text.TextUtils;

import com.aldelio.notecal.engine.function.ScriptScopeFactory;
import com.aldelio.notecal.engine.function.UserFunctionRegistry;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public abstract class UserDefinedFunctionManager {

    public static List<UserDefinedFunction> load() {
        String json = AppPreferences.INSTANCE.getString(SettingKey.USER_DEFINED_FUNCTIONS);

        return load(json);
    }

    public static List<UserDefinedFunction> load(String data) {
        List<UserDefinedFunction> list = new ArrayList<>();
        // Null or empty data gives an empty list. A JsonSyntaxException thrown while parsing stops loading and
        // returns whatever was read so far.
        if (!TextUtils.isEmpty(data)) {
            try {
                JsonArray _arr = JsonParser.parseString(data).getAsJsonArray();
                for (int i = 0; i < _arr.size(); i++) {
                    list.add(UserDefinedFunction.fromJson(_arr.get(i).getAsJsonObject()));
                }
            } catch (JsonSyntaxException e) {
                // nop
            }
        }
        return list;
    }

    public static void save(UserDefinedFunction function) {
        // Each single save re-reads and re-parses the stored array, then rewrites all of it.
        List<UserDefinedFunction> existing = load();

        // With an id, the first entry having the same id is replaced. If none matches, nothing is
        // added and the list is written back as it was. Without an id, the function gets a random
        // UUID (which sets its id) and is appended.
        if (!TextUtils.isEmpty(function.getId())) {
            for (int i = 0; i < existing.size(); i++) {
                if (TextUtils.equals(existing.get(i).getId(), function.getId())) {
                    existing.set(i, function);
                    break;
                }
            }
        } else {
            function.setId(UUID.randomUUID().toString());
            existing.add(function);
        }

        save(existing);
    }

    public static void save(List<UserDefinedFunction> functionList) {
        JsonArray _arr = new JsonArray();
        for (UserDefinedFunction func : functionList) {
            _arr.add(func.toJson());
        }

        AppPreferences.INSTANCE.setString(SettingKey.USER_DEFINED_FUNCTIONS, _arr.toString());

        // Runs only after the new array has been written to preferences, followed by clearing both
        // cached ScriptScopeFactory fields.
        UserFunctionRegistry.loadFunctions();
        ScriptScopeFactory.lastContext = null;
        ScriptScopeFactory.sharedScope = null;
    }
}
