/*
 * Collects numbers as BigDecimal values for subclasses to summarize. addValue formats a Number
 * with NumberFormatter and feeds the text to addParsed. addParsed strips the context's grouping
 * separator, maps its decimal separator to a dot, and tries several parsers in turn before storing
 * the result. Both result getters call the subclass's computeStatistic and differ only in the
 * returned type.
 */
package app.calc;

import android.text.TextUtils;

import app.calc.render.NumberFormatter;
import app.calc.render.NumberType;

import com.aldelio.notecal.engine.ExecutionContext;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

public abstract class ValueAccumulator implements NumericResult {
    /**
     * Parsed entries in insertion order; an entry is null when every parser fails.
     */
    public final ArrayList<BigDecimal> values = new ArrayList<>();
    public final ExecutionContext context;
    /**
     * Set by an "∞" input; subclasses then report no statistic.
     */
    public boolean infinite = false;
    public final String groupingSeparator;
    public final String decimalSeparator;
    public final W6.BigDecimalConverterBridge parser;

    public ValueAccumulator(ExecutionContext executionContext) {
        this.context = executionContext;
        this.groupingSeparator = executionContext.getResultFormat().getGroupingSeparatorAsString();
        this.decimalSeparator = executionContext.getResultFormat().getDecimalSeparatorAsString();
        // Second parsing fallback, configured with Locale.US before any parse.
        this.parser = new W6.BigDecimalConverterBridge(0);
        this.parser.r = Locale.US;
        this.parser.q = true;
    }

    @Override
    public final Number getNumberResult() {
        // In BIG_DECIMAL mode the BigDecimal is returned as is; any other mode gets its Double
        // conversion, which may lose precision.
        if (this.context.getCalculationMode() == NumberType.BIG_DECIMAL) {
            return computeStatistic();
        }
        return getDoubleResult();
    }

    @Override
    public final Double getDoubleResult() {
        BigDecimal computeStatistic = computeStatistic();
        if (computeStatistic == null) {
            return null;
        }
        return Double.valueOf(computeStatistic.doubleValue());
    }

    @Override
    public final void addValue(Number number, boolean z) {
        // A null Number is ignored; z is passed through to the formatter unchanged.
        if (number != null) {
            addParsed(NumberFormatter.formatNumber(number, this.context, z));
        }
    }

    @Override
    public final boolean isEmpty() {
        // Always reports non-empty, even when no value was added.
        return false;
    }

    @Override
    public final void addParsed(String str) {
        if (TextUtils.isEmpty(str)) {
            return;
        }
        if (TextUtils.equals("∞", str)) {
            this.infinite = true;
            return;
        }
        // Grouping is removed before the decimal separator is replaced. With grouping "." and
        // decimal ",", the text "1.234,5" becomes "1234,5" and then "1234.5"; the reverse order
        // would also delete the new dot.
        String withoutGrouping = str.replace(this.groupingSeparator, "");
        String normalized = withoutGrouping.replace(this.decimalSeparator, ".");
        BigDecimal bigDecimal = null;
        try {
            bigDecimal = new BigDecimal(normalized);
        } catch (Exception e) {
            try {
                bigDecimal = this.parser.a(BigDecimal.class, normalized);
            } catch (Exception e2) {
                try {
                    // Third fallback parses the raw text with the device locale's format;
                    // setParseBigDecimal makes it return a BigDecimal.
                    DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getInstance(Locale.getDefault());
                    decimalFormat.setParseBigDecimal(true);
                    Number parse = decimalFormat.parse(str);
                    if (parse instanceof BigDecimal) {
                        bigDecimal = (BigDecimal) parse;
                    } else if (parse instanceof Double) {
                        // A Double is converted by its exact binary value, so 0.1 would give a
                        // long expansion.
                        bigDecimal = new BigDecimal(parse.doubleValue());
                    } else {
                        bigDecimal = new BigDecimal(String.valueOf(parse));
                    }
                } catch (Exception e3) {
                    try {
                        DecimalFormat decimalFormat2 = (DecimalFormat) NumberFormat.getInstance(Locale.getDefault());
                        decimalFormat2.setParseBigDecimal(true);
                        // Last fallback applies the same locale format to the normalized text.
                        Number parse2 = decimalFormat2.parse(normalized);
                        if (parse2 instanceof BigDecimal) {
                            bigDecimal = (BigDecimal) parse2;
                        } else if (parse2 instanceof Double) {
                            bigDecimal = new BigDecimal(parse2.doubleValue());
                        } else {
                            bigDecimal = new BigDecimal(String.valueOf(parse2));
                        }
                    } catch (Exception e4) {
                    }
                }
            }
        }
        // Added even when null, so a failed parse still takes a slot in the list.
        this.values.add(bigDecimal);
    }
}
