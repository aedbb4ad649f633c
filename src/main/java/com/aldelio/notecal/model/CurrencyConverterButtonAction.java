/*
 * Describes a keypad function button that converts between two currencies. The from/to pair
 * decides everything else. The function name is derived from it once at construction and serves as
 * id, name, inserted value and popup key. The same pair is what parceling stores and what
 * equivalence compares.
 */
package com.aldelio.notecal.model;

import units.CurrencyUnit;

import android.os.Parcel;
import android.os.Parcelable;

import com.aldelio.notecal.R;

/**
 * model object for currency converter action button
 */
public final class CurrencyConverterButtonAction implements ButtonAction {

  private final CurrencyUnit from;
  private final CurrencyUnit to;
  private final String functionName;
  private final KeypadAppearance keypadAppearance;

  /**
   * The appearance is built from the same derived name, so label and function always match the
   * pair.
   */
  public CurrencyConverterButtonAction(CurrencyUnit from, CurrencyUnit to) {
    this.from = from;
    this.to = to;
    this.functionName = this.from.getFunctionName(this.to);
    this.keypadAppearance = new KeypadAppearance(this.from.getFunctionName(this.to));
  }

  public CurrencyConverterButtonAction(Parcel source) {
    // Rebuilds the pair from the enum names that writeToParcel stored, in the same order. A name
    // that matches no CurrencyUnit constant throws IllegalArgumentException.
    this.from = Enum.valueOf(CurrencyUnit.class, source.readString());
    this.to = Enum.valueOf(CurrencyUnit.class, source.readString());
    this.functionName = this.from.getFunctionName(this.to);
    this.keypadAppearance = new KeypadAppearance(this.from.getFunctionName(this.to));
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public String id() {
    return this.name();
  }

  @Override
  public String name() {
    return this.functionName;
  }

  @Override
  public String getValue() {
    // The inserted value is the function name with empty parentheses, so a function named f is
    // inserted as f().
    return this.functionName + "()";
  }

  @Override
  public KeypadAppearance getKeypadAppearance() {
    return this.keypadAppearance;
  }

  @Override
  public KeypadButtonType getKeypadButtonType() {
    return KeypadButtonType.FUNCTION;
  }

  @Override
  public CommandType getCommandType() {
    return null;
  }

  @Override
  public PopupPadRequest getPopupPadRequest() {
    // The popup help shows the signature as the name plus (x) and passes both currency constant
    // names to the help text. The argument is named x.
    return new PopupPadRequest(this.functionName, true, new FunctionHelp(this.functionName + "(x)", R.string.text_definition_of_function, R.string.text_description_of_function_currency, this.from.name(), this.to.name()).param(R.string.text_params_of_function, R.string.text_description_of_param_of_function_currency), "x");
  }

  @Override
  public boolean needsPopup() {
    return true;
  }

  @Override
  public String getDescription() {
    return "";
  }

  @Override
  public boolean isEquivalent(ButtonAction other) {
    // Matches only another currency converter with the same from and to constants. Direction
    // counts, so A to B and B to A are not equivalent.
    return other instanceof CurrencyConverterButtonAction && this.from == ((CurrencyConverterButtonAction) other).from && this.to == ((CurrencyConverterButtonAction) other).to;
  }

  @Override
  public KeypadAppearance getPopupKeypadAppearance() {
    return this.getKeypadAppearance();
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.from.name());
    dest.writeString(this.to.name());
  }

  public static final Creator<CurrencyConverterButtonAction> CREATOR = new Creator<CurrencyConverterButtonAction>() {
    public CurrencyConverterButtonAction createFromParcel(Parcel source) {
      return new CurrencyConverterButtonAction(source);
    }

    public CurrencyConverterButtonAction[] newArray(int size) {
      return new CurrencyConverterButtonAction[size];
    }
  };
}
