/*
 * Stores the list of user-defined constants as one JSON array under a single preference key. save
 * replaces the whole array, and load rebuilds the constants in stored order. isDefined reloads and
 * parses that stored list on every call.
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

public abstract class UserDefinedConstantManager {

  public static List<UserDefinedConstant> load() {
    String jsonString = AppPreferences.INSTANCE.getString(SettingKey.USER_DEFINED_CONSTANTS);
    return load(jsonString);
  }

  /**
   * Null or empty text gives an empty list. If a JsonParseException occurs, the constants read
   * before it are returned.
   */
  public static List<UserDefinedConstant> load(String json) {
    List<UserDefinedConstant> constants = new ArrayList<>();

    if (!TextUtils.isEmpty(json)) {
      try {
        JsonArray jsonFunctions = JsonParser.parseString(json).getAsJsonArray();

        int size = jsonFunctions.size();
        for (int idx = 0; idx < size; ++ idx) {
          JsonObject functionObj = jsonFunctions.get(idx).getAsJsonObject();
          constants.add(UserDefinedConstant.fromJson(functionObj));
        }

      } catch (JsonParseException e) {
        // ignore
      }
    }

    return constants;
  }

  public static void save(List<UserDefinedConstant> constants) {
    JsonArray jsonArray = new JsonArray();

    for (UserDefinedConstant constant : constants) {
      jsonArray.add(constant.toJson());
    }

    AppPreferences.INSTANCE.setString(SettingKey.USER_DEFINED_CONSTANTS, jsonArray.toString());
  }

  public static boolean isDefined(String constantName) {
    for (UserDefinedConstant constant : load()) {
      // Names are matched exactly and case-sensitively through TextUtils.equals, and a null name
      // matches a null argument.
      if (TextUtils.equals(constant.getName(), constantName)) return true;
    }

    return false;
  }
}
