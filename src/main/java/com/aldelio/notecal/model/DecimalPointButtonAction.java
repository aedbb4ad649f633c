/*
 * Keypad action that types the decimal point symbol from the grammar definition, which
 * DynamicButtonAction reads from preferences when the object is built. getValue and both
 * appearance methods read that symbol on each call, but from the definition loaded at
 * construction, not from the preference at call time. No state goes into a parcel; the parcel
 * constructor rebuilds everything from settings.
 */
package com.aldelio.notecal.model;

import app.util.CommonUtils;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.aldelio.notecal.R;

public class DecimalPointButtonAction extends DynamicButtonAction {

    /**
     * Built when the class loads, so it holds the grammar definition stored at that moment until
     * loadGrammarDefinition is called on it again.
     */
    public static final DecimalPointButtonAction INSTANCE = new DecimalPointButtonAction();

    /**
     * Checks a stored action name against "DECIMAL_POINT", the value returned by name().
     */
    public static boolean canDeserialize(@NonNull String name) {
        return TextUtils.equals(INSTANCE.name(), name);
    }

    private final String description;

    private DecimalPointButtonAction() {
        // Must run first: getValue and the appearance methods read grammarDefinition, which stays
        // null until it is loaded.
        loadGrammarDefinition();
        this.description = CommonUtils.getString(R.string.grammar_definition_desc_decimal_point);
    }

    public static final Parcelable.Creator<DecimalPointButtonAction> CREATOR =
            new Parcelable.Creator<DecimalPointButtonAction>() {
                @Override
                public DecimalPointButtonAction createFromParcel(Parcel in) {
                    return new DecimalPointButtonAction(in);
                }

                @Override
                public DecimalPointButtonAction[] newArray(int size) {
                    return new DecimalPointButtonAction[size];
                }
            };

    /**
     * The parcel's contents are ignored, which matches the empty writeToParcel; the grammar comes
     * from settings again instead.
     */
    public DecimalPointButtonAction(Parcel in) {
        loadGrammarDefinition();
        this.description = CommonUtils.getString(R.string.grammar_definition_desc_decimal_point);
    }

    @Override
    public String name() {
        return "DECIMAL_POINT";
    }

    @Override
    public CommandType getCommandType() {
        // No command is attached; the button only supplies text.
        return null;
    }

    @Override
    public KeypadAppearance getKeypadAppearance() {
        // A new appearance object is built on each call from the loaded symbol.
        return new KeypadAppearance(this.grammarDefinition.decimalPoint.getSymbol());
    }

    @Override
    public KeypadAppearance getPopupKeypadAppearance() {
        return new KeypadAppearance(this.grammarDefinition.decimalPoint.getSymbol());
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
        return this.grammarDefinition.decimalPoint.getSymbol();
    }

    @Override
    public String getDescription() {
        return this.description;
    }

    @Override
    public boolean needsPopup() {
        return false;
    }

    @Override
    public boolean isEquivalent(@NonNull ButtonAction another) {
        // Any instance counts as equivalent, whatever grammar definition each one loaded.
        return another instanceof DecimalPointButtonAction;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nothing, since all state comes from settings, which the parcel constructor reads
     * again.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

}
