package calc;

import java.math.BigDecimal;

/** The evaluated lines of a note in decimal mode, with the summary total. */
public final class DecimalResult extends EvaluatedLines {
    public BigDecimal total;

    public DecimalResult(int capacity) {
        super(capacity);
    }
}
