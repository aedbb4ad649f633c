/*
 * Defines the button action whose value and button label are both the left comment symbol of the
 * loaded grammar definition. One shared instance is created statically. The Parcel constructor
 * rebuilds the same state by reloading the grammar and the description, so nothing is read from or
 * written to the parcel. The action needs no popup and has no command type, and any two instances
 * of the class count as equivalent.
 */
package com.aldelio.notecal.model;

import app.util.CommonUtils;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.aldelio.notecal.R;

/**
 * Implementation for comment decorator function.
 *
 */
public class LeftCommentButtonAction extends DynamicButtonAction {

    /**
     * Serialized key for this action; canDeserialize matches a stored button value against it
     * exactly, so case or spacing differences fail.
     */
    private static final String name = "LEFT_COMMENT";

    public static final LeftCommentButtonAction INSTANCE;
    static {
        INSTANCE = new LeftCommentButtonAction();
    }

    public static final Parcelable.Creator<LeftCommentButtonAction> CREATOR = new Parcelable.Creator<LeftCommentButtonAction>() {
        public LeftCommentButtonAction createFromParcel(Parcel in) {
            return new LeftCommentButtonAction(in);
        }

        public LeftCommentButtonAction[] newArray(int size) {
            return new LeftCommentButtonAction[size];
        }
    };

    private final String description;

    private LeftCommentButtonAction() {
        this.loadGrammarDefinition();
        this.description = CommonUtils.getString(R.string.macro_description_left_comment);
    }

    public LeftCommentButtonAction(Parcel in) {
        this.loadGrammarDefinition();
        this.description = CommonUtils.getString(R.string.macro_description_left_comment);
    }

    public static boolean canDeserialize(String buttonAction) {
        return TextUtils.equals(name, buttonAction);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public KeypadButtonType getKeypadButtonType() {
        return KeypadButtonType.TEXT;
    }

    /**
     * Builds a new text-only appearance from the grammar's left comment symbol on each call. The
     * popup appearance is built the same way.
     */
    @Override
    public KeypadAppearance getKeypadAppearance() {
        return new KeypadAppearance(this.grammarDefinition.leftCommentDef.getSymbol());
    }

    @Override
    public String getDescription() {
        return this.description;
    }

    @Override
    public CommandType getCommandType() {
        return null;
    }

    @Override
    public String getValue() {
        return this.grammarDefinition.leftCommentDef.getSymbol();
    }

    @Override
    public PopupPadRequest getPopupPadRequest() {
        return null;
    }

    @Override
    public String name() {
        return name;
    }

    @Override
    public boolean needsPopup() {
        return false;
    }

    @Override
    public KeypadAppearance getPopupKeypadAppearance() {
        return new KeypadAppearance(this.grammarDefinition.leftCommentDef.getSymbol());
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {

    }

    /**
     * Equivalence depends only on the class, since every instance loads the same grammar
     * definition and description string.
     */
    @Override
    public boolean isEquivalent(ButtonAction buttonAction) {
        if (buttonAction instanceof LeftCommentButtonAction) {
            return true;
        }

        return false;
    }
}
