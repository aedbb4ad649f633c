/*
 * Keypad action that types the intermediate-expression symbol from the grammar definition.
 * DynamicButtonAction loads that definition from preferences in each constructor, and the value
 * and appearance methods read the symbol from it on each call. The parcel carries no data:
 * writeToParcel writes nothing and the parcel constructor loads the grammar from settings again.
 * Any two instances count as equivalent.
 */
package com.aldelio.notecal.model;

import app.util.CommonUtils;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.aldelio.notecal.R;

public class IntermediateExpressionButtonAction extends DynamicButtonAction {

    /**
     * Created during class loading, so it keeps the grammar definition stored at that time unless
     * loadGrammarDefinition is called on it again.
     */
    public static final IntermediateExpressionButtonAction INSTANCE = new IntermediateExpressionButtonAction();

    /**
     * True only for the exact string "INTERMEDIATE_EXPRESSION", the value of name();
     * TextUtils.equals is case-sensitive.
     */
    public static boolean canDeserialize(@NonNull String name) {
        return TextUtils.equals(INSTANCE.name(), name);
    }

    private final String description;

    private IntermediateExpressionButtonAction() {
        // Has to come before any getter use, since grammarDefinition is null until it is loaded.
        loadGrammarDefinition();
        this.description = CommonUtils.getString(R.string.grammar_definition_desc_intermediate_expression);
    }

    public static final Parcelable.Creator<IntermediateExpressionButtonAction> CREATOR =
            new Parcelable.Creator<IntermediateExpressionButtonAction>() {
                @Override
                public IntermediateExpressionButtonAction createFromParcel(Parcel in) {
                    return new IntermediateExpressionButtonAction(in);
                }

                @Override
                public IntermediateExpressionButtonAction[] newArray(int size) {
                    return new IntermediateExpressionButtonAction[size];
                }
            };

    /**
     * Does not read from the parcel. It loads the same settings-based state as the private
     * constructor, so a rebuilt object matches whatever the settings hold when it is unparcelled.
     */
    public IntermediateExpressionButtonAction(Parcel in) {
        loadGrammarDefinition();
        this.description = CommonUtils.getString(R.string.grammar_definition_desc_intermediate_expression);
    }

    @Override
    public String name() {
        return "INTERMEDIATE_EXPRESSION";
    }

    @Override
    public CommandType getCommandType() {
        // No command: pressing the button only puts the symbol text in.
        return null;
    }

    @Override
    public KeypadAppearance getKeypadAppearance() {
        // Builds a new appearance each time from the loaded symbol. The popup appearance below
        // shows the same symbol.
        return new KeypadAppearance(this.grammarDefinition.intermediateExpression.getSymbol());
    }

    @Override
    public KeypadAppearance getPopupKeypadAppearance() {
        return new KeypadAppearance(this.grammarDefinition.intermediateExpression.getSymbol());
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
        // Reads the symbol from the loaded definition, so it changes only after
        // loadGrammarDefinition runs again.
        return this.grammarDefinition.intermediateExpression.getSymbol();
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
        // Class membership alone decides equivalence, so instances that loaded different grammars
        // still match.
        return another instanceof IntermediateExpressionButtonAction;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Nothing is written, in step with the parcel constructor, which reads nothing.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

}
