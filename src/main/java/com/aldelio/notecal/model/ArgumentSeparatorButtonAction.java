/*
 * Keypad button that inserts the current argument separator symbol, taken from grammarDefinition,
 * which the constructors load. ButtonActionManager uses one shared INSTANCE, and both the ids
 * "ARGUMENT_SEPARATOR" and "COMMA" map to it. It has no command type, no popup and writes nothing
 * to a Parcel; restoring from a Parcel reloads the grammar definition and the description instead.
 */
package com.aldelio.notecal.model;

import app.util.CommonUtils;

import android.os.Parcel;
import android.text.TextUtils;

import com.aldelio.notecal.R;

public class ArgumentSeparatorButtonAction extends DynamicButtonAction
{
    public static final ArgumentSeparatorButtonAction INSTANCE = new ArgumentSeparatorButtonAction();

    public static boolean canDeserialize(String id)
    {
        return TextUtils.equals("ARGUMENT_SEPARATOR", id) || TextUtils.equals("COMMA", id);
    }

    /**
     * Looked up from resources once per instance, at construction.
     */
    private final String description;

    private ArgumentSeparatorButtonAction()
    {
        loadGrammarDefinition();
        this.description = CommonUtils.getString(R.string.caption_argument_separator);
    }

    public ArgumentSeparatorButtonAction(Parcel in)
    {
        loadGrammarDefinition();
        this.description = CommonUtils.getString(R.string.caption_argument_separator);
    }

    @Override
    public CommandType getCommandType()
    {
        return null;
    }

    @Override
    public String getDescription()
    {
        return this.description;
    }

    /**
     * The symbol is read from grammarDefinition on every call rather than stored.
     */
    @Override
    public KeypadAppearance getKeypadAppearance()
    {
        return new KeypadAppearance(grammarDefinition.argumentSeparatorSymbol.getSymbol());
    }

    @Override
    public KeypadButtonType getKeypadButtonType()
    {
        return KeypadButtonType.TEXT;
    }

    @Override
    public KeypadAppearance getPopupKeypadAppearance()
    {
        return new KeypadAppearance(grammarDefinition.argumentSeparatorSymbol.getSymbol());
    }

    @Override
    public PopupPadRequest getPopupPadRequest()
    {
        return null;
    }

    @Override
    public String getValue()
    {
        return grammarDefinition.argumentSeparatorSymbol.getSymbol();
    }

    /**
     * Any instance counts as equivalent, so a copy restored from a Parcel matches INSTANCE.
     */
    @Override
    public boolean isEquivalent(ButtonAction other)
    {
        if (other == null)
        {
            return false;
        }

        return (other instanceof ArgumentSeparatorButtonAction);
    }

    /**
     * Always "ARGUMENT_SEPARATOR", even when the button was resolved from "COMMA".
     */
    @Override
    public String name() {
        return "ARGUMENT_SEPARATOR";
    }

    @Override
    public boolean needsPopup()
    {
        return false;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
    }

    public static final Creator<ArgumentSeparatorButtonAction> CREATOR = new Creator<ArgumentSeparatorButtonAction>() {

        @Override
        public ArgumentSeparatorButtonAction createFromParcel(Parcel source)
        {
            // Makes a new object rather than returning INSTANCE, and the parcel is not read.
            return new ArgumentSeparatorButtonAction(source);
        }

        @Override
        public ArgumentSeparatorButtonAction[] newArray(int size)
        {
            return new ArgumentSeparatorButtonAction[size];
        }
    };
}
