/*
 * Defines the button action that inserts the statement reference answer symbol from the loaded
 * grammar definition and asks for a popup in which a line number is entered. One shared instance
 * is created statically. The Parcel constructor reloads the grammar and description instead of
 * reading the parcel. Equivalence is decided by class alone.
 */
package com.aldelio.notecal.model;

import app.util.CommonUtils;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.aldelio.notecal.R;

/**
 * Implementation for single line reference function.
 *
 */
public final class LineReferenceButtonAction extends DynamicButtonAction {

    /**
     * Serialized key. It differs from the class name, so stored values must use this exact string:
     * canDeserialize("STATEMENT_REFERENCE_ANSWER") is true and any other spelling is false.
     */
    private static final String name = "STATEMENT_REFERENCE_ANSWER";

    public static final LineReferenceButtonAction INSTANCE;
    static {
        INSTANCE = new LineReferenceButtonAction();
    }

    public static final Parcelable.Creator<LineReferenceButtonAction> CREATOR = new Parcelable.Creator<LineReferenceButtonAction>() {
        public LineReferenceButtonAction createFromParcel(Parcel in) {
            return new LineReferenceButtonAction(in);
        }

        public LineReferenceButtonAction[] newArray(int size) {
            return new LineReferenceButtonAction[size];
        }
    };

    private final String description;

    private LineReferenceButtonAction() {
        this.loadGrammarDefinition();
        this.description = CommonUtils.getString(R.string.macro_description_line_reference);
    }

    public LineReferenceButtonAction(Parcel in) {
        this.loadGrammarDefinition();
        this.description = CommonUtils.getString(R.string.macro_description_line_reference);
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

    @Override
    public KeypadAppearance getKeypadAppearance() {
        return new KeypadAppearance(this.grammarDefinition.statementReferenceAnswerDef.getSymbol());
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
        return this.grammarDefinition.statementReferenceAnswerDef.getSymbol();
    }

    /**
     * Builds a new request on each call, with the label "line no", a false flag and a function
     * help. The help example appends the literal "{n}" to the symbol to mark where the line number
     * goes, and it uses the explain_function_L_n string for its text.
     */
    @Override
    public PopupPadRequest getPopupPadRequest() {
        return new PopupPadRequest(
                "line no",
                false,
                new FunctionHelp(
                        this.grammarDefinition.statementReferenceAnswerDef.getSymbol() + "{n}",
                        R.string.explain_function_L_n));
    }

    @Override
    public String name() {
        return name;
    }

    /**
     * Returns true to match the non-null request from getPopupPadRequest.
     */
    @Override
    public boolean needsPopup() {
        return true;
    }

    @Override
    public KeypadAppearance getPopupKeypadAppearance() {
        return new KeypadAppearance(this.grammarDefinition.statementReferenceAnswerDef.getSymbol());
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {

    }

    /**
     * Any instance of this class is equivalent to any other, because none of them carries
     * parcelled or per-instance data.
     */
    @Override
    public boolean isEquivalent(ButtonAction buttonAction) {
        if (buttonAction instanceof LineReferenceButtonAction) {
            return true;
        }

        return false;
    }
}
