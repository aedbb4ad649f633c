/*
 * Holds a user-written expression that the results dialog evaluates against the current result. An
 * instance can come from JSON (id, title, expression, enabled), from a Parcel, or from the
 * no-argument constructor. That constructor assigns a random UUID id and leaves title and
 * expression null until they are set. apply registers the result as a variable named "result" in
 * the execution context, evaluates the expression in the context's calculation mode, and formats
 * the resulting number. toJson adds the expression to the base properties so that fromJson can
 * read it back.
 */
package com.aldelio.notecal.model;

import com.google.gson.JsonObject;

import app.calc.render.Expression;
import app.calc.render.NumberFormatter;
import app.calc.render.NumberType;

import android.os.Parcel;

import com.aldelio.notecal.R;
import com.aldelio.notecal.engine.ExecutionContext;

import java.util.UUID;

public class ResultUserDefinedDefinition extends AbstractResultsDialogDefinition {

    /**
     * Deserialize JSON object to {@link ResultsDialogDefinition}
     * @param object JSON object
     * @return {@link ResultsDialogDefinition}
     */
    public static ResultsDialogDefinition fromJson(JsonObject object) {
        // All four keys are required; any one that is missing makes Gson's get return null, and
        // the chained getter then throws.
        String id = object.get("id").getAsString();
        String title = object.get("title").getAsString();
        String expression = object.get("expression").getAsString();
        boolean enabled = object.get("enabled").getAsBoolean();
        return new ResultUserDefinedDefinition(id, title, expression).setEnabled(enabled);
    }

    private String expression;

    public ResultUserDefinedDefinition() {
        // A fresh random UUID gives each new entry a distinct id; title and expression start null.
        super(UUID.randomUUID().toString(), null);
        this.expression = null;
    }

    public ResultUserDefinedDefinition(String id, String title, String expression) {
        super(id, title);
        this.expression = expression;
    }

    @Override
    public ResultsType getResultsType() {
        return ResultsType.USER_DEFINED;
    }

    @Override
    public int getIconId() {
        return R.drawable.ic_baseline_android_24px;
    }

    @Override
    public boolean isBuiltin() {
        return false;
    }

    public ResultUserDefinedDefinition setExpression(String expression) {
        this.expression = expression;
        return this;
    }

    public String getExpression() {
        return expression;
    }

    @Override
    public JsonObject toJson() {
        final JsonObject jsonObj = super.toJson();
        jsonObj.addProperty("expression", this.expression);
        return jsonObj;
    }

    @Override
    public String apply(Number result, ExecutionContext execContext, boolean isVolatile) {
        // The variable is added before the Expression is built, so the user's text can refer to
        // the current value as result.
        execContext.addVariable("result", result);
        final Expression expression = new Expression(execContext, this.expression);
        final Number resultForCurrentExpression;
        // The calculation mode selects double or BigDecimal evaluation; any other mode leaves the
        // value null, and that null is passed to the formatter unchanged.
        if (execContext.getCalculationMode() == NumberType.DOUBLE) {
            resultForCurrentExpression = expression.evaluateDouble();
        } else if (execContext.getCalculationMode() == NumberType.BIG_DECIMAL) {
            resultForCurrentExpression = expression.evaluateDecimal();
        } else {
            resultForCurrentExpression = null;
        }
        // The volatility flag passed on is the one reported by the evaluated expression, not the
        // isVolatile argument.
        return NumberFormatter.formatNumber(resultForCurrentExpression, execContext, expression.isVolatile());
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
        // The expression is written between the enabled flag and the type, and the Parcel
        // constructor reads it from that same slot.
        dest.writeString(this.expression);
        dest.writeSerializable(this.getResultsType());
    }

    /**
     * Reads values in writeToParcel order, then throws IllegalArgumentException unless the stored
     * type is USER_DEFINED.
     */
    public ResultUserDefinedDefinition(Parcel in) {
        super(in.readString(), in.readString());
        this.enabled = in.readInt() == 1;
        this.expression = in.readString();
        final ResultsType resultsType = (ResultsType) in.readSerializable();
        switch (resultsType) {
            case USER_DEFINED:
                break;
            default:
                throw new IllegalArgumentException("Unexpected resultsType=" + resultsType.name());
        }
    }

    public static final Creator<ResultUserDefinedDefinition> CREATOR = new Creator<ResultUserDefinedDefinition>() {
        @Override
        public ResultUserDefinedDefinition createFromParcel(Parcel source) {
            return new ResultUserDefinedDefinition(source);
        }

        @Override
        public ResultUserDefinedDefinition[] newArray(int size) {
            return new ResultUserDefinedDefinition[size];
        }
    };
}
