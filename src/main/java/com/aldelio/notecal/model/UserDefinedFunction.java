/*
 * Holds one user-written script function (its name, declared argument count, body, help texts and
 * argument list) and turns it into JSON, a Parcel, a FunctionHelp and an executable
 * ScriptedFunction. The body is kept Base64-encoded in base64Code. setCode encodes it and getCode
 * decodes it, while toJson, fromJson and the Parcel methods move the encoded text unchanged. The
 * declared argumentsCount is kept apart from the arguments list. getSignature walks the count and
 * takes names from the list where it has them. getCodeWithSignature wraps the body in a
 * declaration built from that signature, which toExecutable hands to ScriptedFunction.
 */
package com.aldelio.notecal.model;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import app.util.CommonUtils;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.aldelio.notecal.engine.function.ScriptedFunction;

import java.util.ArrayList;
import java.util.List;

public class UserDefinedFunction implements UserDefinedExtension<UserDefinedFunction> {

    private String id;
    private String name;
    /**
     * Starts at 1 and is never derived from arguments.size(). The signature, the executable and
     * the keypad popup check all use this count, so it can differ from the number of named
     * arguments.
     */
    private int argumentsCount = 1;
    /**
     * The body as NO_WRAP Base64 of the code's default-charset bytes. It is null when setCode
     * received null or an empty string.
     */
    private String base64Code;
    private String description;
    private String descriptionReturnValue;
    private List<UserDefinedFunctionArgument> arguments = new ArrayList<>();

    public void addArgument(UserDefinedFunctionArgument arg) {
        this.arguments.add(arg);
    }

    @NonNull
    @Override
    public UserDefinedFunction clone() {
        try {
            // super.clone copies fields shallowly, so the clone would share this arguments list.
            // It gets a fresh list of cloned arguments, so editing one function's arguments leaves
            // the other unchanged.
            UserDefinedFunction clone = (UserDefinedFunction) super.clone();
            clone.arguments = new ArrayList<>();

            for (UserDefinedFunctionArgument arg : arguments) {
                clone.addArgument(arg.clone());
            }

            return clone;
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.getMessage());
        }
    }

    /**
     * Unlike clone, this leaves id null, so saving the copy through
     * UserDefinedFunctionManager.save adds it as a new entry with a fresh UUID. The body is
     * decoded and re-encoded through getCode and setCode.
     */
    public UserDefinedFunction copy() {
        final UserDefinedFunction clone = new UserDefinedFunction();

        clone.setName(this.getName());
        clone.setArgumentsCount(this.getArgumentsCount());
        clone.setCode(this.getCode());
        clone.setDescription(this.getDescription());
        clone.setDescriptionReturnValue(this.getDescriptionReturnValue());

        for (final UserDefinedFunctionArgument arg : arguments) {
            clone.addArgument(arg.clone());
        }

        return clone;
    }

    public String[] getArgumentNames() {
        List<String> argumentNames = new ArrayList<>();
        for (UserDefinedFunctionArgument arg : this.arguments) {
            argumentNames.add(arg.getName());
        }
        return argumentNames.toArray(new String[]{});
    }

    /**
     * Returns the live list, so adding or removing through it changes this function.
     */
    public List<UserDefinedFunctionArgument> getArguments() {
        return arguments;
    }

    public int getArgumentsCount() {
        return this.argumentsCount;
    }

    @Nullable
    public String getCode() {
        // Decodes with the platform default charset, matching setCode's encoding. A null or empty
        // field gives null, not an empty string.
        return !TextUtils.isEmpty(this.base64Code) ? new String(Base64.decode(this.base64Code.getBytes(), Base64.NO_WRAP)) : null;
    }

    public String getCodeWithSignature() {
        // For name avg, count 2 and arguments a and b this gives "function avg(a, b) {\n" followed
        // by the body and then "\n}".
        return "function " + getSignature() + " {\n" + getCode() + "\n}";
    }

    public ScriptedFunction toExecutable() {
        return new ScriptedFunction(getName(), getArgumentsCount(), getCodeWithSignature());
    }

    @Nullable
    public String getDescription() {
        return this.description;
    }

    @Nullable
    public String getDescriptionReturnValue() {
        return this.descriptionReturnValue;
    }

    public FunctionHelp getHelp() {
        // Each argument's name and description are added as a parameter entry in list order,
        // including arguments beyond argumentsCount.
        FunctionHelp help = new FunctionHelp(getSignature(), getDescription(), getDescriptionReturnValue());
        for (UserDefinedFunctionArgument argument : arguments) {
            help.param(argument.getName(), argument.getDescription());
        }
        return help;
    }

    @Override
    public String getId() {
        return this.id;
    }

    @Override
    public String getName() {
        return this.name;
    }

    public String getSignature() {
        StringBuilder signature = new StringBuilder(this.name).append("(");
        // Example: name f, argumentsCount 3 and a single argument x give "f(x, p2, p3)". Count 0
        // gives "f()". Names past the count are left out.
        for (int i = 0; i < this.argumentsCount; i++) {
            if (i > 0) {
                signature.append(", ");
            }

            if (arguments.size() > i) {
                signature.append(arguments.get(i).getName());
            } else {
                signature.append("p").append(i + 1);
            }
        }
        signature.append(")");

        return signature.toString();
    }

    /**
     * Compares every field except id, and compares the arguments in order. Code is compared in its
     * encoded form, which is equal whenever the decoded text is equal.
     */
    public boolean isEquivalent(UserDefinedFunction o) {
        if (o == null) {
            return false;
        }
        if (!TextUtils.equals(this.name, o.name)) {
            return false;
        }
        if (this.argumentsCount != o.argumentsCount) {
            return false;
        }
        if (!TextUtils.equals(this.base64Code, o.base64Code)) {
            return false;
        }
        if (!TextUtils.equals(this.description, o.description)) {
            return false;
        }
        if (!TextUtils.equals(this.descriptionReturnValue, o.descriptionReturnValue)) {
            return false;
        }
        if (this.arguments.size() != o.arguments.size()) {
            return false;
        }
        for (int i = 0; i < this.arguments.size(); i++) {
            if (!this.arguments.get(i).isEquivalent(o.arguments.get(i))) {
                return false;
            }
        }

        return true;
    }

    public void setArgumentsCount(int argumentsCount) {
        this.argumentsCount = argumentsCount;
    }

    public void setCode(@Nullable String code) {
        if (TextUtils.isEmpty(code)) {
            base64Code = null;
        } else {
            // Uses the default charset, the same one that getCode decodes with.
            base64Code = Base64.encodeToString(code.getBytes(), Base64.NO_WRAP);
        }
    }

    public void setDescription(@Nullable String description) {
        this.description = description;
    }

    public void setDescriptionReturnValue(@Nullable String descriptionReturnValue) {
        this.descriptionReturnValue = descriptionReturnValue;
    }

    /**
     * Returns this so the call can be chained, as UserDefinedFunctionManager.save does not need
     * but callers may.
     */
    public UserDefinedFunction setId(String id) {
        this.id = id;
        return this;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Empty or null string fields are left out of the object. argumentsCount and the "arguments"
     * array (even when empty) are always written. "code" holds the Base64 text, not the decoded
     * body.
     */
    public JsonObject toJson() {
        JsonObject _obj = new JsonObject();

        if (!TextUtils.isEmpty(this.id)) {
            _obj.addProperty("id", this.id);
        }
        if (!TextUtils.isEmpty(this.name)) {
            _obj.addProperty("name", this.name);
        }

        _obj.addProperty("argumentsCount", this.argumentsCount);

        if (!TextUtils.isEmpty(this.base64Code)) {
            _obj.addProperty("code", this.base64Code);
        }
        if (!TextUtils.isEmpty(this.description)) {
            _obj.addProperty("description", this.description);
        }
        if (!TextUtils.isEmpty(this.descriptionReturnValue)) {
            _obj.addProperty("descriptionReturnValue", this.descriptionReturnValue);
        }

        JsonArray _arr = new JsonArray();
        for (final UserDefinedFunctionArgument arg : arguments) {
            _arr.add(arg.toJson());
        }
        _obj.add("arguments", _arr);

        return _obj;
    }

    public static UserDefinedFunction fromJson(JsonObject json) {
        UserDefinedFunction func = new UserDefinedFunction();

        func.setId(CommonUtils.getStringOrNull(json, "id"));
        func.setName(CommonUtils.getStringOrNull(json, "name"));
        func.setArgumentsCount(CommonUtils.getIntegerOrZero(json, "argumentsCount"));
        // Assigned directly instead of through setCode because the stored value is already Base64.
        // setCode would encode it a second time.
        func.base64Code = CommonUtils.getStringOrNull(json, "code");
        func.setDescription(CommonUtils.getStringOrNull(json, "description"));
        func.setDescriptionReturnValue(CommonUtils.getStringOrNull(json, "descriptionReturnValue"));

        // Arguments are read only when the key is present, so a missing key leaves the list empty.
        if (json.has("arguments")) {
            JsonArray _arr = json.getAsJsonArray("arguments");
            for (int i = 0; i < _arr.size(); i++) {
                func.addArgument(UserDefinedFunctionArgument.fromJson(_arr.get(i).getAsJsonObject()));
            }
        }

        return func;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeInt(this.argumentsCount);
        dest.writeString(this.base64Code);
        dest.writeString(this.description);
        dest.writeString(this.descriptionReturnValue);
        // Field order here must match the Parcel constructor below, which reads the same values
        // back in the same sequence.
        dest.writeParcelableArray(this.arguments.toArray(new UserDefinedFunctionArgument[]{}), flags);
    }

    public UserDefinedFunction() {
    }

    public UserDefinedFunction(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.argumentsCount = in.readInt();
        this.base64Code = in.readString();
        this.description = in.readString();
        this.descriptionReturnValue = in.readString();

        // The argument class's loader is passed so its CREATOR can be found when unmarshalling the
        // array.
        Parcelable[] parcelableArray = in.readParcelableArray(UserDefinedFunctionArgument.class.getClassLoader());
        for (Parcelable parcelable : parcelableArray) {
            this.addArgument((UserDefinedFunctionArgument) parcelable);
        }
    }

    public static final Creator<UserDefinedFunction> CREATOR = new Creator<UserDefinedFunction>() {
        @Override
        public UserDefinedFunction createFromParcel(Parcel source) {
            return new UserDefinedFunction(source);
        }

        @Override
        public UserDefinedFunction[] newArray(int size) {
            return new UserDefinedFunction[size];
        }
    };
}
