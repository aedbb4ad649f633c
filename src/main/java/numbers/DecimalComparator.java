package numbers;

import java.math.BigDecimal;

/**
 * Numeric equality of decimals, whatever their scale (1.0 equals 1.00).
 */
public final class DecimalComparator {

    private DecimalComparator() {
    }

    public static boolean isEqual(BigDecimal first, BigDecimal second) {
        return first.compareTo(second) == 0;
    }
}
