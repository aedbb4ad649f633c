/*
 * Defines the built-in result view that shows a number in hexadecimal, with the digits split into
 * space-separated pairs. apply takes the digit string from MathUtils.toHexString, strips a leading
 * minus sign, then regroups the digits. Instances are made directly, from JSON or from a Parcel,
 * which must hold the HEX_DECIMAL type.
 */
package com.aldelio.notecal.model;

import com.google.gson.JsonObject;

import app.calc.render.NumberFormatter;

import android.os.Parcel;
import android.os.Parcelable;

import com.aldelio.notecal.engine.ExecutionContext;
import com.aldelio.notecal.engine.utils.MathUtils;

public class ResultHexDecimalDefinition extends AbstractResultsDialogDefinition {

  public ResultHexDecimalDefinition() {
    super(ResultsType.HEX_DECIMAL.name(), ResultsType.HEX_DECIMAL.getName());
  }

  /**
   * Reads in writeToParcel's order and rejects any type but HEX_DECIMAL.
   */
  public ResultHexDecimalDefinition(final Parcel in) {
    super(in.readString(), in.readString());
    this.enabled = in.readInt() == 1 ? true : false;
    final ResultsType rt = (ResultsType) in.readSerializable();
    if (rt != ResultsType.HEX_DECIMAL) throw new IllegalArgumentException("Unexpected resultsType=" + rt.name());
  }

  public static ResultsDialogDefinition fromJson(final JsonObject json) {
    final boolean enabled = json.get("enabled").getAsBoolean();
    return new ResultHexDecimalDefinition().setEnabled(enabled);
  }

  @Override
  public ResultsType getResultsType() {
    return ResultsType.HEX_DECIMAL;
  }

  @Override
  public String apply(final Number value, final ExecutionContext executionContext, final boolean shouldRename) {
    final String hex = MathUtils.toHexString(value);

    boolean negative = false;
    final String target;
    final ThreadLocal defaultFormats = NumberFormatter.defaultDecimalFormats;
    if (hex.startsWith("-")) {
      negative = true;
      target = hex.substring(1);
    } else {
      target = hex;
    }

    // Group digits in pairs, zero-padding the leading group of a non-negative value
    final StringBuilder sb = new StringBuilder();
    // firstLength is the size of a short leading group: 1 for an odd digit count, 0 for an even
    // one.
    final int firstLength = target.length() % 2;
    for (int i = 0; i < target.length();) {
      sb.append(target.charAt(i));
      // For non-negative input, the short first group is padded to two digits once its last digit
      // is appended. Otherwise a space follows each position where the digits counted past that
      // group reach a multiple of two. Tracing "1A3": firstLength is 1, so "1" becomes "01 ", then
      // "A3" is appended and followed by a space, giving "01 A3 ". Every group, including the
      // last, ends with a space, and an empty digit string gives an empty result.
      if ((firstLength == ++i) && !negative) {
        for (int j = 0; j < 2 - firstLength; j++) {
          sb.insert(0, "0");
        }
        sb.append(" ");
      } else if ((i - firstLength) % 2 == 0) {
        sb.append(" ");
      }
    }
    final String groupedHex = sb.toString();

    return groupedHex;
  }

  @Override
  public int getIconId() {
    return 2131231263;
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

  public static final Parcelable.Creator<ResultHexDecimalDefinition> CREATOR = new Parcelable.Creator<ResultHexDecimalDefinition>() {
    public ResultHexDecimalDefinition createFromParcel(final Parcel in) {
      return new ResultHexDecimalDefinition(in);
    }

    public ResultHexDecimalDefinition[] newArray(final int size) {
      return new ResultHexDecimalDefinition[size];
    }
  };

}
