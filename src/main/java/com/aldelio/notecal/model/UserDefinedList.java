/*
 * Holds a user-defined named list of value/description items and converts it to and from JSON and
 * Parcel, along with cloning and field-by-field equivalence. The nested UserDefinedListItem is an
 * immutable pair that follows the same pattern. The list's id and name travel with it, but only
 * the name and items count toward equivalence.
 */
package com.aldelio.notecal.model;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import app.util.CommonUtils;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class UserDefinedList implements UserDefinedExtension<UserDefinedList> {

    private String id;
    private String name;
    private List<UserDefinedListItem> items = new ArrayList<>();

    public void addItem(UserDefinedListItem item) {
        this.items.add(item);
    }

    @NonNull
    @Override
    public UserDefinedList clone() {
        try {
            UserDefinedList clone = (UserDefinedList) super.clone();
            // A new list holding the same item objects. Sharing items is harmless because their
            // fields are final, and adding or removing items in the clone leaves this list
            // unchanged.
            clone.items = new ArrayList<>(this.items);

            return clone;
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.getMessage());
        }
    }

    @Override
    public String getId() {
        return this.id;
    }

    /**
     * Returns the live list, so changes through it alter this object.
     */
    public List<UserDefinedListItem> getItems() {
        return this.items;
    }

    @Override
    public String getName() {
        return this.name;
    }

    /**
     * The id is ignored. Name and items must match, with items compared pairwise in order, so the
     * same items in another order are not equivalent.
     */
    public boolean isEquivalent(UserDefinedList o) {
        if (o == null) {
            return false;
        }

        if (!TextUtils.equals(this.name, o.name)) {
            return false;
        }

        if (this.items.size() != o.items.size()) {
            return false;
        }

        for (int i = 0; i < this.items.size(); i++) {
            if (!this.items.get(i).isEquivalent(o.items.get(i))) {
                return false;
            }
        }

        return true;
    }

    public void removeItem(int index) {
        // ArrayList.remove throws IndexOutOfBoundsException for an index outside 0 to size minus
        // one.
        this.items.remove(index);
    }

    public UserDefinedList setId(String id) {
        this.id = id;

        return this;
    }

    public void setName(String name) {
        this.name = name;
    }

    public JsonObject toJson() {
        JsonObject _obj = new JsonObject();

        if (!TextUtils.isEmpty(this.id)) {
            _obj.addProperty("id", this.id);
        }
        // Unlike id, the name is written whenever it is non-null, including an empty string.
        if (this.name != null) {
            _obj.addProperty("name", this.name);
        }
        // items is initialised and only ever reassigned to new lists, so this branch always runs
        // and "items" is always written.
        if (this.items != null) {
            JsonArray _arr = new JsonArray();
            for (UserDefinedListItem item : this.items) {
                _arr.add(item.toJson());
            }
            _obj.add("items", _arr);
        }

        return _obj;
    }

    public static UserDefinedList fromJson(JsonObject json) {
        UserDefinedList list = new UserDefinedList();

        list.setId(CommonUtils.getStringOrNull(json, "id"));
        list.setName(CommonUtils.getStringOrNull(json, "name"));

        // Gson's getAsJsonArray returns null when the key is absent, which the check below turns
        // into an empty list.
        JsonArray _arr = json.getAsJsonArray("items");
        if (_arr != null && !_arr.isEmpty()) {
            for (int i = 0; i < _arr.size(); i++) {
                list.addItem(UserDefinedListItem.fromJson(_arr.get(i).getAsJsonObject()));
            }
        }

        return list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        // writeTypedList pairs with readTypedList and the item CREATOR in the Parcel constructor,
        // after id and name in the same order.
        dest.writeTypedList(this.items);
    }

    public UserDefinedList() {
    }

    public UserDefinedList(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.items = new ArrayList<>();
        in.readTypedList(this.items, UserDefinedListItem.CREATOR);
    }

    public static final Creator<UserDefinedList> CREATOR = new Creator<UserDefinedList>() {
        @Override
        public UserDefinedList createFromParcel(Parcel source) {
            return new UserDefinedList(source);
        }

        @Override
        public UserDefinedList[] newArray(int size) {
            return new UserDefinedList[size];
        }
    };

    /**
     * Holds one entry of a user list: a value and its optional description, both final once
     * constructed.
     */
    public static class UserDefinedListItem implements Parcelable, Cloneable, EquivalenceComparable<UserDefinedListItem> {

        private final String value;
        private final String description;

        public UserDefinedListItem(String value, String description) {
            this.value = value;
            this.description = description;
        }

        @NonNull
        @Override
        public UserDefinedListItem clone() {
            try {
                return (UserDefinedListItem) super.clone();
            } catch (CloneNotSupportedException e) {
                throw new InternalError(e.getMessage());
            }
        }

        public String getDescription() {
            return this.description;
        }

        public String getValue() {
            return value;
        }

        public boolean isEquivalent(UserDefinedListItem o) {
            // Both fields are compared with TextUtils.equals, so two null values count as equal.
            return TextUtils.equals(this.value, o.value) && TextUtils.equals(this.description, o.description);
        }

        public JsonObject toJson() {
            JsonObject _obj = new JsonObject();

            // The "value" key is always written. The description is left out when null or empty.
            _obj.addProperty("value", this.value);
            if (!TextUtils.isEmpty(this.description)) {
                _obj.addProperty("description", this.description);
            }

            return _obj;
        }

        public static UserDefinedListItem fromJson(JsonObject json) {
            final String value = CommonUtils.getStringOrNull(json, "value");
            final String description = CommonUtils.getStringOrNull(json, "description");

            return new UserDefinedListItem(value, description);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.value);
            dest.writeString(this.description);
        }

        /**
         * Reads value then description, the order writeToParcel writes them.
         */
        public UserDefinedListItem(Parcel in) {
            this.value = in.readString();
            this.description = in.readString();
        }

        public static final Creator<UserDefinedListItem> CREATOR = new Creator<UserDefinedListItem>() {
            @Override
            public UserDefinedListItem createFromParcel(Parcel source) {
                return new UserDefinedListItem(source);
            }

            @Override
            public UserDefinedListItem[] newArray(int size) {
                return new UserDefinedListItem[size];
            }
        };
    }
}
