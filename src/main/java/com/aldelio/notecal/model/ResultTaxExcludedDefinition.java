/*
 * Defines the built-in result view that splits a positive value by the context's tax rate with
 * CompatUtils.splitExcludingPercent and shows the two parts as "first (second)". isEnabled shows
 * the view only when the enabled flag is set, the value is positive and the tax rate parses as a
 * positive number. apply parses the rate to match the calculation mode and routes Double and
 * BigDecimal values to the split. It then formats both parts through a copy of the context whose
 * rounding mode is reversed against the tax rounding mode.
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

public class ResultTaxExcludedDefinition extends AbstractResultsDialogDefinition {

  public ResultTaxExcludedDefinition() {
    super(ResultsType.TAX_EXCLUDED.name(), ResultsType.TAX_EXCLUDED.getName());
  }

  /**
   * Reads in writeToParcel's order and rejects any type but TAX_EXCLUDED.
   */
  public ResultTaxExcludedDefinition(final Parcel in) {
    super(in.readString(), in.readString());
    this.enabled = in.readInt() == 1 ? true : false;
    final ResultsType rt = (ResultsType) in.readSerializable();
    if (rt != ResultsType.TAX_EXCLUDED) throw new IllegalArgumentException("Unexpected resultsType=" + rt.name());
  }

  public static ResultsDialogDefinition fromJson(final JsonObject json) {
    final boolean enabled = json.get("enabled").getAsBoolean();
    return new ResultTaxExcludedDefinition().setEnabled(enabled);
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
    return ResultsType.TAX_EXCLUDED;
  }

  @SuppressWarnings("unchecked")
  @Override
  public String apply(final Number value, final ExecutionContext executionContext, final boolean shouldRename) {
    Pair<? extends Number, ? extends Number> pair = null;

    Number bigTaxRate = null;
    // The rate is parsed into the numeric type the calculation mode uses. For any other mode, or a
    // string that fails to parse, it stays null and the type checks below throw.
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
      // Doubles go through BigDecimal.valueOf, which uses the shortest decimal string, so 0.1
      // enters the split as 0.1 rather than its binary expansion. Both parts are turned back into
      // doubles afterwards.
      if (value instanceof Double && bigTaxRate instanceof Double) {
        if (Double.isInfinite((Double) value) || Double.isNaN((Double) value)) {
          pair = null;
        } else {
          Pair<BigDecimal, BigDecimal> pair2 = CompatUtils.splitExcludingPercent(BigDecimal.valueOf((Double) value), BigDecimal.valueOf((Double) bigTaxRate), roundingMode, accuracy);
          if (pair2 == null) {
            pair = null;
          } else {
            final double taxExcluded = pair2.first.doubleValue();
            final double tax = pair2.second.doubleValue();
            pair = new Pair<Double, Double>(taxExcluded, tax);
          }
        }
      } else if (value instanceof BigDecimal && bigTaxRate instanceof BigDecimal) {
        pair = CompatUtils.splitExcludingPercent((BigDecimal) value, (BigDecimal) bigTaxRate, roundingMode, accuracy);
      } else {
        // Reached when the value and the parsed rate differ in type, for example a BigDecimal
        // value with a Double or null rate.
        throw new IllegalArgumentException(value.getClass().getName() + " is Unsupported");
      }
    }
    // A null value, or one that gives no split (infinite or NaN), has no tax parts to show.
    if (pair == null) {
      throw new IllegalArgumentException(value + " is Unsupported");
    }

    // Format with the rounding opposite to the tax rounding
    RoundingMode formatRoundingMode = RoundingMode.HALF_UP;
    // UP maps to DOWN and DOWN maps to UP. Every other tax rounding mode formats with HALF_UP.
    if (executionContext.getTaxRoundingMode() == RoundingMode.UP) {
      formatRoundingMode = RoundingMode.DOWN;
    } else if (executionContext.getTaxRoundingMode() == RoundingMode.DOWN) {
      formatRoundingMode = RoundingMode.UP;
    }
    // The new context takes every setting from the caller except the rounding mode slot, which
    // gets formatRoundingMode. The caller's own context is left unchanged.
    ExecutionContext executionContextForFormat = new ExecutionContext(
        executionContext.getGrammarDefinition(),
        executionContext.getCalculationMode(),
        executionContext.getTrigonometryMode(),
        executionContext.getResultFormat(),
        executionContext.getSubtotalKeyword(),
        executionContext.getScale(),
        formatRoundingMode,
        executionContext.isZeroPadding(),
        executionContext.getTaxRate(),
        executionContext.getTaxRoundingMode(),
        executionContext.getTaxAccuracy(),
        executionContext.getSummarizerType(),
        executionContext.isUseJsLibMoment(),
        executionContext.isUseJsLibUnderscore());
    // Both parts are formatted without renaming. If the parts format as 100 and 10, the result
    // reads "100 (10)".
    final String args = StringUtils.joinToBuilder(
        NumberFormatter.formatNumber(pair.first, executionContextForFormat, false)
        , " ("
        ).append(
        NumberFormatter.formatNumber(pair.second, executionContextForFormat, false)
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

  public static final Parcelable.Creator<ResultTaxExcludedDefinition> CREATOR = new Parcelable.Creator<ResultTaxExcludedDefinition>() {
    public ResultTaxExcludedDefinition createFromParcel(final Parcel in) {
      return new ResultTaxExcludedDefinition(in);
    }

    public ResultTaxExcludedDefinition[] newArray(final int size) {
      return new ResultTaxExcludedDefinition[size];
    }
  };

}
