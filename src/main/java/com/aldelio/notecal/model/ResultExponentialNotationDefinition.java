/*
 * Defines the built-in result view that writes a number in scientific notation. On each call,
 * apply builds a java.text.DecimalFormat from the context's result format, which sets the decimal
 * and grouping separators, and from its scale, which sets the maximum fraction digits. It stores
 * that format in NumberFormatter's exponent format cache and then formats the value. Instances are
 * made directly, from JSON or from a Parcel, whose type must be EXPONENTIAL_NOTATION.
 */
package com.aldelio.notecal.model;

import com.google.gson.JsonObject;

import app.calc.render.NumberFormatter;

import android.os.Parcel;
import android.os.Parcelable;

import com.aldelio.notecal.engine.ExecutionContext;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public class ResultExponentialNotationDefinition extends AbstractResultsDialogDefinition {

  public ResultExponentialNotationDefinition() {
    super(ResultsType.EXPONENTIAL_NOTATION.name(), ResultsType.EXPONENTIAL_NOTATION.getName());
  }

  /**
   * Reads id, title, enabled flag and results type in writeToParcel's order. A mismatched type
   * throws.
   */
  public ResultExponentialNotationDefinition(final Parcel in) {
    super(in.readString(), in.readString());
    this.enabled = in.readInt() == 1 ? true : false;
    final ResultsType rt = (ResultsType) in.readSerializable();
    if (rt != ResultsType.EXPONENTIAL_NOTATION) throw new IllegalArgumentException("Unexpected resultsType=" + rt.name());
  }

  public static ResultsDialogDefinition fromJson(JsonObject json) {
    final boolean enabled = json.get("enabled").getAsBoolean();
    return new ResultExponentialNotationDefinition().setEnabled(enabled);
  }

  @Override
  public ResultsType getResultsType() {
    return ResultsType.EXPONENTIAL_NOTATION;
  }

  @Override
  public String apply(final Number value, final ExecutionContext executionContext, final boolean shouldRename) {
    final ThreadLocal defaultFormats = NumberFormatter.defaultDecimalFormats;
    final ResultFormat resultFormat = executionContext.getResultFormat();
    final DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols();
    decimalFormatSymbols.setDecimalSeparator(resultFormat.getDecimalSeparator());
    decimalFormatSymbols.setGroupingSeparator(resultFormat.getGroupingSeparator());
    // The pattern is one required integer digit, up to scale optional fraction digits, then an
    // exponent. With scale 3 it is "0.###E0", so 123456 formats as 1.235E5 under DecimalFormat's
    // default half-even rounding, and 1.5 formats as 1.5E0.
    final StringBuilder decimalFormatPattern = new StringBuilder("0.");
    for (int i = 0; i < executionContext.getScale(); i++) {
      decimalFormatPattern.append("#");
    }
    decimalFormatPattern.append("E0");
    final DecimalFormat df = new DecimalFormat(decimalFormatPattern.toString());
    df.setDecimalFormatSymbols(decimalFormatSymbols);
    // Each call builds a new DecimalFormat and stores it under this result format in the shared
    // cache before formatting with it.
    NumberFormatter.exponentFormatCache.put(resultFormat, df);

    final String expString = df.format(value);
    return expString;
  }

  @Override
  public int getIconId() {
    return 2131231262;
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

  public static final Parcelable.Creator<ResultExponentialNotationDefinition> CREATOR = new Parcelable.Creator<ResultExponentialNotationDefinition>() {
    public ResultExponentialNotationDefinition createFromParcel(final Parcel in) {
      return new ResultExponentialNotationDefinition(in);
    }

    public ResultExponentialNotationDefinition[] newArray(final int size) {
      return new ResultExponentialNotationDefinition[size];
    }
  };

}
