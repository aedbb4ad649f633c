/*
 * Contract for an accumulator that takes numbers as strings or Number values and reports one
 * statistic as a BigDecimal, Double or Number, with defaults forwarding to those getters.
 */
package app.calc;

import java.math.BigDecimal;

public interface NumericResult {
    BigDecimal computeStatistic();

    void addParsed(String str);

    void addValue(Number number, boolean z);

    Double getDoubleResult();

    Number getNumberResult();

    boolean isEmpty();

    /**
     * The summary value: a BigDecimal in BIG_DECIMAL mode, a Double otherwise.
     */
    default Number getValue() {
        return getNumberResult();
    }

    default Double toDoubleValue() {
        return getDoubleResult();
    }

    default BigDecimal toDecimalValue() {
        return computeStatistic();
    }
}
