package com.aldelio.notecal.model;

import app.startup.AppPreferences;
import app.startup.SettingKey;

import com.google.gson.JsonParser;

import units.UnitCategory;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Reads and writes the keypad's unit category list, stored as one JSON array under
 * KEYPAD_UNIT_CATEGORIES.
 */
public abstract class UnitCategoryManager {

  /**
   * Represents preference of unit categories.
   * She has unit category and visibility in the keypad.
   */
  public static class UnitCategoryPreference {

    private final UnitCategory category;
    private boolean enabled;

    /**
     * The constructor.
     *
     * @param category  Unit category
     * @param enabled   true if she is shown in the keypad.
     */
    public UnitCategoryPreference(UnitCategory category, boolean enabled) {
      this.category  = category;
      this.enabled   = enabled;
    }

    public UnitCategory getUnitCategory() {
      return this.category;
    }

    public boolean isEnabled() {
      return this.enabled;
    }

    public void setEnabled(boolean enabled) {
      this.enabled = enabled;
    }

    /**
     * Create JsonObject from this object.
     */
    public JsonObject toJson() {
      JsonObject json = new JsonObject();
      json.addProperty("category", this.category.name());
      json.addProperty("enabled", this.enabled);

      return json;
    }

    /**
     * Generate UnitCategoryPreference from JsonObject, or null if it cannot be read.
     *
     * @param json  UnitCategoryPreference as JSON object.
     */
    public static UnitCategoryPreference fromJson(JsonObject json) {
      // A missing key, a wrong type or a name with no matching UnitCategory constant all end here,
      // so callers get null, never an exception.
      try {
        String category = json.get("category").getAsString();
        boolean enabled = json.get("enabled").getAsBoolean();

        return new UnitCategoryPreference(UnitCategory.valueOf(category), enabled);

      } catch (Exception e) {
        return null;
      }
    }
  }

  /**
   * Load unit category preferences.
   */
  public static List<UnitCategoryPreference> load() {
    // Returns the stored entries in stored order, then every category not yet stored, with its
    // default visibility.
    List<UnitCategoryPreference> unitCategoryPreferences = new ArrayList<>();

    String json = AppPreferences.INSTANCE.getString(SettingKey.KEYPAD_UNIT_CATEGORIES);

    if (TextUtils.isEmpty(json)) {
      // Create new unit category preferences
      for (UnitCategory category : UnitCategory.values()) {
        unitCategoryPreferences.add(new UnitCategoryPreference(category, category.isShowDefault()));
      }

    } else {
      // Load from preferences
      try {
        JsonArray arrayPreferences = JsonParser.parseString(json).getAsJsonArray();

        // collect unit categories that already exists in this preferences
        Set<UnitCategory> existsSet = new HashSet<>();

        for (int idx = 0; idx < arrayPreferences.size(); ++idx) {
          // An entry that fromJson cannot read is skipped; the other stored entries are kept.
          UnitCategoryPreference unitCategoryPreference = UnitCategoryPreference.fromJson(arrayPreferences.get(idx).getAsJsonObject());
          if (unitCategoryPreference == null) {
            continue;
          }

          // append to list
          unitCategoryPreferences.add(unitCategoryPreference);
          // append to set
          existsSet.add(unitCategoryPreference.getUnitCategory());
        }

        // from available unit categories, filter not existing unit categories and append it
        for (UnitCategory category : UnitCategory.values()) {
          // Categories absent from the stored list are appended in enum order.
          if (!existsSet.contains(category)) {
            unitCategoryPreferences.add(new UnitCategoryPreference(category, category.isShowDefault()));
          }
        }

      } catch (Exception e) {
        // load failed...delete from preferences
        AppPreferences.INSTANCE.removeKey(SettingKey.KEYPAD_UNIT_CATEGORIES);

        // The key is removed before recursing; with the same stored string still there, the parse
        // would fail again and recurse again.
        return load();
      }
    }

    return unitCategoryPreferences;
  }

  /**
   * Return list of unit category that her preference with 'enabled' value matches.
   *
   * @param unitCategoryPreferences  List of unit category preference.
   * @param enabled                  Filter value
   */
  public static List<UnitCategory> filter(List<UnitCategoryPreference> unitCategoryPreferences, boolean enabled) {

    List<UnitCategory> result = new ArrayList<>();

    for (UnitCategoryPreference preference : unitCategoryPreferences) {
      if (preference.isEnabled() == enabled) {
        result.add(preference.getUnitCategory());
      }
    }

    return result;
  }

  /**
   * Save preferences.
   *
   * @param unitCategoryPreferences List of UnitCategoryPreferences to save.
   */
  public static void save(List<UnitCategoryPreference> unitCategoryPreferences) {
    JsonArray arrayPreferences = new JsonArray();

    for (UnitCategoryPreference preference : unitCategoryPreferences) {
      arrayPreferences.add(preference.toJson());
    }

    // Overwrites the whole stored list; the order of the given list is the order load returns.
    AppPreferences.INSTANCE.setString(SettingKey.KEYPAD_UNIT_CATEGORIES, arrayPreferences.toString());
  }

}
