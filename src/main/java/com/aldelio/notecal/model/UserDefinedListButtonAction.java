/*
 * Presents a UserDefinedList as a keypad command button. It reports command type
 * INPUT_USER_DEFINED_LIST and button type COMMAND, with no popup, popup request or value text.
 * Callers reach the wrapped list through getUserDefinedList. Only the list is parcelled, and the
 * label is rebuilt from its name when read back.
 */
package com.aldelio.notecal.model;

import android.os.Parcel;

public class UserDefinedListButtonAction implements ButtonAction {

    private final UserDefinedList list;
    /**
     * Built once from the list's name, so renaming the list later does not change this label.
     */
    private final KeypadAppearance keypadAppearance;

    public UserDefinedListButtonAction(UserDefinedList list) {
        this.list = list;
        this.keypadAppearance = new KeypadAppearance(this.list.getName());
    }

    @Override
    public CommandType getCommandType() {
        return CommandType.INPUT_USER_DEFINED_LIST;
    }

    @Override
    public String getDescription() {
        return "";
    }

    @Override
    public KeypadAppearance getKeypadAppearance() {
        return this.keypadAppearance;
    }

    @Override
    public KeypadButtonType getKeypadButtonType() {
        return KeypadButtonType.COMMAND;
    }

    @Override
    public KeypadAppearance getPopupKeypadAppearance() {
        return this.getKeypadAppearance();
    }

    @Override
    public PopupPadRequest getPopupPadRequest() {
        // Null is consistent with needsPopup always returning false.
        return null;
    }

    public UserDefinedList getUserDefinedList() {
        return list;
    }

    @Override
    public String getValue() {
        return null;
    }

    @Override
    public String id() {
        // The button's id is the wrapped list's id, which may be null for a list never given one.
        return this.list.getId();
    }

    @Override
    public boolean isEquivalent(ButtonAction o) {
        if (o instanceof UserDefinedListButtonAction) {
            final UserDefinedListButtonAction obj = (UserDefinedListButtonAction) o;
            // Delegates to UserDefinedList equivalence, which compares name and items but not id.
            return this.list.isEquivalent(obj.list);
        }
        return false;
    }

    @Override
    public boolean needsPopup() {
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.list, flags);
    }

    public UserDefinedListButtonAction(Parcel in) {
        this.list = in.readParcelable(UserDefinedList.class.getClassLoader());
        // The appearance is not parcelled. It is recreated from the unparcelled list's name.
        this.keypadAppearance = new KeypadAppearance(this.list.getName());
    }

    public static final Creator<UserDefinedListButtonAction> CREATOR = new Creator<UserDefinedListButtonAction>() {
        @Override
        public UserDefinedListButtonAction createFromParcel(Parcel source) {
            return new UserDefinedListButtonAction(source);
        }

        @Override
        public UserDefinedListButtonAction[] newArray(int size) {
            return new UserDefinedListButtonAction[size];
        }
    };
}
