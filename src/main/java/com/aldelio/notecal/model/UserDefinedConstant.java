/*
 * Holds one user-defined constant as a mutable id, name and value, and converts it to and from
 * JSON and a Parcel. Equivalence compares name and value only and ignores the id.
 */
package com.aldelio.notecal.model;

import app.util.CommonUtils;

import com.google.gson.JsonObject;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class UserDefinedConstant implements UserDefinedExtension<UserDefinedConstant> {

  /** ID of this. */
  private String id;
  /** Constant name */
  private String name;
  /** Value of this. */
  private String value;

  public UserDefinedConstant() {
  }

  /**
   * Reads id, name and value in the same order writeToParcel writes them, so changing one side
   * needs the same change on the other.
   */
  public UserDefinedConstant(Parcel in) {
    this.id = in.readString();
    this.name = in.readString();
    this.value = in.readString();
  }

  public static UserDefinedConstant fromJson(JsonObject jsonObject) {
    UserDefinedConstant constant = new UserDefinedConstant();
    constant.setId(CommonUtils.getStringOrNull(jsonObject, "id"));
    constant.setName(CommonUtils.getStringOrNull(jsonObject, "name"));
    constant.setValue(CommonUtils.getStringOrNull(jsonObject, "value"));

    return constant;
  }

  @Override
  public UserDefinedConstant clone() {
    try {
      // Object.clone copies the three String fields, and because Strings are immutable the clone
      // can be changed without affecting this object. A CloneNotSupportedException becomes
      // InternalError.
      return (UserDefinedConstant) super.clone();
    } catch (CloneNotSupportedException e) {
      throw new InternalError(e.getMessage());
    }
  }

  @Override
  public String getId() {
    return this.id;
  }

  public UserDefinedConstant setId(String id) {
    this.id = id;
    return this;
  }

  @Override
  public String getName() {
    return this.name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getValue() {
    return value;
  }

  public void setValue(String value) {
    this.value = value;
  }

  public boolean isEquivalent(UserDefinedConstant other) {
    if (other == null) return false;

    // TextUtils.equals is null-safe, so two constants with null names and equal values are
    // equivalent.
    return TextUtils.equals(this.name, other.name)
        && TextUtils.equals(this.value, other.value);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.id);
    dest.writeString(this.name);
    dest.writeString(this.value);
  }

  public static final Parcelable.Creator<UserDefinedConstant> CREATOR =  new Parcelable.Creator<UserDefinedConstant>() {
    @Override
    public UserDefinedConstant createFromParcel(Parcel source) {
      return new UserDefinedConstant(source);
    }

    @Override
    public UserDefinedConstant[] newArray(int size) {
      return new UserDefinedConstant[size];
    }
  };

  public JsonObject toJson() {
    JsonObject result = new JsonObject();
    // Each field is written only when it is non-null and non-empty, so an empty value is left out
    // rather than stored as an empty string. UserDefinedAction.toJson differs here, because it
    // keeps empty names and values.
    if (!TextUtils.isEmpty(this.id)) {
      result.addProperty("id", this.id);
    }
    if (!TextUtils.isEmpty(this.name)) {
      result.addProperty("name", this.name);
    }
    if (!TextUtils.isEmpty(this.value)) {
      result.addProperty("value", this.value);
    }

    return result;
  }
}
