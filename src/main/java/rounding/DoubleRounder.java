package rounding;

import org.apache.commons.math3.util.Precision;

/**
 * Rounds a double to a number of decimal places with one of the BigDecimal.ROUND_* modes, by
 * Commons Math's Precision.round.
 */
public final class DoubleRounder
{
    private DoubleRounder()
    {
    }

    public static double round(final double value, final int scale, final int roundingMode)
    {
        return Precision.round(value, scale, roundingMode);
    }
}
