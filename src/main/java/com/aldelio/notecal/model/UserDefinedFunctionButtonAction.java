/*
 * Presents a UserDefinedFunction as a keypad function button. The label is the function's name,
 * and the inserted value is the name followed by "()". A popup is requested only when the function
 * declares arguments. The popup request is rebuilt on each call from the function's help and
 * argument names. Only the function is parcelled, and the appearance is recreated from its name
 * when read back.
 */
package com.aldelio.notecal.model;

import android.os.Parcel;

public class UserDefinedFunctionButtonAction implements ButtonAction {

    private final UserDefinedFunction function;
    /**
     * Built once from the function's name, so renaming the function later does not change this
     * label.
     */
    private final KeypadAppearance keypadAppearance;

    public UserDefinedFunctionButtonAction(UserDefinedFunction function) {
        this.function = function;
        this.keypadAppearance = new KeypadAppearance(this.function.getName());
    }

    public int getArgumentsCount() {
        return this.function.getArgumentsCount();
    }

    @Override
    public CommandType getCommandType() {
        return null;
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
        return KeypadButtonType.FUNCTION;
    }

    @Override
    public KeypadAppearance getPopupKeypadAppearance() {
        return this.getKeypadAppearance();
    }

    @Override
    public PopupPadRequest getPopupPadRequest() {
        // A new request is built on each call, so it reflects the function's current help and
        // argument names.
        return new PopupPadRequest(
                function.getName(),
                true,
                function.getHelp(),
                function.getArgumentNames()
        );
    }

    @Override
    public String getValue() {
        // For a function named avg this gives "avg()".
        return this.function.getName() + "()";
    }

    @Override
    public String id() {
        return this.function.getId();
    }

    @Override
    public boolean isEquivalent(ButtonAction o) {
        if (o instanceof UserDefinedFunctionButtonAction) {
            UserDefinedFunctionButtonAction obj = (UserDefinedFunctionButtonAction) o;
            // Equivalence is delegated to the wrapped functions, which ignore id. Two buttons for
            // differently-identified but identical functions therefore match.
            return this.function.isEquivalent(obj.function);
        }
        return false;
    }

    @Override
    public boolean needsPopup() {
        // Uses the declared argumentsCount, not the number of named arguments. A count of 0 means
        // no popup.
        return this.function.getArgumentsCount() > 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.function, flags);
    }

    public UserDefinedFunctionButtonAction(Parcel in) {
        this.function = in.readParcelable(UserDefinedFunction.class.getClassLoader());
        // The appearance is not parcelled. It is rebuilt here from the unparcelled function's
        // name, as in the other constructor.
        this.keypadAppearance = new KeypadAppearance(this.function.getName());
    }

    public static final Creator<UserDefinedFunctionButtonAction> CREATOR = new Creator<UserDefinedFunctionButtonAction>() {
        @Override
        public UserDefinedFunctionButtonAction createFromParcel(Parcel source) {
            return new UserDefinedFunctionButtonAction(source);
        }

        @Override
        public UserDefinedFunctionButtonAction[] newArray(int size) {
            return new UserDefinedFunctionButtonAction[size];
        }
    };
}
