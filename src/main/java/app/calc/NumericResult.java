package app.calc;

import java.math.BigDecimal;

/**
 * A running collection of numbers that produces one summary value.
 */
public interface NumericResult {
    BigDecimal computeStatistic();

    void addParsed(String str);

    void addValue(Number number, boolean z);

    Double getDoubleResult();

    Number getNumberResult();

    boolean isEmpty();
}
