/*
 * Represents a keypad button that inserts the right-comment symbol of the current grammar
 * definition. A shared INSTANCE is built when the class loads, and the Parcel constructor builds a
 * new object the same way. Nothing is written to or read from the Parcel. The key label, popup
 * label and inserted value all come from grammarDefinition.rightComment, and any other instance of
 * this class counts as equivalent.
 */
package com.aldelio.notecal.model;

import app.util.CommonUtils;

import android.os.Parcel;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.aldelio.notecal.R;

public class RightCommentButtonAction extends DynamicButtonAction {

    private final String description;

    /**
     * Accepts only the exact string that name() returns, so a stored action name maps back to this
     * class.
     */
    public static boolean canDeserialize(@NonNull String name) {
        return TextUtils.equals("RIGHT_COMMENT", name);
    }

    private RightCommentButtonAction() {
        super();
        // Runs before any getter is used, because the appearance and value methods read
        // grammarDefinition.rightComment.
        loadGrammarDefinition();
        description = CommonUtils.getString(R.string.button_right_comment);
    }

    @Override
    @NonNull
    public String name() {
        return "RIGHT_COMMENT";
    }

    @Override
    @NonNull
    public String getDescription() {
        return this.description;
    }

    @Override
    public KeypadButtonType getKeypadButtonType() {
        return KeypadButtonType.TEXT;
    }

    @Override
    @NonNull
    public KeypadAppearance getKeypadAppearance() {
        // The symbol is read from the grammar on every call rather than cached.
        return new KeypadAppearance(grammarDefinition.rightComment.getSymbol());
    }

    @Override
    @NonNull
    public KeypadAppearance getPopupKeypadAppearance() {
        return new KeypadAppearance(grammarDefinition.rightComment.getSymbol());
    }

    @Override
    public String getValue() {
        return grammarDefinition.rightComment.getSymbol();
    }

    /**
     * There is no command, popup or popup request; the button's effect is the text returned by
     * getValue.
     */
    @Override
    public CommandType getCommandType() {
        return null;
    }

    @Override
    public boolean needsPopup() {
        return false;
    }

    @Override
    public PopupPadRequest getPopupPadRequest() {
        return null;
    }

    @Override
    public boolean isEquivalent(ButtonAction another) {
        return another instanceof RightCommentButtonAction;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final RightCommentButtonAction INSTANCE = new RightCommentButtonAction();

    /**
     * The parcel carries no data, so this constructor rebuilds the grammar and description exactly
     * as the private constructor does.
     */
    public RightCommentButtonAction(Parcel in) {
        super();
        loadGrammarDefinition();
        description = CommonUtils.getString(R.string.button_right_comment);
    }

    public static final Creator<RightCommentButtonAction> CREATOR = new Creator<RightCommentButtonAction>() {
        @Override
        public RightCommentButtonAction createFromParcel(Parcel source) {
            return new RightCommentButtonAction(source);
        }

        @Override
        public RightCommentButtonAction[] newArray(int size) {
            return new RightCommentButtonAction[size];
        }
    };
}
