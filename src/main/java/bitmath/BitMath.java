package bitmath;

import java.math.RoundingMode;

/**
 * Integer helpers for the factorial in MathUtils.
 */
public final class BitMath
{
    /**
     * n! for n = 0..20; 20! is the largest factorial that fits in a long.
     */
    public static final long[] FACTORIALS = new long[21];

    static
    {
        FACTORIALS[0] = 1L;
        for (int n = 1; n < FACTORIALS.length; n++)
        {
            FACTORIALS[n] = FACTORIALS[n - 1] * n;
        }
    }

    private BitMath()
    {
    }

    /**
     * Base-2 logarithm of a positive x, rounded down (FLOOR, DOWN) or up (any other mode).
     */
    public static int log2(final long x, final RoundingMode mode)
    {
        if (x <= 0)
        {
            throw new IllegalArgumentException("x (" + x + ") must be > 0");
        }
        final int floor = 63 - Long.numberOfLeadingZeros(x);
        if (mode == RoundingMode.FLOOR || mode == RoundingMode.DOWN || (x & (x - 1)) == 0)
        {
            return floor;
        }
        return floor + 1;
    }
}
