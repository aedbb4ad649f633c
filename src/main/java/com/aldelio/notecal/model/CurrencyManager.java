/*
 * Keeps the user's keypad currencies, each with an enabled flag, as a JSON array string in app
 * preferences. load rebuilds the full list from that string or from each currency's default, and
 * save writes it back. filter, getOthers and isEnabled answer questions over a loaded list.
 * Deprecated currencies are dropped on both load and save, and the stored order is kept, with
 * unlisted currencies appended.
 */
package com.aldelio.notecal.model;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import app.startup.SettingKey;
import app.startup.AppPreferences;

import units.CurrencyUnit;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * utility for currency
 */
public abstract class CurrencyManager {

  /**
   * Mutable pairing of one currency with its enabled flag; its JSON form has the keys currency and
   * enabled.
   */
  public static class CurrencyPreference {

    private final CurrencyUnit currency;

    private boolean enabled;

    public CurrencyPreference(CurrencyUnit currency, boolean enabled) {
      this.currency = currency;
      this.enabled = enabled;
    }

    /**
     * Any problem (a missing key, a value of the wrong kind or an unknown currency name) is caught
     * and yields null, which load skips.
     */
    public static CurrencyPreference fromJson(JsonObject json) {
      try {
        String currency = json.get("currency").getAsString();
        boolean enabled = json.get("enabled").getAsBoolean();
        return new CurrencyPreference(CurrencyUnit.valueOf(currency), enabled);
      } catch (Exception ignored) {
        return null;
      }
    }

    /**
     * @return the currency
     */
    public CurrencyUnit getCurrency() {
      return currency;
    }

    /**
     * @return the enabled
     */
    public boolean isEnabled() {
      return enabled;
    }

    /**
     * @param enabled the enabled to set
     */
    public void setEnabled(boolean enabled) {
      this.enabled = enabled;
    }

    public JsonObject toJson() {
      JsonObject json = new JsonObject();
      json.addProperty("currency", this.currency.name());
      json.addProperty("enabled", this.enabled);
      return json;
    }
  }

  /**
   * Keeps list order and returns only non-deprecated currencies whose flag equals enabled, so
   * passing false lists the disabled ones.
   */
  public static List<CurrencyUnit> filter(List<CurrencyPreference> currencyPreferences, boolean enabled) {
    List<CurrencyUnit> result = new ArrayList<>();
    for (CurrencyPreference pref : currencyPreferences) {
      if (pref.isEnabled() == enabled && !pref.getCurrency().isDeprecated()) {
        result.add(pref.getCurrency());
      }
    }

    return result;
  }

  /**
   * Removes only the first occurrence of except. When except is absent or disabled, the list of
   * enabled currencies comes back unchanged.
   */
  public static List<CurrencyUnit> getOthers(List<CurrencyPreference> currencyPreferences, CurrencyUnit except) {
    List<CurrencyUnit> result = filter(currencyPreferences, true);
    result.remove(except);
    return result;
  }

  /**
   * Loads and parses the preference again on every call rather than using a cached list.
   */
  public static boolean isEnabled(CurrencyUnit currencyUnit) {
    return filter(load(), true).contains(currencyUnit);
  }

  public static List<CurrencyPreference> load() {
    List<CurrencyPreference> result = new ArrayList<>();
    String currencies = AppPreferences.INSTANCE.getString(SettingKey.KEYPAD_CURRENCIES);
    // With nothing stored, every non-deprecated currency is listed in enum order, with its
    // isShowDefault value as the enabled flag.
    if (TextUtils.isEmpty(currencies)) {
      for (CurrencyUnit currencyUnit : CurrencyUnit.values()) {
        if (!currencyUnit.isDeprecated()) {
          result.add(new CurrencyPreference(currencyUnit, currencyUnit.isShowDefault()));
        }
      }
    } else {
      try {
        JsonArray array = JsonParser.parseString(currencies).getAsJsonArray();
        Set<CurrencyUnit> set = new HashSet<>();
        for (int i = 0; i < array.size(); i++) {
          // An entry that fromJson cannot read is skipped; the other stored entries are kept.
          // VEF becomes VES before the duplicate check, so whichever of the two comes first is kept.
          CurrencyPreference pref = CurrencyPreference.fromJson(array.get(i).getAsJsonObject());
          if (pref == null) {
            continue;
          }
          pref = convertDeprecatedToAlternative(pref);
          if (!set.contains(pref.getCurrency()) && !pref.getCurrency().isDeprecated()) {
            result.add(pref);
            set.add(pref.getCurrency());
          }
        }

        // Currencies missing from the stored array are appended after the stored ones, in enum
        // order with default flags. For example, if one currency was stored, it comes first and
        // all the others follow.
        for (CurrencyUnit currencyUnit : CurrencyUnit.values()) {
          if (!set.contains(currencyUnit) && !currencyUnit.isDeprecated()) {
            result.add(new CurrencyPreference(currencyUnit, currencyUnit.isShowDefault()));
          }
        }
      } catch (Exception ignored) {
        // reset the preference
        AppPreferences.INSTANCE.removeKey(SettingKey.KEYPAD_CURRENCIES);
        // An unreadable stored value, such as text that is not a JSON array, is discarded and the
        // list is loaded again from scratch.
        return load();
      }
    }
    return result;
  }

  /**
   * Overwrites the stored value with all non-deprecated entries in list order, the format that
   * load reads back.
   */
  public static void save(List<CurrencyPreference> currencyPreferences) {
    JsonArray array = new JsonArray();
    for (CurrencyPreference pref : currencyPreferences) {
      if (!pref.getCurrency().isDeprecated()) {
        array.add(pref.toJson());
      }
    }
    AppPreferences.INSTANCE.setString(SettingKey.KEYPAD_CURRENCIES, array.toString());
  }

  private static CurrencyPreference convertDeprecatedToAlternative(CurrencyPreference pref) {
    if (pref.getCurrency() == CurrencyUnit.VEF) {
      return new CurrencyPreference(CurrencyUnit.VES, pref.isEnabled());
    }

    return pref;
  }
}
