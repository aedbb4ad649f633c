/*
 * Defines the built-in result view that shows a number in decimal form by passing it to
 * NumberFormatter.formatNumber with the caller's context. An instance comes from the default
 * constructor, from a JSON object that carries only the enabled flag, or from a Parcel written by
 * writeToParcel. The Parcel's stored results type must be DECIMAL.
 */
package com.aldelio.notecal.model;

import com.google.gson.JsonObject;

import app.calc.render.NumberFormatter;

import android.os.Parcel;
import android.os.Parcelable;

import com.aldelio.notecal.engine.ExecutionContext;

public class ResultDecimalDefinition extends AbstractResultsDialogDefinition {

  public ResultDecimalDefinition() {
    super(ResultsType.DECIMAL.name(), ResultsType.DECIMAL.getName());
  }

  /**
   * Field order must match writeToParcel: id, title, enabled as 1 or 0, then the results type. Any
   * type but DECIMAL raises IllegalArgumentException.
   */
  public ResultDecimalDefinition(final Parcel in) {
    super(in.readString(), in.readString());
    this.enabled = in.readInt() == 1 ? true : false;
    final ResultsType rt = (ResultsType) in.readSerializable();
    if (rt != ResultsType.DECIMAL) throw new IllegalArgumentException("Unexpected resultsType=" + rt.name());
  }

  public static ResultsDialogDefinition fromJson(JsonObject json) {
    final boolean enabled = json.get("enabled").getAsBoolean();
    return new ResultDecimalDefinition().setEnabled(enabled);
  }

  @Override
  public ResultsType getResultsType() {
    return ResultsType.DECIMAL;
  }

  @Override
  public String apply(final Number value, final ExecutionContext executionContext, final boolean shouldRename) {
    final String decimalString = NumberFormatter.formatNumber(value, executionContext, shouldRename);
    return decimalString;
  }

  @Override
  public int getIconId() {
    return 2131231261;
  }

  @Override
  public boolean isBuiltin() {
    return true;
  }

  @Override
  public void writeToParcel(final Parcel dest, final int flags) {
    dest.writeString(id);
    dest.writeString(title);
    dest.writeInt(enabled ? 1 : 0);
    dest.writeSerializable(getResultsType());
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Parcelable.Creator<ResultDecimalDefinition> CREATOR = new Parcelable.Creator<ResultDecimalDefinition>() {
    public ResultDecimalDefinition createFromParcel(final Parcel in) {
      return new ResultDecimalDefinition(in);
    }

    public ResultDecimalDefinition[] newArray(final int size) {
      return new ResultDecimalDefinition[size];
    }
  };

}
