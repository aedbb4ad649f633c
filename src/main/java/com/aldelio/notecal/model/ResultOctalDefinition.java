/*
 * Defines the built-in result view that shows a number in octal, with the digits split into
 * space-separated groups of three. apply takes the digit string from MathUtils.toOctalString,
 * strips a leading minus sign and regroups the rest. Instances are made directly, from JSON or
 * from a Parcel, whose type must be OCTAL.
 */
package com.aldelio.notecal.model;

import com.google.gson.JsonObject;

import app.calc.render.NumberFormatter;

import android.os.Parcel;
import android.os.Parcelable;

import com.aldelio.notecal.engine.ExecutionContext;
import com.aldelio.notecal.engine.utils.MathUtils;

public class ResultOctalDefinition extends AbstractResultsDialogDefinition {

  public ResultOctalDefinition() {
    super(ResultsType.OCTAL.name(), ResultsType.OCTAL.getName());
  }

  /**
   * Reads in writeToParcel's order and rejects any type but OCTAL.
   */
  public ResultOctalDefinition(final Parcel in) {
    super(in.readString(), in.readString());
    this.enabled = in.readInt() == 1 ? true : false;
    final ResultsType rt = (ResultsType) in.readSerializable();
    if (rt != ResultsType.OCTAL) throw new IllegalArgumentException("Unexpected resultsType=" + rt.name());
  }

  public static ResultsDialogDefinition fromJson(final JsonObject json) {
    final boolean enabled = json.get("enabled").getAsBoolean();
    return new ResultOctalDefinition().setEnabled(enabled);
  }

  @Override
  public ResultsType getResultsType() {
    return ResultsType.OCTAL;
  }

  @Override
  public String apply(final Number value, final ExecutionContext executionContext, final boolean shouldRename) {
    final String octal = MathUtils.toOctalString(value);

    boolean negative = false;
    final String target;
    final ThreadLocal defaultFormats = NumberFormatter.defaultDecimalFormats;
    if (octal.startsWith("-")) {
      negative = true;
      target = octal.substring(1);
    } else {
      target = octal;
    }

    // Group digits in threes, zero-padding the leading group of a non-negative value
    final StringBuilder sb = new StringBuilder();
    // firstLength is the size of a short leading group: 0, 1 or 2 digits, from the digit count
    // modulo three.
    final int firstLength = target.length() % 3;
    for (int i = 0; i < target.length();) {
      sb.append(target.charAt(i));
      // For non-negative input, the short first group is padded to three digits once its last
      // digit is appended. After that, a space follows every third digit. Tracing "1234":
      // firstLength is 1, so "1" becomes "001 ", then "234" follows with a trailing space, giving
      // "001 234 ". For "12", firstLength is 2, giving "012 ". Every group ends with a space.
      if ((firstLength == ++i) && !negative) {
        for (int j = 0; j < 3 - firstLength; j++) {
          sb.insert(0, "0");
        }
        sb.append(" ");
      } else if ((i - firstLength) % 3 == 0) {
        sb.append(" ");
      }
    }
    final String groupedHex = sb.toString();

    return groupedHex;
  }

  @Override
  public int getIconId() {
    return 2131231264;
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

  public static final Parcelable.Creator<ResultOctalDefinition> CREATOR = new Parcelable.Creator<ResultOctalDefinition>() {
    public ResultOctalDefinition createFromParcel(final Parcel in) {
      return new ResultOctalDefinition(in);
    }

    public ResultOctalDefinition[] newArray(final int size) {
      return new ResultOctalDefinition[size];
    }
  };

}
