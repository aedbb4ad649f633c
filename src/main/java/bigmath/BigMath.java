package bigmath;

import java.math.BigDecimal;
import java.math.MathContext;

import ch.obermuhlner.math.big.BigDecimalMath;

/**
 * Arbitrary precision functions of the big-math library under the names the engine calls.
 */
public final class BigMath
{
    /**
     * PI to 1000 digits, enough for the engine's working precision (scale + 311 digits).
     */
    public static final BigDecimal PI = BigDecimalMath.pi(new MathContext(1000));

    private BigMath()
    {
    }

    public static BigDecimal sqrt(final BigDecimal x, final MathContext mathContext)
    {
        return BigDecimalMath.sqrt(x, mathContext);
    }

    public static BigDecimal pow(final BigDecimal x, final BigDecimal y, final MathContext mathContext)
    {
        return BigDecimalMath.pow(x, y, mathContext);
    }

    /**
     * x raised to the integer power n.
     */
    public static BigDecimal powInt(final int n, final BigDecimal x, final MathContext mathContext)
    {
        return BigDecimalMath.pow(x, n, mathContext);
    }

    public static BigDecimal tan(final BigDecimal x, final MathContext mathContext)
    {
        return BigDecimalMath.tan(x, mathContext);
    }

    public static BigDecimal asin(final BigDecimal x, final MathContext mathContext)
    {
        return BigDecimalMath.asin(x, mathContext);
    }

    public static BigDecimal acos(final BigDecimal x, final MathContext mathContext)
    {
        return BigDecimalMath.acos(x, mathContext);
    }

    public static BigDecimal atan(final BigDecimal x, final MathContext mathContext)
    {
        return BigDecimalMath.atan(x, mathContext);
    }
}
