/*
 * Models a keypad button that inserts a call to a unit conversion function between two units. The
 * function name is derived once from the source and target unit. It is reused as the button id,
 * the label and the inserted text. Pressing the button needs a popup, and the popup request
 * carries help text for one parameter x. The parcel form stores each unit's class and constant
 * name, so the units can be rebuilt as enum constants.
 */
package com.aldelio.notecal.model;

import app.util.CommonUtils;

import units.Unit;

import android.os.Parcel;
import android.os.Parcelable;

public final class UnitConverterButtonAction implements ButtonAction {

  private final Unit from;
  private final Unit to;

  private final String functionName;
  private final KeypadAppearance keypadAppearance;

  public UnitConverterButtonAction(Unit from, Unit to) {
    this.from = from;
    this.to = to;

    this.functionName = from.getFunctionName(this.to);
    this.keypadAppearance = new KeypadAppearance(from.getFunctionName(this.to));
  }

  /**
   * Reads in the order writeToParcel wrote: source class, source name, target class, target name.
   * Enum.valueOf needs each stored class to be an enum type that declares the stored name,
   * otherwise it throws.
   */
  public UnitConverterButtonAction(Parcel in) {
    this.from = (Unit) Enum.valueOf((Class) in.readSerializable(), in.readString());
    this.to = (Unit) Enum.valueOf((Class) in.readSerializable(), in.readString());

    this.functionName = from.getFunctionName(this.to);
    this.keypadAppearance = new KeypadAppearance(from.getFunctionName(this.to));
  }

  @Override
  public String id() {
    return this.name();
  }

  @Override
  public boolean needsPopup() {
    return true;
  }

  @Override
  public boolean isEquivalent(ButtonAction another) {
    // Units are compared by reference, which matches enum identity; the derived function name
    // itself is not compared.
    return (another instanceof UnitConverterButtonAction) && this.from == ((UnitConverterButtonAction) another).from && this.to == ((UnitConverterButtonAction) another).to;
  }

  @Override
  public KeypadButtonType getKeypadButtonType() {
    return KeypadButtonType.FUNCTION;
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
    // Appends empty parentheses, so a function name f is inserted as the text f().
    return this.functionName + "()";
  }

  @Override
  public PopupPadRequest getPopupPadRequest() {
    // Both unit labels are resolved now and handed to FunctionHelp as its arguments.
    String from = CommonUtils.getString2(this.from.getLabelResource());
    String to   = CommonUtils.getString2(this.to.getLabelResource());

    FunctionHelp functionHelp = new FunctionHelp(this.functionName + "(x)", 2131820792, 2131821020, new String[]{from, to})
            .param(2131820894, 2131820855);

    return new PopupPadRequest(this.functionName, true, functionHelp, new String[]{"x"});
  }

  @Override
  public CommandType getCommandType() {
    return null;
  }

  @Override
  public String name() {
    return this.functionName;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeSerializable(this.from.getClass());
    dest.writeString(this.from.name());
    dest.writeSerializable(this.to.getClass());
    dest.writeString(this.to.name());
  }

  public static final Parcelable.Creator<UnitConverterButtonAction> CREATOR =  new Parcelable.Creator<UnitConverterButtonAction>() {
    @Override
    public UnitConverterButtonAction createFromParcel(Parcel source) {
      return new UnitConverterButtonAction(source);
    }

    @Override
    public UnitConverterButtonAction[] newArray(int size) {
      return new UnitConverterButtonAction[size];
    }
  };
}
