/*
 * Wraps a user-defined constant as a keypad text button that needs no popup. Pressing it inserts
 * the constant's name, not its value. The label comes from the name captured at construction,
 * while the id and the inserted text are read from the wrapped constant on each call.
 */
package com.aldelio.notecal.model;

import android.os.Parcel;
import android.os.Parcelable;

public class UserDefinedConstantButtonAction implements ButtonAction {

  public static final Parcelable.Creator<UserDefinedConstantButtonAction> CREATOR = new Parcelable.Creator<UserDefinedConstantButtonAction>() {
    @Override
    public UserDefinedConstantButtonAction createFromParcel(Parcel source) {
      return new UserDefinedConstantButtonAction(source);
    }

    @Override
    public UserDefinedConstantButtonAction[] newArray(int size) {
      return new UserDefinedConstantButtonAction[size];
    }
  };

  private final UserDefinedConstant constant;
  private final KeypadAppearance keypadAppearance;

  public UserDefinedConstantButtonAction(UserDefinedConstant constant) {
    this.constant = constant;
    // The label text is taken from the name now, so a later setName on the same constant leaves
    // the label unchanged.
    this.keypadAppearance = new KeypadAppearance(constant.getName());
  }

  public UserDefinedConstantButtonAction(Parcel in) {
    // The constant must be unparcelled first because the label is built from its name.
    this.constant = in.readParcelable(UserDefinedConstant.class.getClassLoader());
    this.keypadAppearance = new KeypadAppearance(constant.getName());
  }

  @Override
  public String id() {
    return this.constant.getId();
  }

  @Override
  public boolean needsPopup() {
    return false;
  }

  @Override
  public boolean isEquivalent(ButtonAction another) {
    if (another instanceof UserDefinedConstantButtonAction) {
      // Equivalence is the constant's name-and-value check, so ids do not matter here.
      return this.constant.isEquivalent(((UserDefinedConstantButtonAction) another).constant);
    }
    return false;
  }

  @Override
  public KeypadButtonType getKeypadButtonType() {
    return KeypadButtonType.TEXT;
  }

  @Override
  public KeypadAppearance getKeypadAppearance() {
    return this.keypadAppearance;
  }

  @Override
  public KeypadAppearance getPopupKeypadAppearance() {
    return this.getKeypadAppearance();
  }

  @Override
  public String getDescription() {
    return "";
  }

  @Override
  public String getValue() {
    // Returns the name rather than the value: a constant named k inserts the text k, read fresh on
    // each call.
    return this.constant.getName();
  }

  @Override
  public PopupPadRequest getPopupPadRequest() {
    return null;
  }

  @Override
  public CommandType getCommandType() {
    return null;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeParcelable(this.constant, flags);
  }

}
