/*
 * Wraps a user-defined action as a keypad text button that inserts the action's value without a
 * popup. The label is built from the action's name once, at construction. The id and the value are
 * read from the wrapped action on each call, so a later rename of the same action object does not
 * change the label.
 */
package com.aldelio.notecal.model;

import android.os.Parcel;
import android.os.Parcelable;

public class UserDefinedActionButtonAction implements ButtonAction {

  public static final Parcelable.Creator<UserDefinedActionButtonAction> CREATOR = new Parcelable.Creator<UserDefinedActionButtonAction>() {
    @Override
    public UserDefinedActionButtonAction createFromParcel(Parcel source) {
      return new UserDefinedActionButtonAction(source);
    }

    @Override
    public UserDefinedActionButtonAction[] newArray(int size) {
      return new UserDefinedActionButtonAction[size];
    }
  };

  private final UserDefinedAction action;
  private final KeypadAppearance keypadAppearance;

  public UserDefinedActionButtonAction(UserDefinedAction action) {
    this.action = action;
    this.keypadAppearance = new KeypadAppearance(action.getName());
  }

  public UserDefinedActionButtonAction(Parcel in) {
    // The action must be read first because the label is built from its name.
    this.action = in.readParcelable(UserDefinedAction.class.getClassLoader());
    this.keypadAppearance = new KeypadAppearance(action.getName());
  }

  @Override
  public String id() {
    return this.action.getId();
  }

  @Override
  public boolean needsPopup() {
    return false;
  }

  @Override
  public boolean isEquivalent(ButtonAction another) {
    if (another instanceof UserDefinedActionButtonAction) {
      // Delegates to the action's name-and-value comparison, so buttons for actions with different
      // ids but the same name and value are equivalent.
      return this.action.isEquivalent(((UserDefinedActionButtonAction) another).action);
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
    // Returns the value as it is stored now, not a copy taken at construction.
    return this.action.getValue();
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
    dest.writeParcelable(this.action, flags);
  }
}
