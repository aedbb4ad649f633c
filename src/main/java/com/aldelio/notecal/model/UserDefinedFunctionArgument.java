/*
 * Holds the name and help text of one parameter of a user function. UserDefinedFunction keeps a
 * list of these and copies, compares and serialises them to JSON and Parcel in the same way as
 * itself.
 */
package com.aldelio.notecal.model;

import com.google.gson.JsonObject;

import app.util.CommonUtils;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

public class UserDefinedFunctionArgument implements Parcelable, Cloneable, EquivalenceComparable<UserDefinedFunctionArgument> {

    private String name;
    private String description;

    public UserDefinedFunctionArgument() {
    }

    public UserDefinedFunctionArgument(String name, String description) {
        this.name = name;
        this.description = description;
    }

    @NonNull
    @Override
    public UserDefinedFunctionArgument clone() {
        try {
            // A shallow copy is enough because both fields are Strings, which cannot be changed in
            // place.
            return (UserDefinedFunctionArgument) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.getMessage());
        }
    }

    public String getDescription() {
        return this.description;
    }

    public String getName() {
        return this.name;
    }

    public boolean isEquivalent(UserDefinedFunctionArgument o) {
        // TextUtils.equals treats two nulls as equal, so two unnamed arguments with no description
        // match. A null other gives false.
        return o != null && TextUtils.equals(this.name, o.name) && TextUtils.equals(this.description, o.description);
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Empty or null fields are omitted, so an argument with neither field becomes {}.
     */
    public JsonObject toJson() {
        JsonObject _obj = new JsonObject();

        if (!TextUtils.isEmpty(this.name)) {
            _obj.addProperty("name", this.name);
        }
        if (!TextUtils.isEmpty(this.description)) {
            _obj.addProperty("description", this.description);
        }

        return _obj;
    }

    public static UserDefinedFunctionArgument fromJson(JsonObject json) {
        UserDefinedFunctionArgument arg = new UserDefinedFunctionArgument();

        arg.setName(CommonUtils.getStringOrNull(json, "name"));
        arg.setDescription(CommonUtils.getStringOrNull(json, "description"));

        return arg;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.description);
    }

    /**
     * Reads name then description, the order writeToParcel writes them.
     */
    public UserDefinedFunctionArgument(Parcel in) {
        this.name = in.readString();
        this.description = in.readString();
    }

    public static final Creator<UserDefinedFunctionArgument> CREATOR = new Creator<UserDefinedFunctionArgument>() {
        @Override
        public UserDefinedFunctionArgument createFromParcel(Parcel source) {
            return new UserDefinedFunctionArgument(source);
        }

        @Override
        public UserDefinedFunctionArgument[] newArray(int size) {
            return new UserDefinedFunctionArgument[size];
        }
    };
}
