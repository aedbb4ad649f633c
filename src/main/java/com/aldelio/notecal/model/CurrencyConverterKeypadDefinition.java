/*
 * Defines the built-in currency converter keypad in a portrait and a landscape form. Two shared
 * instances are created, both disabled. setEnabled changes the object it is called on and returns
 * it, so enabling a shared instance affects every holder of it. The JSON and Parcel forms both
 * store only the enabled flag and the orientation, and the id is derived again from the
 * orientation on read.
 */
package com.aldelio.notecal.model;

import app.util.CommonUtils;

import com.google.gson.JsonObject;

import android.os.Parcel;
import android.os.Parcelable;

public final class CurrencyConverterKeypadDefinition implements KeypadDefinition {

  public static final CurrencyConverterKeypadDefinition INSTANCE_PORTRAIT;
  public static final CurrencyConverterKeypadDefinition INSTANCE_LANDSCAPE;

  static {
    INSTANCE_PORTRAIT = new CurrencyConverterKeypadDefinition(false, KeypadOrientation.PORTRAIT);
    INSTANCE_LANDSCAPE = new CurrencyConverterKeypadDefinition(false, KeypadOrientation.LANDSCAPE);
  }

  private boolean enabled;
  private final KeypadOrientation keypadOrientation;
  private final String id;

  private CurrencyConverterKeypadDefinition(boolean enabled, KeypadOrientation keypadOrientation) {
    this.enabled = enabled;
    this.keypadOrientation = keypadOrientation;
    // PORTRAIT maps to CURRENCY_CONVERTER_PAD, and every other orientation maps to the landscape
    // id.
    this.id = keypadOrientation == KeypadOrientation.PORTRAIT
              ? "CURRENCY_CONVERTER_PAD"
              : "CURRENCY_CONVERTER_PAD_LANDSCAPE";
  }

  public CurrencyConverterKeypadDefinition(Parcel source) {
    this.enabled = source.readByte() != 0;
    KeypadOrientation keypadOrientation = (KeypadOrientation) source.readSerializable();
    // A null orientation read from the parcel falls back to PORTRAIT before the id is derived from
    // it.
    this.keypadOrientation = keypadOrientation == null ? KeypadOrientation.PORTRAIT : keypadOrientation;
    this.id = this.keypadOrientation == KeypadOrientation.PORTRAIT
              ? "CURRENCY_CONVERTER_PAD"
              : "CURRENCY_CONVERTER_PAD_LANDSCAPE";
  }

  @Override
  public KeypadDefinition copy() {
    throw new UnsupportedOperationException("");
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public String getId() {
    return this.id;
  }

  @Override
  public KeypadOrientation getKeypadOrientation() {
    return this.keypadOrientation;
  }

  @Override
  public KeypadType getKeypadType() {
    return KeypadType.CURRENCY_CONVERTER_PAD;
  }

  @Override
  public String getName() {
    return CommonUtils.getString(2131821172);
  }

  @Override
  public boolean isBuiltin() {
    return true;
  }

  @Override
  public boolean isEnabled() {
    return this.enabled;
  }

  @Override
  public boolean isEquivalent(KeypadDefinition other) {
    // Compares only the class and the orientation, so the enabled flag does not affect
    // equivalence.
    return other instanceof CurrencyConverterKeypadDefinition && this.getKeypadOrientation() == other.getKeypadOrientation();
  }

  @Override
  public KeypadDefinition setEnabled(boolean enabled) {
    this.enabled = enabled;
    return this;
  }

  @Override
  public JsonObject toJson() {
    // fromJson ignores the id written here and derives it again from the orientation.
    JsonObject json = new JsonObject();
    json.addProperty("keypadType", KeypadType.CURRENCY_CONVERTER_PAD.name());
    json.addProperty("id", this.id);
    json.addProperty("enabled", this.enabled);
    json.addProperty("keypadOrientation", this.keypadOrientation.name());
    return json;
  }

  /**
   * Builds a new instance rather than returning INSTANCE_PORTRAIT or INSTANCE_LANDSCAPE. Enabled
   * defaults to false, and a missing keypadOrientation key gives PORTRAIT. An orientation name
   * that KeypadOrientation.valueOf does not know throws IllegalArgumentException.
   */
  public static CurrencyConverterKeypadDefinition fromJson(JsonObject json) {
    boolean enabled = CommonUtils.getBooleanOrDefault(json, "enabled", Boolean.FALSE);
    KeypadOrientation keypadOrientation = KeypadOrientation.PORTRAIT;
    if (json.has("keypadOrientation")) {
      keypadOrientation = KeypadOrientation.valueOf(CommonUtils.getStringOrNull(json, "keypadOrientation"));
    }
    return new CurrencyConverterKeypadDefinition(enabled, keypadOrientation);
  }

  @Override
  public void writeToParcel(Parcel parcel, int i) {
    parcel.writeByte((byte) (this.enabled ? 1 : 0));
    // Written with writeSerializable so the parcel constructor can read it back with
    // readSerializable, which maps null to PORTRAIT.
    parcel.writeSerializable(this.keypadOrientation);
  }

  public static final Creator<CurrencyConverterKeypadDefinition> CREATOR = new Creator<CurrencyConverterKeypadDefinition>() {
    public CurrencyConverterKeypadDefinition createFromParcel(Parcel source) {
      return new CurrencyConverterKeypadDefinition(source);
    }

    public CurrencyConverterKeypadDefinition[] newArray(int size) {
      return new CurrencyConverterKeypadDefinition[size];
    }
  };
}
