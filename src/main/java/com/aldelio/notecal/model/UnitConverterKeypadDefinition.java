/*
 * Describes the built-in unit converter keypad in one of two orientations, with an enabled flag
 * that can change. Two shared instances, one per orientation, start disabled. setEnabled changes
 * the instance it is called on and returns it, so every holder of a shared instance sees the new
 * flag. The id is never stored on its own: every constructor derives it from the orientation. The
 * definition round-trips through a Parcel (a flag byte and the orientation) and through JSON,
 * where fromJson reads only the flag and the orientation.
 */
package com.aldelio.notecal.model;

import app.util.CommonUtils;

import com.google.gson.JsonObject;

import android.os.Parcel;
import android.os.Parcelable;

public final class UnitConverterKeypadDefinition implements KeypadDefinition {

  public static final UnitConverterKeypadDefinition INSTANCE_PORTRAIT  = new UnitConverterKeypadDefinition(false, KeypadOrientation.PORTRAIT);
  public static final UnitConverterKeypadDefinition INSTANCE_LANDSCAPE = new UnitConverterKeypadDefinition(false, KeypadOrientation.LANDSCAPE);

  private final String id;
  private final KeypadOrientation keypadOrientation;
  private boolean enabled;

  private UnitConverterKeypadDefinition(boolean enabled, KeypadOrientation keypadOrientation) {
    this.enabled = enabled;
    this.keypadOrientation = keypadOrientation;
    // PORTRAIT maps to UNIT_CONVERTER_PAD and any other orientation maps to
    // UNIT_CONVERTER_PAD_LANDSCAPE.
    this.id = this.keypadOrientation == KeypadOrientation.PORTRAIT ? "UNIT_CONVERTER_PAD" : "UNIT_CONVERTER_PAD_LANDSCAPE";
  }

  public UnitConverterKeypadDefinition(Parcel in) {
    this.enabled = (in.readByte() != (byte) 0);

    KeypadOrientation keypadOrientation = (KeypadOrientation) in.readSerializable();
    // A null orientation in the parcel falls back to PORTRAIT, so the id becomes
    // UNIT_CONVERTER_PAD.
    this.keypadOrientation = keypadOrientation != null ? keypadOrientation : KeypadOrientation.PORTRAIT;
    this.id = this.keypadOrientation == KeypadOrientation.PORTRAIT ? "UNIT_CONVERTER_PAD" : "UNIT_CONVERTER_PAD_LANDSCAPE";
  }

  @Override
  public String getId() {
    return this.id;
  }

  @Override
  public boolean isEquivalent(KeypadDefinition another) {
    // Only the orientation decides equivalence and the enabled flag is ignored, so a disabled and
    // an enabled portrait definition are equivalent.
    return another instanceof UnitConverterKeypadDefinition && this.getKeypadOrientation() == another.getKeypadOrientation();
  }

  @Override
  public KeypadType getKeypadType() {
    return KeypadType.UNIT_CONVERTER_PAD;
  }

  @Override
  public String getName() {
    return CommonUtils.getString2(2131821176);
  }

  @Override
  public boolean isBuiltin() {
    return true;
  }

  @Override
  public boolean isEnabled() {
    return enabled;
  }

  @Override
  public KeypadDefinition setEnabled(boolean enabled) {
    this.enabled = enabled;
    return this;
  }

  @Override
  public KeypadOrientation getKeypadOrientation() {
    return keypadOrientation;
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
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeByte((byte) (this.enabled ? 1 : 0));
    dest.writeSerializable(this.keypadOrientation);
  }

  public static final Parcelable.Creator<UnitConverterKeypadDefinition> CREATOR = new Parcelable.Creator<UnitConverterKeypadDefinition>() {
    @Override
    public UnitConverterKeypadDefinition createFromParcel(Parcel in) {
      return new UnitConverterKeypadDefinition(in);
    }

    @Override
    public UnitConverterKeypadDefinition[] newArray(int size) {
      return new UnitConverterKeypadDefinition[size];
    }
  };

  @Override
  public JsonObject toJson() {
    JsonObject json = new JsonObject();
    // keypadType and id are written, but fromJson does not read them back; it recomputes the id
    // from the orientation.
    json.addProperty("keypadType", KeypadType.UNIT_CONVERTER_PAD.name());
    json.addProperty("id", this.id);
    json.addProperty("enabled", this.enabled);
    json.addProperty("keypadOrientation", this.keypadOrientation.name());

    return json;
  }

  public static UnitConverterKeypadDefinition fromJson(JsonObject json) {
    // A missing enabled key yields false and a missing keypadOrientation yields PORTRAIT. An
    // unknown orientation name makes valueOf throw IllegalArgumentException.
    boolean enabled = CommonUtils.getBooleanOrDefault(json, "enabled", Boolean.FALSE);
    KeypadOrientation keypadOrientation = KeypadOrientation.PORTRAIT;

    if (json.has("keypadOrientation")) {
      keypadOrientation = KeypadOrientation.valueOf(json.get("keypadOrientation").getAsString());
    }

    return new UnitConverterKeypadDefinition(enabled, keypadOrientation);
  }
}
