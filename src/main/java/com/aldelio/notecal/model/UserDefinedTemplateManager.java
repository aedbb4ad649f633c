package com.aldelio.notecal.model;

import app.startup.SettingKey;
import app.startup.AppPreferences;

import J3.b_2;

import R4.o_2;
import R4.u_2;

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
   * Null or empty data gives an empty list. If u_2 is thrown, templates added before it are kept
   * and the rest are skipped, so a partial list can be returned.
   */
  public static List<UserDefinedTemplate> load(String data)
  {
    List<UserDefinedTemplate> templates = new ArrayList<UserDefinedTemplate>();
    if (!TextUtils.isEmpty(data))
    {
      try
      {
        o_2 json = b_2.y(data).g();
        for (int i = 0; i < json.m.size(); i++)
        {
          UserDefinedTemplate template = UserDefinedTemplate.fromJson(json.l(i).h());
          templates.add(template);
        }
      }
      catch (u_2 exp)
      {
        // ignore
      }
    }
    return templates;
  }

  public static void save(List<UserDefinedTemplate> templates)
  {
    o_2 json = new o_2();
    for (UserDefinedTemplate template : templates)
    {
      json.k(template.toJson());
    }
    // The whole list replaces the stored value. An empty list still overwrites earlier templates.
    AppPreferences.setString(SettingKey.USER_DEFINED_TEMPLATES, json.toString());
  }
}
