/*
 * Wraps a JSON object keyed by currency-unit names and reads one unit's rate from it as a
 * BigDecimal; the object can be swapped in place, and toJson returns it as held.
 */
package com.aldelio.notecal.rest;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import units.CurrencyUnit;

import java.math.BigDecimal;

public final class ExchangeRate {

  private JsonObject rate;

  public ExchangeRate(JsonObject rate) {
    this.rate = rate;
  }

  public int getInstanceSize() {
    return 684250;
  }

  /**
   * Returns null instead of throwing when the object or key is missing, the value isn't a
   * primitive, or it doesn't parse as a number.
   */
  public BigDecimal getRate(CurrencyUnit currencyUnit) {
    try {
      return ((JsonPrimitive) this.rate.get(currencyUnit.name())).getAsBigDecimal();
    } catch (Exception e) {
      return null;
    }
  }

  public void setRate(JsonObject rate) {
    this.rate = rate;
  }

  public JsonObject toJson() {
    return this.rate;
  }
}
