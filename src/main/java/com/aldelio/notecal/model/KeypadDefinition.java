/*
 * Contract for a keypad layout that can be copied, parcelled, compared for equivalence and written
 * to JSON, exposing its id, name, orientation, type, builtin flag and enabled flag.
 */
package com.aldelio.notecal.model;

import com.google.gson.JsonObject;

import android.os.Parcelable;

public interface KeypadDefinition extends Parcelable, EquivalenceComparable<KeypadDefinition> {

    /**
     * Produces a copy of this instance.
     *
     * @return an copied instance
     */
    KeypadDefinition copy();

    String getId();

    KeypadOrientation getKeypadOrientation();

    KeypadType getKeypadType();

    String getName();

    boolean isBuiltin();

    boolean isEnabled();

    KeypadDefinition setEnabled(boolean enabled);

    JsonObject toJson();
}
