/*
 * Holds one user-defined action as a mutable id, name and value, and converts it to and from JSON
 * and a Parcel. Equivalence looks at name and value only, so two actions with different ids can be
 * equivalent.
 */
package com.aldelio.notecal.model;

import app.util.CommonUtils;

import com.google.gson.JsonObject;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class UserDefinedAction implements UserDefinedExtension<UserDefinedAction> {

  /** ID of this. */
  private String id;
  /** Action name */
  private String name;
  /** Value of this. */
  private String value;

  public UserDefinedAction() {
  }

  /**
   * Reads id, name and value in the order writeToParcel writes them, so the two methods must
   * change together.
   */
  public UserDefinedAction(Parcel in) {
    this.id = in.readString();
    this.name = in.readString();
    this.value = in.readString();
  }

  public static UserDefinedAction fromJson(JsonObject jsonObject) {
    UserDefinedAction action = new UserDefinedAction();
    action.setId(CommonUtils.getStringOrNull(jsonObject, "id"));
    action.setName(CommonUtils.getStringOrNull(jsonObject, "name"));
    action.setValue(CommonUtils.getStringOrNull(jsonObject, "value"));

    return action;
  }

  @Override
  public UserDefinedAction clone() {
    try {
      // Object.clone copies the three String fields, and because Strings are immutable the copy
      // can be changed without affecting this object. A CloneNotSupportedException is rethrown as
      // InternalError.
      return (UserDefinedAction) super.clone();

    } catch (CloneNotSupportedException e) {
      throw new InternalError(e.getMessage());
    }
  }

  @Override
  public String getId() {
    return this.id;
  }

  public UserDefinedAction setId(String id) {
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
    return this.value;
  }

  public void setValue(String value) {
    this.value = value;
  }

  public boolean isEquivalent(UserDefinedAction other) {
    if (other == null) return false;

    // TextUtils.equals treats two nulls as equal, so two actions that both lack a name compare
    // equal on that field.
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

  public static final Parcelable.Creator<UserDefinedAction> CREATOR =  new Parcelable.Creator<UserDefinedAction>() {
    @Override
    public UserDefinedAction createFromParcel(Parcel source) {
      return new UserDefinedAction(source);
    }

    @Override
    public UserDefinedAction[] newArray(int size) {
      return new UserDefinedAction[size];
    }
  };

  public JsonObject toJson() {
    JsonObject result = new JsonObject();
    // The id is dropped when null or empty, but name and value are dropped only when null, so an
    // empty name is still written as an empty string.
    if(!TextUtils.isEmpty(this.id)) {
      result.addProperty("id", this.id);
    }
    if (this.name != null) {
      result.addProperty("name", this.name);
    }
    if (this.value != null) {
      result.addProperty("value", this.value);
    }

    return result;
  }
}
