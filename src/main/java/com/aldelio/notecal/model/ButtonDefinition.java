/*
 * Describes one keypad button as a main action plus two optional sub-actions, any of which may be
 * null. It is stored and restored by action id. toJson and fromJson use the keys "main", "sub1"
 * and "sub2", and the Parcel form writes three strings in that same fixed order; both are resolved
 * back through ButtonActionManager.toButtonAction. An id that no longer resolves comes back as a
 * null slot.
 */
package com.aldelio.notecal.model;

import com.google.gson.JsonObject;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public final class ButtonDefinition implements Parcelable, Cloneable, EquivalenceComparable<ButtonDefinition>
{
    private ButtonAction mainAction;

    private ButtonAction subAction1;

    private ButtonAction subAction2;

    /**
     * Constructor
     */
    public ButtonDefinition()
    {

    }

    /**
     * Constructor
     *
     * @param action action
     */
    public ButtonDefinition(ButtonAction action)
    {
        this(action, null, null);
    }

    /**
     * Constructor
     *
     * @param action action
     * @param actionShortPress sub action 1
     */
    public ButtonDefinition(ButtonAction action, ButtonAction actionShortPress)
    {
        // The second action goes into subAction1; in the three-argument form the third goes into
        // subAction2.
        this(action, actionShortPress, null);
    }

    /**
     * Constructor
     *
     * @param action action
     * @param actionShortPress sub action 1
     * @param actionLongPress sub action 2
     */
    public ButtonDefinition(ButtonAction action, ButtonAction actionShortPress, ButtonAction actionLongPress)
    {
        this.mainAction = action;
        this.subAction1 = actionShortPress;
        this.subAction2 = actionLongPress;
    }

    /**
     * Create from JSON
     *
     * @param json JSON object
     * @return ButtonDefinition
     */
    public static ButtonDefinition fromJson(JsonObject json)
    {
        ButtonDefinition def = new ButtonDefinition();
        // A missing key leaves that slot null, so an object holding only "main" yields a
        // definition with just a main action.
        if(json.has("main")) {
            def.setMainAction(ButtonActionManager.toButtonAction(json.get("main").getAsString()));
        }
        if(json.has("sub1")) {
            def.setSubAction1(ButtonActionManager.toButtonAction(json.get("sub1").getAsString()));
        }
        if(json.has("sub2")) {
            def.setSubAction2(ButtonActionManager.toButtonAction(json.get("sub2").getAsString()));
        }

        return def;
    }

    /**
     * Constructor(Parcel)
     */
    public ButtonDefinition(Parcel in)
    {
        // Reads exactly three strings in writeToParcel's order; a null or empty string leaves the
        // slot null.
        String buttonActionId = in.readString();
        if (!TextUtils.isEmpty(buttonActionId))
        {
        	this.mainAction = ButtonActionManager.toButtonAction(buttonActionId);
        }
        buttonActionId = in.readString();
        if (!TextUtils.isEmpty(buttonActionId))
        {
        	this.subAction1 = ButtonActionManager.toButtonAction(buttonActionId);
        }
        buttonActionId = in.readString();
        if (!TextUtils.isEmpty(buttonActionId))
        {
        	this.subAction2 = ButtonActionManager.toButtonAction(buttonActionId);
        }
    }

    @Override
    public ButtonDefinition clone()
    {
        try
        {
            // Shallow copy: the clone shares the same action objects. The exception cannot arise
            // because the class implements Cloneable, so it is only rethrown as InternalError.
            return (ButtonDefinition) super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            throw new InternalError(e.getMessage());
        }
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Get action
     *
     * @return action
     */
    public ButtonAction getMainAction()
    {
        return this.mainAction;
    }

    /**
     * Get sub action 1
     *
     * @return action
     */
    public ButtonAction getSubAction1()
    {
        return this.subAction1;
    }

    /**
     * Get sub action 2
     *
     * @return action
     */
    public ButtonAction getSubAction2()
    {
        return this.subAction2;
    }

    /**
     * Compared slot by slot: a set action decides through its own isEquivalent against the other's
     * slot, which may be null, while an empty slot matches only an empty slot. Example: an empty
     * main here and a set main in other gives false.
     */
    @Override
    public boolean isEquivalent(ButtonDefinition other)
    {
        if (other == null)
        {
            return false;
        }

        if (this.mainAction != null && !this.mainAction.isEquivalent(other.mainAction))
        {
            return false;
        }

        if (this.mainAction == null && other.mainAction != null)
        {
            return false;
        }

        if (this.subAction1 != null && !this.subAction1.isEquivalent(other.subAction1))
        {
            return false;
        }

        if (this.subAction1 == null && other.subAction1 != null)
        {
            return false;
        }

        if (this.subAction2 != null && !this.subAction2.isEquivalent(other.subAction2))
        {
            return false;
        }

        if (this.subAction2 == null && other.subAction2 != null)
        {
            return false;
        }

        return true;
    }

    /**
     * Set action
     *
     * @param action action
     */
    public void setMainAction(ButtonAction action)
    {
        this.mainAction = action;
    }

    /**
     * Set sub action 1
     *
     * @param action action
     */
    public void setSubAction1(ButtonAction action)
    {
        this.subAction1 = action;
    }

    /**
     * Set sub action 2
     *
     * @param action action
     */
    public void setSubAction2(ButtonAction action)
    {
        this.subAction2 = action;
    }

    /**
     * Get JsonObject
     *
     * @return JsonObject
     */
    public JsonObject toJson()
    {
        JsonObject json = new JsonObject();
        // Null slots are omitted rather than written as JSON null, and fromJson reads the missing
        // key back as a null slot.
        if(this.mainAction != null) {
            json.addProperty("main", this.mainAction.id());
        }
        if(this.subAction1!= null) {
            json.addProperty("sub1", this.subAction1.id());
        }
        if(this.subAction2 != null){
            json.addProperty("sub2", this.subAction2.id());
        }

        return json;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // A null is written for an empty slot so the reader still finds three strings in fixed
        // positions.
        if (this.mainAction != null)
        {
            dest.writeString(this.mainAction.id());
        }
        else
        {
            dest.writeString(null);
        }

        if (this.subAction1 != null)
        {
            dest.writeString(this.subAction1.id());
        }
        else
        {
            dest.writeString(null);
        }

        if (this.subAction2 != null)
        {
            dest.writeString(this.subAction2.id());
        }
        else
        {
            dest.writeString(null);
        }
    }

    /**
     * Rebuilds through the Parcel constructor, resolving each id again.
     */
    public static final Creator<ButtonDefinition> CREATOR = new Creator<ButtonDefinition>() {

        @Override
        public ButtonDefinition createFromParcel(Parcel source)
        {
            return new ButtonDefinition(source);
        }

        @Override
        public ButtonDefinition[] newArray(int size)
        {
            return new ButtonDefinition[size];
        }
    };
}
