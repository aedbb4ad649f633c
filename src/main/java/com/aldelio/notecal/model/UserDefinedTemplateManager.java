package com.aldelio.notecal.model;

import com.google.gson.JsonArray;
import com.google.gson.JsonSyntaxException;
import com.google.gson.JsonParser;

import app.startup.SettingKey;
import app.startup.AppPreferences;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class UserDefinedTemplateManager
{
  public static List<UserDefinedTemplate> load()
  {
    return load(AppPreferences.getString(SettingKey.USER_DEFINED_TEMPLATES));
  }

  /**
   * Null or empty data gives an empty list. If JsonSyntaxException is thrown, templates added before it are kept
   * and the rest are skipped, so a partial list can be returned.
   */
  public static List<UserDefinedTemplate> load(String data)
  {
    List<UserDefinedTemplate> templates = new ArrayList<UserDefinedTemplate>();
    if (!TextUtils.isEmpty(data))
    {
      try
      {
        JsonArray json = JsonParser.parseString(data).getAsJsonArray();
        for (int i = 0; i < json.size(); i++)
        {
          UserDefinedTemplate template = UserDefinedTemplate.fromJson(json.get(i).getAsJsonObject());
          templates.add(template);
        }
      }
      catch (JsonSyntaxException exp)
      {
        // ignore
      }
    }
    return templates;
  }

  public static void save(List<UserDefinedTemplate> templates)
  {
    JsonArray json = new JsonArray();
    for (UserDefinedTemplate template : templates)
    {
      json.add(template.toJson());
    }
    // The whole list replaces the stored value. An empty list still overwrites earlier templates.
    AppPreferences.setString(SettingKey.USER_DEFINED_TEMPLATES, json.toString());
  }
}
