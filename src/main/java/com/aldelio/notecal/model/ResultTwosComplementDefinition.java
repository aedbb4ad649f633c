/*
 * Provides the built-in results-dialog entry that shows a number's two's complement in binary,
 * trimmed to the width of the plain binary form. An instance can come from a stored JSON object,
 * from a Parcel, or from the no-argument constructor. All three carry the fixed
 * TWOS_COMPLEMENT_BINARY type, with id and title taken from it, so only the enabled flag varies.
 * Parceling writes id, title, enabled and type in that order, and the Parcel constructor reads
 * them back in the same order.
 */
package com.aldelio.notecal.model;

import com.google.gson.JsonObject;

import app.calc.render.NumberFormatter;

import android.os.Parcel;

import com.aldelio.notecal.R;
import com.aldelio.notecal.engine.ExecutionContext;
import com.aldelio.notecal.engine.utils.MathUtils;

public class ResultTwosComplementDefinition extends AbstractResultsDialogDefinition {

    /**
     * Deserialize JSON object to {@link ResultsDialogDefinition}
     * @param object JSON object
     * @return {@link ResultsDialogDefinition}
     */
    public static ResultsDialogDefinition fromJson(JsonObject object) {
        // Only "enabled" is read, because id and title always come from the type; if the key is
        // absent, Gson's get returns null and getAsBoolean throws.
        boolean enabled = object.get("enabled").getAsBoolean();
        return new ResultTwosComplementDefinition().setEnabled(enabled);
    }

    public ResultTwosComplementDefinition() {
        super(ResultsType.TWOS_COMPLEMENT_BINARY.name(), ResultsType.TWOS_COMPLEMENT_BINARY.getName());
    }

    @Override
    public ResultsType getResultsType() {
        return ResultsType.TWOS_COMPLEMENT_BINARY;
    }

    @Override
    public int getIconId() {
        return R.drawable.ic_baseline_two_complement_24px;
    }

    @Override
    public boolean isBuiltin() {
        return true;
    }

    @Override
    public String apply(Number result, ExecutionContext execContext, boolean isVolatile) {
        try {
            // The plain binary and the two's complement strings pass through the same digit
            // grouping, so their lengths are measured in the same grouped form.
            final String binaryValue = NumberFormatter.groupDigits(MathUtils.toBinaryString(result));
            String twosComplementValue = NumberFormatter.groupDigits(MathUtils.toBinaryString(MathUtils.calculateTwosComplement(result)));
            final int length = binaryValue.length();
            if (twosComplementValue != null) {
                if (length < 0) {
                    throw new IllegalArgumentException("Length cannot be negative");
                }
                // Keep only the trailing digits so that the result is as wide as the plain binary value
                if (twosComplementValue.length() > length) {
                    twosComplementValue = twosComplementValue.substring(twosComplementValue.length() - length);
                }
            }
            return twosComplementValue;
        } catch (Exception e) {
            return e.getMessage();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeInt(this.enabled ? 1 : 0);
        dest.writeSerializable(this.getResultsType());
    }

    /**
     * Reads values in the order writeToParcel wrote them; the final type check throws
     * IllegalArgumentException if the parcel was written for any other type.
     */
    public ResultTwosComplementDefinition(Parcel in) {
        super(in.readString(), in.readString());
        this.enabled = in.readInt() == 1;
        final ResultsType resultsType = (ResultsType) in.readSerializable();
        switch (resultsType) {
            case TWOS_COMPLEMENT_BINARY:
                break;
            default:
                throw new IllegalArgumentException("Unexpected resultsType=" + resultsType.name());
        }
    }

    /**
     * Lets Android rebuild instances from a Parcel through the Parcel constructor and allocate
     * typed arrays of them.
     */
    public static final Creator<ResultTwosComplementDefinition> CREATOR = new Creator<ResultTwosComplementDefinition>() {
        @Override
        public ResultTwosComplementDefinition createFromParcel(Parcel source) {
            return new ResultTwosComplementDefinition(source);
        }

        @Override
        public ResultTwosComplementDefinition[] newArray(int size) {
            return new ResultTwosComplementDefinition[size];
        }
    };
}
