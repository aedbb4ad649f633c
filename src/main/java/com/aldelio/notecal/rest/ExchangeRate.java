package com.aldelio.notecal.rest;

import units.CurrencyUnit;

import R4.s_2;
import R4.t_2;

import java.math.BigDecimal;

public final class ExchangeRate {

  private s_2 rate;

  public ExchangeRate(s_2 rate) {
    // Returns null when the currency has no entry or the lookup or conversion throws, so callers
    // must handle null.
    this.rate = rate;
  }

  public int getInstanceSize() {
    return 684250;
  }

  public BigDecimal getRate(CurrencyUnit currencyUnit) {
    try {
      return ((t_2) this.rate.m.get(currencyUnit.name())).k();
    } catch (Exception e) {
      return null;
    }
  }

  public void setRate(s_2 rate) {
    this.rate = rate;
  }

  public s_2 toJson() {
    return this.rate;
  }
}
