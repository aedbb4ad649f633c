/*
 * Keypad action that inserts a piece of text fixed at construction. It reports itself as a TEXT
 * button with no command, popup or appearance of its own. Its only state, the text, passes through
 * a parcel as one string: writeToParcel writes it and the parcel constructor reads it back.
 */
package com.aldelio.notecal.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class InputTextButtonAction implements ButtonAction {

    public static final Parcelable.Creator<InputTextButtonAction> CREATOR =
            new Parcelable.Creator<InputTextButtonAction>() {
                @Override
                public InputTextButtonAction createFromParcel(Parcel in) {
                    return new InputTextButtonAction(in);
                }

                @Override
                public InputTextButtonAction[] newArray(int size) {
                    return new InputTextButtonAction[size];
                }
            };

    /**
     * Can be null, because readString returns null when a null was written.
     */
    private final String text;

    public InputTextButtonAction(String text) {
        super();
        this.text = text;
    }

    public InputTextButtonAction(Parcel in) {
        super();
        // Reads the single string that writeToParcel wrote. Any new field must be written and read
        // in the same order in both places.
        this.text = in.readString();
    }

    @Override
    public String id() {
        return name();
    }

    @Override
    public String name() {
        return "";
    }

    @Override
    public CommandType getCommandType() {
        return null;
    }

    @Override
    public KeypadAppearance getKeypadAppearance() {
        // Null for both keypad and popup appearance, since this action has no appearance of its
        // own.
        return null;
    }

    @Override
    public KeypadAppearance getPopupKeypadAppearance() {
        return null;
    }

    @Override
    public PopupPadRequest getPopupPadRequest() {
        return null;
    }

    @Override
    public KeypadButtonType getKeypadButtonType() {
        return KeypadButtonType.TEXT;
    }

    @Override
    public String getValue() {
        return this.text;
    }

    @Override
    public String getDescription() {
        return "";
    }

    @Override
    public boolean needsPopup() {
        return false;
    }

    @Override
    public boolean isEquivalent(@NonNull ButtonAction another) {
        // Always false, even for another instance with the same text, or for this object itself.
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
    }

}
