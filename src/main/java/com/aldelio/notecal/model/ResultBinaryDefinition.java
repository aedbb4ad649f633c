/*
 * Defines the built-in result view that shows a number as binary digits grouped by
 * NumberFormatter. An instance comes from the default constructor, from a JSON object that holds
 * only the enabled flag, or from a Parcel written by writeToParcel. The Parcel path checks that
 * the stored results type is BINARY.
 */
package com.aldelio.notecal.model;

import com.google.gson.JsonObject;

import app.calc.render.NumberFormatter;

import android.os.Parcel;
import android.os.Parcelable;

import com.aldelio.notecal.engine.ExecutionContext;
import com.aldelio.notecal.engine.utils.MathUtils;

public class ResultBinaryDefinition extends AbstractResultsDialogDefinition {

  public ResultBinaryDefinition() {
    super(ResultsType.BINARY.name(), ResultsType.BINARY.getName());
  }

  /**
   * Reads fields in the exact order writeToParcel writes them: id, title, enabled as 1 or 0, then
   * the results type. Any type other than BINARY throws IllegalArgumentException.
   */
  public ResultBinaryDefinition(final Parcel in) {
    super(in.readString(), in.readString());
    this.enabled = in.readInt() == 1 ? true : false;
    final ResultsType rt = (ResultsType) in.readSerializable();
    if (rt != ResultsType.BINARY) throw new IllegalArgumentException("Unexpected resultsType=" + rt.name());
  }

  /**
   * Only the "enabled" member is read. Gson's get returns null when that member is absent, so the
   * call then fails.
   */
  public static ResultsDialogDefinition fromJson(final JsonObject json) {
    final boolean enabled = json.get("enabled").getAsBoolean();
    return new ResultBinaryDefinition().setEnabled(enabled);
  }

  @Override
  public ResultsType getResultsType() {
    return ResultsType.BINARY;
  }

  @Override
  public String apply(final Number value, final ExecutionContext executionContext, final boolean shouldRename) {
    final String binaryString = NumberFormatter.groupDigits(MathUtils.toBinaryString(value));
    return binaryString;
  }

  @Override
  public int getIconId() {
    return 2131231260;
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

  public static final Parcelable.Creator<ResultBinaryDefinition> CREATOR = new Parcelable.Creator<ResultBinaryDefinition>() {
    public ResultBinaryDefinition createFromParcel(final Parcel in) {
      return new ResultBinaryDefinition(in);
    }

    public ResultBinaryDefinition[] newArray(final int size) {
      return new ResultBinaryDefinition[size];
    }
  };

}
