/*
 * Defines the built-in result view that splits a positive value by the context's tax rate with
 * CompatUtils.splitIncludingPercent and shows the two parts as "first (second)". It keeps the same
 * enable rule, rate parsing and type routing as the tax-excluded view. Unlike that view, it
 * formats both parts with the caller's own context.
 */
package com.aldelio.notecal.model;

import com.google.gson.JsonObject;

import app.calc.render.NumberFormatter;
import app.calc.render.NumberType;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Pair;

import app.compat.CompatUtils;

import com.aldelio.notecal.engine.ExecutionContext;
import com.aldelio.notecal.engine.utils.MathUtils;

import text.StringUtils;

import java.math.BigDecimal;

public class ResultTaxIncludedDefinition extends AbstractResultsDialogDefinition {

  public ResultTaxIncludedDefinition() {
    super(ResultsType.TAX_INCLUDED.name(), ResultsType.TAX_INCLUDED.getName());
  }

  /**
   * Reads in writeToParcel's order and rejects any type but TAX_INCLUDED.
   */
  public ResultTaxIncludedDefinition(final Parcel in) {
    super(in.readString(), in.readString());
    this.enabled = in.readInt() == 1 ? true : false;
    final ResultsType rt = (ResultsType) in.readSerializable();
    if (rt != ResultsType.TAX_INCLUDED) throw new IllegalArgumentException("Unexpected resultsType=" + rt.name());
  }

  public static ResultsDialogDefinition fromJson(final JsonObject json) {
    final boolean enabled = json.get("enabled").getAsBoolean();
    return new ResultTaxIncludedDefinition().setEnabled(enabled);
  }

  @Override
  public boolean isEnabled(final ExecutionContext executionContext, final Number value) {
    try {
      return this.isEnabled() && MathUtils.greaterThanZero(value) && MathUtils.greaterThanZero(new BigDecimal(executionContext.getTaxRate()));
    } catch (Exception e) {
      return false;
    }
  }

  @Override
  public ResultsType getResultsType() {
    return ResultsType.TAX_INCLUDED;
  }

  @SuppressWarnings("unchecked")
  @Override
  public String apply(final Number value, final ExecutionContext executionContext, final boolean shouldRename) {
    Pair<? extends Number, ? extends Number> pair = null;

    Number bigTaxRate = null;
    // DOUBLE mode parses the rate as a Double and BIG_DECIMAL mode as a BigDecimal. Any other
    // mode, or an unparsable string, leaves it null, and the type checks below reject that with
    // IllegalArgumentException.
    try {
      if (executionContext.getCalculationMode() == NumberType.DOUBLE) {
        bigTaxRate = Double.parseDouble(executionContext.getTaxRate());
      } else if (executionContext.getCalculationMode() == NumberType.BIG_DECIMAL) {
        bigTaxRate = new BigDecimal(executionContext.getTaxRate());
      }
    } catch (NumberFormatException e) {
      bigTaxRate = null;
    }

    final RoundingMode roundingMode = executionContext.getTaxRoundingMode();
    final int accuracy = executionContext.getTaxAccuracy();

    if (value != null) {
      if (value instanceof Double && bigTaxRate instanceof Double) {
        if (Double.isInfinite((Double) value) || Double.isNaN((Double) value)) {
          pair = null;
        } else {
          // The double is converted with BigDecimal.valueOf, which uses its shortest decimal
          // string. The split's parts come back as doubles to match the Double calculation mode.
          Pair<BigDecimal, BigDecimal> pair2 = CompatUtils.splitIncludingPercent(BigDecimal.valueOf((Double) value), BigDecimal.valueOf((Double) bigTaxRate), roundingMode, accuracy);
          if (pair2 == null) {
            pair = null;
          } else {
            final double taxExcluded = pair2.first.doubleValue();
            final double tax = pair2.second.doubleValue();
            pair = new Pair<Double, Double>(taxExcluded, tax);
          }
        }
      } else if (value instanceof BigDecimal && bigTaxRate instanceof BigDecimal) {
        pair = CompatUtils.splitIncludingPercent((BigDecimal) value, (BigDecimal) bigTaxRate, roundingMode, accuracy);
      } else {
        // Reached when the value and the parsed rate differ in type, including when the rate is
        // null.
        throw new IllegalArgumentException(value.getClass().getName() + " is Unsupported");
      }
    }
    // A null value, or one that gives no split (infinite or NaN), has no tax parts to show.
    if (pair == null) {
      throw new IllegalArgumentException(value + " is Unsupported");
    }

    // No context with reversed rounding is built here; the caller's context goes to formatNumber
    // as it is. If the parts format as 100 and 10, the result reads "100 (10)".
    final String args = StringUtils.joinToBuilder(
        NumberFormatter.formatNumber(pair.first, executionContext, false)
        , " ("
        ).append(
        NumberFormatter.formatNumber(pair.second, executionContext, false)
        ).append(
        ")"
        ).toString();
    return args;
  }

  @Override
  public int getIconId() {
    return 2131231265;
  }

  @Override
  public boolean isBuiltin() {
    return true;
  }

  @Override
  public void writeToParcel(final Parcel dest, final int flags) {
    dest.writeString(id);
    dest.writeString(title);
    dest.writeInt(enabled ? 1 : 0);
    dest.writeSerializable(getResultsType());
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Parcelable.Creator<ResultTaxIncludedDefinition> CREATOR = new Parcelable.Creator<ResultTaxIncludedDefinition>() {
    public ResultTaxIncludedDefinition createFromParcel(final Parcel in) {
      return new ResultTaxIncludedDefinition(in);
    }

    public ResultTaxIncludedDefinition[] newArray(final int size) {
      return new ResultTaxIncludedDefinition[size];
    }
  };

}
