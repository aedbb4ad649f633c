/*
 * Stores the list of user-defined actions as one JSON array under a single preference key. save
 * overwrites the whole array, and load reads it back entry by entry. isDefined reloads and parses
 * the stored list on every call.
 */
package com.aldelio.notecal.model;

import app.startup.AppPreferences;
import app.startup.SettingKey;

import com.google.gson.JsonParser;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class UserDefinedActionManager {

  public static List<UserDefinedAction> load() {
    String jsonString = AppPreferences.INSTANCE.getString(SettingKey.USER_DEFINED_ACTIONS);
    return load(jsonString);
  }

  /**
   * Null or empty text yields an empty list. A JsonParseException stops the loop, and the actions
   * read before it are returned.
   */
  public static List<UserDefinedAction> load(String json) {
    List<UserDefinedAction> actions = new ArrayList<>();

    // JsonArray will be placed array of actions
    if (!TextUtils.isEmpty(json)) {
      try {
        JsonArray jsonActions = JsonParser.parseString(json).getAsJsonArray();

        int size = jsonActions.size();
        for (int idx = 0; idx < size; ++ idx) {
          JsonObject functionObj = jsonActions.get(idx).getAsJsonObject();
          actions.add(UserDefinedAction.fromJson(functionObj));
        }

      } catch (JsonParseException e) {
        // ignore
      }
    }

    return actions;
  }

  public static void save(List<UserDefinedAction> actions) {
    JsonArray jsonArray = new JsonArray();

    for (UserDefinedAction action : actions) {
      jsonArray.add(action.toJson());
    }

    AppPreferences.INSTANCE.setString(SettingKey.USER_DEFINED_ACTIONS, jsonArray.toString());
  }

  public static boolean isDefined(String functionName) {
    for (UserDefinedAction action : load()) {
      // Names are matched exactly and case-sensitively, and a null name matches a null argument.
      if (TextUtils.equals(action.getName(), functionName)) return true;
    }

    return false;
  }
}
