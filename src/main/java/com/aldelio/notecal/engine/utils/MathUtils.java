/*
 * Static numeric helpers for a calculator engine, most offered in a double form and a BigDecimal
 * form that takes a MathContext or ExecutionContext. They cover list statistics, where avg builds
 * on sum, var on avg and stdev on var; combinatorics and factorials; annuity formulas, where ipmt
 * and ppmt are assembled from pmt and fv; angle conversion and exact-angle tests against multiples
 * of pi; sign and zero tests dispatched on the boxed Number type; and radix strings limited to the
 * signed 64-bit range. The only shared state is immutable constants. The list helpers reject null
 * or empty lists with CalculationException(2), and median sorts the caller's list in place.
 */
package com.aldelio.notecal.engine.utils;

import app.util.CommonUtils;

import bigmath.BigMath;

import bitmath.BitMath;

import androidx.fragment.app.CalculationException;

import com.aldelio.notecal.engine.ExecutionContext;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import text.StringUtils;

import display.DisplayUtils;

import rounding.DoubleRounder;

/**
 * Holds only static members and constants, so it has no instance state to manage.
 */
public final class MathUtils
{
  public static final double ROUNDING_UP_FLOAT = 0.5;

  public static final BigDecimal BIG_DECIMAL_NEGATIVE_ONE = new BigDecimal("-1");
  /**
   * Sentinel for an infinite BigDecimal: 310 nines gives 310 integer digits, which exceeds the
   * 309-digit limit in isInfinite. The BigDecimal factorial returns it for inputs above 170.
   */
  public static final BigDecimal BIG_DECIMAL_INFINITY = new BigDecimal(DisplayUtils.repeatChar('9', 310));
  public static final BigDecimal BIG_DECIMAL_90 = new BigDecimal("90");
  public static final BigDecimal BIG_DECIMAL_100 = new BigDecimal("100");
  public static final BigDecimal BIG_DECIMAL_180 = new BigDecimal("180");
  public static final BigDecimal BIG_DECIMAL_200 = new BigDecimal("200");
  public static final BigDecimal BIG_DECIMAL_270 = new BigDecimal("270");
  public static final BigDecimal BIG_DECIMAL_300 = new BigDecimal("300");
  /**
   * Multiples of BigMath.PI with no rounding, so they carry whatever digits PI has. The isRad90 to
   * isRad360 checks compare against them through compareWithMinScale, so angles computed at a
   * different scale can still match.
   */
  public static final BigDecimal BIG_DECIMAL_RADIANS_90 = new BigDecimal("0.5").multiply(BigMath.PI);
  public static final BigDecimal BIG_DECIMAL_RADIANS_180 = new BigDecimal("1.0").multiply(BigMath.PI);
  public static final BigDecimal BIG_DECIMAL_RADIANS_270 = new BigDecimal("1.5").multiply(BigMath.PI);
  public static final BigDecimal BIG_DECIMAL_RADIANS_360 = new BigDecimal("2.0").multiply(BigMath.PI);
  /**
   * Equal to Long.MAX_VALUE and Long.MIN_VALUE. is64Bit uses them as inclusive bounds before any
   * radix conversion of a BigInteger.
   */
  public static final BigInteger BIG_INT_64BIT_SIGNED_MAX = new BigInteger("9223372036854775807");
  public static final BigInteger BIG_INT_64BIT_SIGNED_MIN = new BigInteger("-9223372036854775808");
  /**
   * Divisor of the Newton step in cbrt.
   */
  public static final BigDecimal THREE = BigDecimal.valueOf(3d);

  /**
   * avg
   *
   * @param numbers numbers
   * @return average
   */
  public static double avg(List<Double> numbers)
  {
    if (numbers == null || numbers.isEmpty())
    {
      // Null and empty lists throw CalculationException(2), like every list helper here.
      throw new CalculationException(2);
    }
    // Example: [1, 2, 4] gives 7 / 3 ≈ 2.333.
    return MathUtils.sum(numbers) / numbers.size();
  }

  /**
   * average
   *
   * @param numbers        numbers
   * @param computeContext math context
   * @return average
   */
  public static BigDecimal avg(List<BigDecimal> numbers, MathContext computeContext)
  {
    if (numbers == null || numbers.isEmpty())
    {
      throw new CalculationException(2);
    }
    // The sum is exact, so the division is the only rounding step. For example, [1, 2] gives 3 / 2
    // = 1.5 under any precision of at least 2.
    return sum(numbers, computeContext).divide(new BigDecimal(numbers.size()), computeContext);
  }

  /**
   * Calculate Two's Complement
   * @param num number
   * @return Two's Complement
   */
  public static Number calculateTwosComplement(Number num)
  {
    // Since ~x + 1 equals -x in two's complement, each branch returns the negation of the value's
    // integer form. For example, 5 gives ~5 = -6, plus 1 = -5.
    if (num == null)
    {
      return null;
    }
    if (num instanceof Double)
    {
      // Fractional Double, BigDecimal and Float values are rejected before longValue could
      // truncate them. The decimal text from toString is tested, so 2.5 throws and 3.0 gives -3.
      if (!MathUtils.isIntegerValue(new BigDecimal(num.toString())))
      {
        throw new RuntimeException("Not integer value: " + num);
      }
      // Computed in long arithmetic. For a value equal to Long.MIN_VALUE the sum wraps back to
      // Long.MIN_VALUE.
      return ~num.longValue() + 1;
    }
    if (num instanceof BigDecimal)
    {
      if (!MathUtils.isIntegerValue(new BigDecimal(num.toString())))
      {
        throw new RuntimeException("Not integer value: " + num);
      }
      return ~num.longValue() + 1;
    }
    if (num instanceof Long)
    {
      return ~num.longValue() + 1;
    }
    // BigInteger.longValue keeps only the low 64 bits, so only those bits are negated.
    if (num instanceof BigInteger)
    {
      return ~num.longValue() + 1;
    }
    if (num instanceof Integer)
    {
      // Int arithmetic here, so the result is boxed as an Integer rather than a Long.
      return ~num.intValue() + 1;
    }
    if (num instanceof Float)
    {
      if (!MathUtils.isIntegerValue(new BigDecimal(num.toString())))
      {
        throw new RuntimeException("Not integer value: " + num);
      }
      return ~num.longValue() + 1;
    }
    if (num instanceof Short)
    {
      // Short and byte are promoted to int before ~, so (short) 7 yields the Integer -7, not a
      // Short.
      return ~num.shortValue() + 1;
    }
    if (num instanceof Byte)
    {
      return ~num.byteValue() + 1;
    }
    // Number subclasses not listed above give null, as null input does.
    return null;
  }

  /**
   * Calculate cube root
   * @param num number
   * @param computeContext math context
   * @return cube root
   */
  public static BigDecimal cbrt(BigDecimal num, MathContext computeContext)
  {
    // Newton's method for g³ = num: each step computes (num / g² + 2g) / 3, rounding every
    // operation to computeContext. The seed comes from Math.cbrt on the double value.
    double init = Math.cbrt(num.doubleValue());
    if (Double.isNaN(init))
    {
      return null;
    }
    // Also taken when num is so small in magnitude that doubleValue underflows to 0.
    if (init == 0.0D)
    {
      return BigDecimal.ZERO;
    }
    // A num beyond double range makes doubleValue, and so Math.cbrt, infinite. The seed is clamped
    // to Double.MAX_VALUE so BigDecimal.valueOf gets a finite value, and Newton steps then move
    // toward the root.
    BigDecimal currentGuess = BigDecimal.valueOf(Double.isInfinite(init) ? Double.MAX_VALUE : init);
    // Example with num = 27 and seed 3.0: 27/3/3 = 3, plus 3 plus 3 is 9, divided by 3 is 3. It
    // compares equal to the seed, so the loop below never runs.
    BigDecimal nextGuess = num.divide(currentGuess, computeContext).divide(currentGuess, computeContext).add(currentGuess, computeContext).add(currentGuess, computeContext).divide(THREE, computeContext);

    // Stops only when two successive guesses compare equal at the context's precision. compareTo
    // ignores scale, so 3.0 and 3 count as equal.
    while (currentGuess.compareTo(nextGuess) != 0)
    {
      currentGuess = nextGuess;
      nextGuess = num.divide(currentGuess, computeContext).divide(currentGuess, computeContext).add(currentGuess, computeContext).add(currentGuess, computeContext).divide(THREE, computeContext);
    }

    return nextGuess;
  }

  /**
   * Null passes without throwing, because isInfinite returns false for it.
   */
  public static void checkInfinite(final Number number)
  {
    if (MathUtils.isInfinite(number))
    {
      // Throws CalculationException(3) when isInfinite reports true, including for BIG_DECIMAL_INFINITY.
      throw new CalculationException(3);
    }
  }

  /**
   * Get combination
   * @param n n
   * @param k k
   * @return combination
   */
  public static long combination(int n, int k)
  {
    // Out-of-range k is rejected with a message such as "5C7". The k == 0, k == 1 and k == n cases
    // then return without computing any product.
    if (k < 0)
    {
      throw new IllegalArgumentException(n + "C" + k);
    }
    if (k > n)
    {
      throw new IllegalArgumentException(n + "C" + k);
    }
    if (k == 0)
    {
      return 1;
    }
    if (k == 1)
    {
      return n;
    }
    if (n == k)
    {
      return 1;
    }

    // n!/(n-k)! divided by k!, both as doubles, then cast. Example 5C2: 20 / 2 = 10. If only the
    // numerator overflows to infinity, the cast yields Long.MAX_VALUE; if both do,
    // Infinity/Infinity is NaN and the cast yields 0.
    return (long)(MathUtils.permutation(n, k) / MathUtils.permutation(k, k));
  }

  /**
   * Get combination
   * @param n n
   * @param k k
   * @return combination
   */
  public static BigDecimal combination(long n, long k)
  {
    // Same case analysis as the int version, but the products are kept exact in BigDecimal.
    if (k < 0)
    {
      throw new IllegalArgumentException(n + "C" + k);
    }
    if (k > n)
    {
      throw new IllegalArgumentException(n + "C" + k);
    }
    if (k == 0)
    {
      return BigDecimal.ONE;
    }
    if (k == 1)
    {
      return new BigDecimal(n);
    }
    if (n == k)
    {
      return BigDecimal.ONE;
    }

    BigDecimal numerator = MathUtils.permutation(n, k);

    // permutation returns early with a partial product once it passes 309 integer digits. Such a
    // numerator is rejected here, not divided.
    if (MathUtils.isInfinite(numerator))
    {
      throw new IllegalArgumentException(n + "C" + k + " n is too large.");
    }

    // Division with no MathContext is exact. k! always divides n!/(n-k)!, so it never needs
    // rounding.
    return numerator.divide(MathUtils.permutation(k, k));
  }

  /**
   * Compares two values after truncating both to one digit less than the smaller scale. This
   * applies only when both scales exceed 100 and differ, so trailing noise from high-precision
   * work does not break equality. Example: scales 120 and 105 are both cut to 104. Otherwise it is
   * a plain compareTo.
   */
  public static int compareWithMinScale(final BigDecimal left, final BigDecimal right)
  {
    int scaleLeft = left.scale();
    int scaleRight = right.scale();
    int minScale = Math.min(scaleLeft, scaleRight);

    BigDecimal tmpLeft = left;
    BigDecimal tmpRight = right;

    if (minScale > 100)
    {
      if (scaleLeft > scaleRight)
      {
        tmpLeft = tmpLeft.setScale(scaleRight - 1, RoundingMode.DOWN);
        tmpRight = tmpRight.setScale(scaleRight - 1, RoundingMode.DOWN);
      }
      else if (scaleLeft < scaleRight)
      {
        tmpLeft = tmpLeft.setScale(scaleLeft - 1, RoundingMode.DOWN);
        tmpRight = tmpRight.setScale(scaleLeft - 1, RoundingMode.DOWN);
      }
    }

    return tmpLeft.compareTo(tmpRight);
  }

  /**
   * Truncates both sides toward zero at the context scale before comparing. With scale 2, 1.239
   * and 1.231 both become 1.23 and compare as 0.
   */
  public static int compareWithScale(final BigDecimal left, final BigDecimal right, final ExecutionContext context)
  {
    final BigDecimal roundedLeft = left.setScale(context.getScale(), RoundingMode.DOWN);
    final BigDecimal roundedRight = right.setScale(context.getScale(), RoundingMode.DOWN);

    return roundedLeft.compareTo(roundedRight);
  }

  /**
   * Convert degree to radian
   * @param degree degree value
   * @param computeContext math context
   * @return radian value
   */
  public static BigDecimal degreesToRadians(BigDecimal degree, MathContext computeContext)
  {
    // Only the division by 180 is rounded. The multiply by PI is exact, so the result's digits
    // grow with PI's precision. For example, 90 gives 0.5 × PI.
    return degree.divide(BIG_DECIMAL_180, computeContext).multiply(BigMath.PI);
  }

  /**
   * A NaN against a non-NaN always differs. Two NaNs compare equal through Double.compare and so
   * do not differ, and equal infinities do not differ either. Otherwise the values differ only
   * when their gap exceeds eps: 1.0 and 1.05 with eps 0.1 do not.
   */
  public static boolean doubleIsDifferent(final double d1, final double d2, final double eps)
  {
    if (Double.isNaN(d1) && !Double.isNaN(d2))
    {
      return true;
    }
    else if (!Double.isNaN(d1) && Double.isNaN(d2))
    {
      return true;
    }
    else if (Double.compare(d1, d2) == 0)
    {
      return false;
    }
    else
    {
      return Math.abs(d1 - d2) > eps;
    }
  }

  /**
   * Multiplies 1..floor(value), so 4.7 gives 24 and any value below 1 gives 1. It returns Infinity
   * as soon as the product overflows, which happens past 170.
   */
  public static double factorial(final double value)
  {
    double result = 1d;
    for (int i = 1; i <= value; i++)
    {
      result *= i;
      if (Double.isInfinite(result))
      {
        return result;
      }
    }

    return result;
  }

  public static BigDecimal factorial(final BigDecimal x)
  {
    // intValueExact throws ArithmeticException for fractional values and for values outside int
    // range, so only whole numbers continue.
    final int exp = x.intValueExact();

    BigInteger bi;

    // Above 170 the sentinel is returned, matching the point where the double version overflows.
    if (exp > 170)
    {
      bi = BIG_DECIMAL_INFINITY.toBigInteger();
    }
    else
    {
      int n = exp;
      if (n < 0)
      {
        throw new IllegalArgumentException(StringUtils.buildMessage("n (", n, ") must be >= 0"));
      }
      long[] factorials = BitMath.FACTORIALS;
      // The BitMath table covers 0! through 20! as longs.
      if (n < 21)
      {
        bi = BigInteger.valueOf(factorials[n]);
      }
      else
      {
        // mode is fixed to CEILING, so of the switches below only the UP/CEILING arm runs, and q =
        // ceil(log2 n). For n = 21, n - 1 = 20 has 5 bits, so q = 5.
        RoundingMode mode = RoundingMode.CEILING;
        int q;
        int log2;
        if (n <= 0)
        {
          throw new IllegalArgumentException(StringUtils.buildMessage("x (", n, ") must be > 0"));
        }
        // log2(n) rounded with the given mode
        switch (mode) {
          case UNNECESSARY:
              if (!(n > 0 & (n & n - 1) == 0)) {
                throw new ArithmeticException("mode was UNNECESSARY, but rounding was necessary");
              }
              log2 = 31 - Integer.numberOfLeadingZeros(n);
              q = log2;
              break;
          case DOWN:
          case FLOOR:
              log2 = 31 - Integer.numberOfLeadingZeros(n);
              q = log2;
              break;
          case UP:
          case CEILING:
              log2 = 32 - Integer.numberOfLeadingZeros(n - 1);
              q = log2;
              break;
          case HALF_DOWN:
          case HALF_UP:
          case HALF_EVEN:
          {
              int leadingZeros = Integer.numberOfLeadingZeros(n);

              int cmpResult = (0xB504F333 >>> leadingZeros) - n;
              int logFloor = 31 - leadingZeros;
              int halfPowerOf2 = logFloor + (cmpResult >>> 31);
              q = halfPowerOf2;
              break;
          }
          default:
              throw new AssertionError();
        }

        int qInt = q;
        // Each factor has at most q bits, so q × n bits bound n!. For n = 21 that is 105.
        int worstBits = qInt * n;
        // number of 64-bit words, rounded with the given mode
        int k = worstBits / 64;
        int r = worstBits - k * 64;
        if (r != 0) {
          // worstBits here is at most 170 × 8, so sign is 1 and CEILING adds one word whenever r
          // is nonzero. For n = 21: 105 / 64 gives k = 1 with r = 41, so k becomes 2. k only sets
          // the list's initial capacity.
          int sign = (worstBits ^ 64) >> 31 | 1;
          switch (mode) {
            case UNNECESSARY:
              if (r != 0) {
                throw new ArithmeticException("mode was UNNECESSARY, but rounding was necessary");
              }
              break;
            case DOWN:
              break;
            case CEILING:
              if (sign > 0) {
                k += sign;
              }
              break;
            case FLOOR:
              if (sign < 0) {
                k += sign;
              }
              break;
            case UP:
              k += sign;
              break;
            case HALF_DOWN:
            case HALF_UP:
            case HALF_EVEN:
            {
              int absRem = Math.abs(r);
              int cmpRemToHalf = absRem - (Math.abs(64) - absRem);

              if (cmpRemToHalf == 0) {
                if (mode == RoundingMode.HALF_UP ||
                    (mode == RoundingMode.HALF_EVEN & (k & 1) != 0)) {
                  k += sign;
                }
              }
              else {
                if (cmpRemToHalf > 0) {
                  k += sign;
                }
              }
              break;
            }
            default:
              throw new AssertionError();
          }
        }
        ArrayList<BigInteger> bignums = new ArrayList<BigInteger>(k);

        // Starts from 20!, so the loop covers 21..n. The trailing zero bits of each factor are
        // stripped and counted in shift, so accum holds only odd parts.
        long accum = factorials[20];
        int accumTZ = Long.numberOfTrailingZeros(accum);
        accum >>= accumTZ;
        int shift = accumTZ;

        // accumBits is the bit length of accum. numberOfBits starts as the bit length of j and is
        // raised whenever j reaches the tested power of two, so it stays at least the bit length
        // of j.
        int accumBits = BitMath.log2(accum, RoundingMode.FLOOR) + 1;
        long j = 21;
        int maxLeadingZeros = BitMath.log2(j, RoundingMode.FLOOR);
        int numberOfBits = maxLeadingZeros + 1;
        for (int maxNumberOfBits = 1 << maxLeadingZeros; j <= n; j++) {
          if ((maxNumberOfBits & j) != 0) {
            maxNumberOfBits <<= 1;
            numberOfBits++;
          }
          // Only the odd part of j is multiplied in; its power of two goes to shift. For example,
          // 24 contributes jPart 3 and adds 3 to shift.
          int jTZ = Long.numberOfTrailingZeros(j);
          long jPart = j >> jTZ;
          shift += jTZ;

          // flush the accumulator before the product could overflow 64 bits
          if ((numberOfBits - jTZ) + accumBits >= 64) {
            // Sealing the word when the two bit counts sum to 64 or more keeps every stored word
            // within a signed long.
            bignums.add(BigInteger.valueOf(accum));
            accum = 1;
          }
          accum *= jPart;
          accumBits = BitMath.log2(accum, RoundingMode.FLOOR) + 1;
        }
        // An accumulator of 1 holds no factor, so it is not added.
        if (accum > 1) {
          bignums.add(BigInteger.valueOf(accum));
        }
        bi = CommonUtils.multiplyRange(0, bignums, bignums.size());

        // Restores all powers of two removed from 20! and from each j, giving the exact n!.
        bi = bi.shiftLeft(shift);
      }
    }

    // The result always has scale 0.
    return new BigDecimal(bi);
  }

  public static double fv(double rate, int nPer, double pmt, double pv, int w)
  {
    // Any due type other than 0 or 1 is treated as 1, meaning payments at the start of each
    // period.
    if(w != 0 && w != 1)
    {
      w = 1;
    }

    double a = Math.pow((rate + 1), nPer) * pv;
    // Result is -(pv(1+r)^n + pmt(1+rw)((1+r)^n - 1)/r). Example with r = 0.1, n = 2, pmt = -100,
    // pv = 0, w = 0: (1.21 - 1) / 0.1 = 2.1, so b = -210 and the result is 210. A rate of 0 makes
    // b equal 0/0, so the result is NaN.
    double b = ((rate * w + 1) * pmt * (Math.pow((rate + 1),nPer) - 1)) / rate;

    return -(a + b);
  }

  public static BigDecimal fv(BigDecimal rate, int nPer, BigDecimal pmt, BigDecimal pv, int w, MathContext computeContext)
  {
    // Any nonzero w counts as 1. A zero rate makes the final divide throw ArithmeticException.
    BigDecimal Itype = w == 0 ? BigDecimal.ZERO : BigDecimal.ONE;
    return pv.multiply(BigMath.powInt(nPer, rate.add(BigDecimal.ONE), computeContext)).add(pmt.multiply(rate.multiply(Itype).add(BigDecimal.ONE)).multiply(BigMath.powInt(nPer, rate.add(BigDecimal.ONE), computeContext).subtract(BigDecimal.ONE)).divide(rate, computeContext)).negate();
  }

  public static MathContext getMathContext4Logarithm(BigDecimal x, ExecutionContext context)
  {
    if (x == null)
    {
      return new MathContext(context.getScale(), context.getRoundingMode().getMode());
    }

    // precision - scale counts the integer digits. It is zero or negative for values below 1, such
    // as 0.001, which gives -2.
    int integerDigits = x.precision() - x.scale();
    int L = integerDigits;
    // Only a positive digit count is compressed to floor(log2) + 1. Example: 12345.6 has 5 integer
    // digits, so L = 3, and scale 10 gives precision 15. A negative count is added unchanged, so a
    // small x with a small scale can produce a negative precision, which MathContext rejects.
    if(integerDigits > 0)
    {
      L = (int)MathUtils.log2(integerDigits) + 1;
    }

    return new MathContext(context.getScale() + L + 2, context.getRoundingMode().getMode());
  }

  public static MathContext getMathContext4Sqrt(BigDecimal x, ExecutionContext context)
  {
    if(x == null)
    {
      return new MathContext(context.getScale(), context.getRoundingMode().getMode());
    }

    int integerDigits = x.precision() - x.scale();
    // Adds half the integer digits, with at least 1 added. 123456.0 has 6 digits, so 3 are added;
    // values with 2 or fewer integer digits, including negative counts, add 1.
    int L = integerDigits <= 2 ? 1 : integerDigits / 2;
    return new MathContext(context.getScale() + L, context.getRoundingMode().getMode());
  }

  public static MathContext getMathContext4Trigonometry(BigDecimal x, ExecutionContext context)
  {
    if(x == null)
    {
      return new MathContext(context.getScale(), context.getRoundingMode().getMode());
    }

    int integerDigits = x.precision() - x.scale();
    // Adds the integer digit count plus 2. 720 adds 5, while 0.0001, with -3 integer digits, adds
    // -1.
    return new MathContext(context.getScale() + integerDigits + 2, context.getRoundingMode().getMode());
  }

  /**
   * Convert gradian to radian
   * @param gradian gradian value
   * @return radian value
   */
  public static double gradianToRadian(final double gradian)
  {
    // 200 gradians equal pi radians.
    return gradian * Math.PI / 200d;
  }
  /**
   * Convert gradian to radian
   * @param gradian gradian value
   * @param computeContext math context
   * @return radian value
   */
  public static BigDecimal gradianToRadian(BigDecimal gradian, MathContext computeContext)
  {
    // The PI multiply is exact; only the divide by 200 is rounded.
    return gradian.multiply(BigMath.PI).divide(BIG_DECIMAL_200, computeContext);
  }

  public static boolean greaterThanOrEqualZero(final Number number)
  {
    if (number == null)
    {
      return false;
    }
    if (number instanceof Double)
    {
      // NaN fails every comparison, so it gives false, while -0.0 gives true. Null and unlisted
      // types also give false.
      return ((Double)number).doubleValue() >= 0;
    }
    else if (number instanceof BigDecimal)
    {
      return BigDecimal.ZERO.compareTo((BigDecimal)number) <= 0;
    }
    else if (number instanceof Long)
    {
      return ((Long)number).longValue() >= 0;
    }
    else if (number instanceof BigInteger)
    {
      return BigInteger.ZERO.compareTo((BigInteger)number) <= 0;
    }
    else if (number instanceof Integer)
    {
      return ((Integer)number).intValue() >= 0;
    }
    else if (number instanceof Float)
    {
      return ((Float)number).floatValue() >= 0;
    }
    else if (number instanceof Short)
    {
      return ((Short)number).shortValue() >= 0;
    }
    else if (number instanceof Byte)
    {
      return ((Byte)number).byteValue() >= 0;
    }
    return false;
  }

  /**
   * Same dispatch as greaterThanOrEqualZero with a strict test, so zero of any type gives false.
   */
  public static boolean greaterThanZero(Number number)
  {
    if (number == null)
    {
      return false;
    }
    if (number instanceof Double)
    {
      return ((Double)number).doubleValue() > 0;
    }
    else if (number instanceof BigDecimal)
    {
      return BigDecimal.ZERO.compareTo((BigDecimal)number) < 0;
    }
    else if (number instanceof Long)
    {
      return ((Long)number).longValue() > 0;
    }
    else if (number instanceof BigInteger)
    {
      return BigInteger.ZERO.compareTo((BigInteger)number) < 0;
    }
    else if (number instanceof Integer)
    {
      return ((Integer)number).intValue() > 0;
    }
    else if (number instanceof Float)
    {
      return ((Float)number).floatValue() > 0;
    }
    else if (number instanceof Short)
    {
      return ((Short)number).shortValue() > 0;
    }
    else if (number instanceof Byte)
    {
      return ((Byte)number).byteValue() > 0;
    }
    return false;
  }

  public static double ipmt(double ratePerPeriod, int per, int nper, double pv, double fv, int dueType)
  {
    if(dueType != 0 && dueType != 1)
    {
      dueType = 1;
    }

    // The interest part of period per's payment: take the level payment from pmt, roll the balance
    // forward per - 1 periods with fv, and charge one period's rate on it.
    double pValue = MathUtils.pmt(ratePerPeriod, nper, pv, fv, dueType);
    // Example with r = 0.1, nper = 2, pv = 1000, fv = 0, type 0: pmt is -121 / 0.21 ≈ -576.19, and
    // fv over 0 periods is -1000, so interest is -100.
    double ipValue = MathUtils.fv(ratePerPeriod, per-1, pValue, pv, dueType) * ratePerPeriod;

    // With payments at the start of each period, the interest computed from the rolled balance is
    // discounted by one period.
    return dueType == 1 ? ipValue / (1 + ratePerPeriod) : ipValue;
  }

  /**
   * Same steps as the double ipmt. Values other than 0 or 1 are forced to 1 before pmt and fv see
   * them.
   */
  public static BigDecimal ipmt(BigDecimal ratePerPeriod, int per, int nper, BigDecimal pv, BigDecimal fv, int dueType, MathContext computeContext)
  {
    if(dueType != 0 && dueType != 1)
    {
      dueType = 1;
    }

    BigDecimal pValue = MathUtils.pmt(ratePerPeriod, nper, pv, fv, dueType, computeContext);
    BigDecimal ipValue = MathUtils.fv(ratePerPeriod, per-1, pValue, pv, dueType, computeContext).multiply(ratePerPeriod);

    return dueType == 1 ? ipValue.divide(ratePerPeriod.add(BigDecimal.ONE), computeContext) : ipValue;
  }

  /**
   * Bounds are inclusive, so 2^63 - 1 passes and 2^63 fails.
   */
  public static boolean is64Bit(BigInteger n)
  {
    if (BIG_INT_64BIT_SIGNED_MAX.compareTo(n) < 0)
    {
      return false;
    }
    if (BIG_INT_64BIT_SIGNED_MIN.compareTo(n) > 0)
    {
      return false;
    }

    return true;
  }

  /**
   * Return True if number is INFINITE
   * @param number number
   * @return True if number is INFINITE
   */
  public static boolean isInfinite(Number number)
  {
    // Null counts as finite. Only Double can be truly infinite; the big types are measured against
    // a 309-digit limit.
    if (number == null)
    {
      return false;
    }
    if (number instanceof Double)
    {
      return ((Double)number).isInfinite();
    }
    else if (number instanceof BigInteger)
    {
      // The string includes a leading minus sign, so a negative 309-digit value also counts as
      // infinite.
      return ((BigInteger)number).toString().length() > 309;
    }
    else
    {
      // Any type other than Double or BigInteger reaches this cast, which throws
      // ClassCastException for Long, Integer and the other boxed primitives. Example:
      // BIG_DECIMAL_INFINITY has 310 integer digits, so it is infinite.
      return ((BigDecimal)number).precision() - ((BigDecimal)number).scale() > 309;
    }
  }

  public static boolean isInteger(double number)
  {
    // Subtracting floor leaves the fractional part: -2.5 gives 0.5, so false. Infinity gives
    // Infinity - Infinity = NaN, which is not 0.0, so false; NaN is also false.
    double d = number - Math.floor(number);
    return d == 0.0;
  }

  public static boolean isIntegerValue(BigDecimal number)
  {
    // Scale zero or negative means no fractional digits, so the value is integral without further
    // checks.
    if (number.scale() > 0)
    {
      final int signum = number.signum();
      BigDecimal stripedData;

      // Zero is built directly with scale 0, so the result for 0.00 does not depend on
      // stripTrailingZeros.
      if (signum == 0)
      {
        stripedData = new BigDecimal(BigInteger.ZERO, 0);
      }
      else
      {
        stripedData = number.stripTrailingZeros();
      }

      // Trailing zeros are removed first, so 3.00 becomes 3 and counts as an integer, while 2.500
      // becomes 2.5 and does not.
      return !(stripedData.scale() > 0 && BigDecimal.ZERO.compareTo(number) != 0);
    }
    return true;
  }

  public static boolean isNan(Number number)
  {
    if (number == null)
    {
      return false;
    }
    if (number instanceof Double)
    {
      return Double.isNaN(((Double)number).doubleValue());
    }
    // Only Double is checked for NaN; a Float NaN and all other types give false.
    return false;
  }

  /**
   * Return True if Number is negative
   * @param number number
   * @param context execution context
   * @return True if Number is negative
   */
  public static boolean isNegative(Number number, final ExecutionContext context)
  {
    if (number == null)
    {
      return false;
    }
    if (number instanceof Double)
    {
      // The double is rounded half-up to one digit beyond the context scale before the sign test,
      // so a value that rounds to zero there is not counted negative. The other types use their
      // exact sign.
      double tri = DoubleRounder.round(((Double)number).doubleValue(), context.getScale()+1, BigDecimal.ROUND_HALF_UP);
      return tri < 0;
    }
    else if (number instanceof BigDecimal)
    {
      return ((BigDecimal)number).signum() < 0;
    }
    else if (number instanceof Long)
    {
      return ((Long)number).longValue() < 0;
    }
    else if (number instanceof BigInteger)
    {
      return ((BigInteger)number).signum() < 0;
    }
    else if (number instanceof Integer)
    {
      return ((Integer)number).intValue() < 0;
    }
    else if (number instanceof Float)
    {
      return ((Float)number).floatValue() < 0;
    }
    else if (number instanceof Short)
    {
      return ((Short)number).shortValue() < 0;
    }
    else if (number instanceof Byte)
    {
      return ((Byte)number).byteValue() < 0;
    }
    else
    {
      // Unlike the other sign tests, an unlisted Number type raises IllegalArgumentException
      // rather than returning false.
      throw new IllegalArgumentException(number.getClass() + " is Unexpected Type");
    }
  }

  public static boolean isRad180(BigDecimal rad)
  {
    BigDecimal degree = rad;
    // Whole turns are subtracted until the angle is below 2π. Negative angles are never shifted
    // up, so -π/2 is not matched as 270 degrees. Example: 3π minus 2π leaves π.
    while (degree.compareTo(BIG_DECIMAL_RADIANS_360) >= 0)
    {
      degree = degree.subtract(BIG_DECIMAL_RADIANS_360);
    }
    return compareWithMinScale(BIG_DECIMAL_RADIANS_180, degree) == 0;
  }

  public static boolean isRad270(BigDecimal rad)
  {
    BigDecimal degree = rad;
    while (degree.compareTo(BIG_DECIMAL_RADIANS_360) >= 0)
    {
      degree = degree.subtract(BIG_DECIMAL_RADIANS_360);
    }
    return compareWithMinScale(BIG_DECIMAL_RADIANS_270, degree) == 0;
  }

  public static boolean isRad360(BigDecimal rad)
  {
    BigDecimal degree = rad;
    // Uses > rather than >=, so exactly 2π stays 2π and matches, and 4π reduces to 2π.
    while (degree.compareTo(BIG_DECIMAL_RADIANS_360) > 0)
    {
      degree = degree.subtract(BIG_DECIMAL_RADIANS_360);
    }
    return compareWithMinScale(BIG_DECIMAL_RADIANS_360, degree) == 0;
  }

  public static boolean isRad90(BigDecimal rad)
  {
    BigDecimal degree = rad;
    while (degree.compareTo(BIG_DECIMAL_RADIANS_360) >= 0)
    {
      degree = degree.subtract(BIG_DECIMAL_RADIANS_360);
    }
    return compareWithMinScale(BIG_DECIMAL_RADIANS_90, degree) == 0;
  }

  /**
   * Null falls through every instanceof test to false, and -0.0 counts as zero.
   */
  public static boolean isZero(Number value)
  {
    if (value instanceof Double)
    {
      return ((Double)value).doubleValue() == 0.0d;
    }
    else if (value instanceof BigDecimal)
    {
      return ((BigDecimal)value).compareTo(BigDecimal.ZERO) == 0;
    }
    else if (value instanceof Long)
    {
      return ((Long)value).longValue() == 0;
    }
    else if (value instanceof BigInteger)
    {
      return ((BigInteger)value).compareTo(BigInteger.ZERO) == 0;
    }
    else if (value instanceof Integer)
    {
      return ((Integer)value).intValue() == 0;
    }
    else if (value instanceof Float)
    {
      return ((Float)value).floatValue() == 0;
    }
    else if (value instanceof Short)
    {
      return ((Short)value).shortValue() == 0;
    }
    else if (value instanceof Byte)
    {
      return ((Byte)value).byteValue() == 0;
    }
    else
    {
      return false;
    }
  }

  /**
   * Natural-log ratio, so results are floating and not always exact integers for powers of two.
   * Zero gives -Infinity and negative input gives NaN.
   */
  public static double log2(double value)
  {
    return Math.log(value) / Math.log(2);
  }

  /**
   * Return maximum number
   *
   * @param numbers numbers
   * @return maximum number
   */
  public static double max(List<Double> numbers)
  {
    if (numbers == null || numbers.isEmpty())
    {
      throw new CalculationException(2);
    }
    if (numbers.size() == 1)
    {
      return numbers.get(0);
    }
    double maximum = numbers.get(0);

    // NaN fails every comparison, so a NaN after the first element is never chosen, while a NaN in
    // the first position stays the result.
    for (int i = 1; i < numbers.size(); i++)
    {
      final double current = numbers.get(i);
      if (current > maximum)
      {
        maximum = current;
      }
    }

    return maximum;
  }

  /**
   * Return maximum of numbers
   *
   * @param numbers        numbers
   * @param computeContext math context
   * @return maximum of numbers
   */
  public static BigDecimal max(List<BigDecimal> numbers, MathContext computeContext)
  {
    if (numbers == null || numbers.isEmpty())
    {
      throw new CalculationException(2);
    }
    if (numbers.size() == 1)
    {
      return numbers.get(0);
    }
    BigDecimal maximum = numbers.get(0);

    for (int i = 1; i < numbers.size(); i++)
    {
      final BigDecimal current = numbers.get(i);
      // A null first element is replaced by the next element. compareTo ignores scale, so among
      // equal values such as 2.0 and 2.00 the earliest one is kept.
      if (maximum == null)
      {
        maximum = current;
      }
      else if (maximum.compareTo(current) < 0)
      {
        maximum = current;
      }
    }

    return maximum;
  }

  /**
   * Get Median of list
   *
   * @param numbers numbers
   * @return Median of list
   */
  public static double median(List<Double> numbers)
  {
    if (numbers == null || numbers.isEmpty())
    {
      throw new CalculationException(2);
    }
    // Sorts the caller's list in place, so its order is changed after the call.
    Collections.sort(numbers);
    final boolean isEven = numbers.size() % 2 == 0;
    if (isEven)
    {
      // An even-length list averages the two middle values: [3, 1, 4, 2] sorts to [1, 2, 3, 4],
      // giving (3 + 2) / 2 = 2.5.
      return (numbers.get(numbers.size() / 2) + numbers.get(numbers.size() / 2 - 1)) / 2.0d;
    }
    return numbers.get(numbers.size() / 2);
  }

  /**
   * Get Median of list
   *
   * @param numbers        numbers
   * @param computeContext math context
   * @return Median of list
   */
  public static BigDecimal median(List<BigDecimal> numbers, MathContext computeContext)
  {
    if (numbers == null || numbers.isEmpty())
    {
      throw new CalculationException(2);
    }
    Collections.sort(numbers);
    final boolean isEven = numbers.size() % 2 == 0;
    if (isEven)
    {
      return numbers.get(numbers.size() / 2).add(numbers.get(numbers.size() / 2 - 1)).divide(new BigDecimal("2"), computeContext);
    }
    return numbers.get(numbers.size() / 2);
  }

  /**
   * Return minimum number
   *
   * @param numbers numbers
   * @return minimum number
   */
  public static double min(List<Double> numbers)
  {
    if (numbers == null || numbers.isEmpty())
    {
      throw new CalculationException(2);
    }
    if (numbers.size() == 1)
    {
      return numbers.get(0);
    }
    double minimum = numbers.get(0);

    for (int i = 1; i < numbers.size(); i++)
    {
      final double current = numbers.get(i);
      // Strict less-than keeps the earliest of equal minima. As in max, a NaN after the first
      // element is never chosen.
      if (current < minimum)
      {
        minimum = current;
      }
    }

    return minimum;
  }

  /**
   * Return minimum number
   *
   * @param numbers        numbers
   * @param computeContext math context
   * @return minimum number
   */
  public static BigDecimal min(List<BigDecimal> numbers, MathContext computeContext)
  {
    if (numbers == null || numbers.isEmpty())
    {
      throw new CalculationException(2);
    }
    if (numbers.size() == 1)
    {
      return numbers.get(0);
    }
    BigDecimal minimum = numbers.get(0);

    for (int i = 1; i < numbers.size(); i++)
    {
      final BigDecimal current = numbers.get(i);
      if (minimum == null)
      {
        minimum = current;
      }
      else if (minimum.compareTo(current) > 0)
      {
        minimum = current;
      }
    }

    return minimum;
  }

  public static double nper(double ratePerPeriod, double payment, double presentValue, double futureValue, int dueType)
  {
    double z;

    if (ratePerPeriod == 0)
    {
      // With no interest the balance changes linearly. Example: pmt = -100, pv = 1000, fv = 0
      // gives (-0 - 1000) / -100 = 10 periods.
      z = ( -futureValue - presentValue ) / payment;
    }
    else
    {
      // Only dueType 1 means payment at the start of a period; every other value is treated as end
      // of period.
      double w = ( dueType == 1 ) ? (1 + ratePerPeriod) : 1;
      double x = (payment * w) / ratePerPeriod;
      double y = x - futureValue;
      // Solves (1+r)^n = (x - fv) / (pv + x). When y is negative, numerator and denominator are
      // both negated, so each logarithm gets a positive argument and the ratio is unchanged.
      z = ( Math.log(( y < 0 ) ? futureValue - x : y) - Math.log(( y < 0 ) ? -presentValue - x : presentValue + x) ) / Math.log(1 + ratePerPeriod);
    }

    return z;
  }

  /**
   * Get permutation
   * @param n n
   * @param k k
   * @return permutation
   */
  public static double permutation(int n, int k)
  {
    if (k < 0)
    {
      throw new IllegalArgumentException(n + "P" + k);
    }
    if (k > n)
    {
      throw new IllegalArgumentException(n + "P" + k);
    }

    // n(n-1)...(n-k+1) in double. It returns Infinity as soon as the product overflows, and 1 for
    // k = 0. Example 5P2: 5 × 4 = 20.
    double result = 1;

    if (k == 0)
    {
      return result;
    }

    for (int i = 0; i < k; i++)
    {
      result *= n - i;
      if (Double.isInfinite(result))
      {
        return result;
      }
    }

    return result;
  }


  /**
   * Get permutation
   * @param n n
   * @param k k
   * @return permutation
   */
  public static BigDecimal permutation(long n, long k)
  {
    if (k < 0)
    {
      throw new IllegalArgumentException(n + "P" + k);
    }
    if (k > n)
    {
      throw new IllegalArgumentException(n + "P" + k);
    }

    BigDecimal result = BigDecimal.ONE;

    if (k == 0)
    {
      return result;
    }

    // The product starts at n and multiplies in n-1 down to n-k+1, so 5P3 is 5 × 4 × 3 = 60.
    result = new BigDecimal(n);

    for (long i = 1; i < k; i++)
    {
      result = result.multiply(new BigDecimal(n - i));
      // Returns the partial product as soon as it passes 309 integer digits. combination relies on
      // this to detect overflow.
      if (MathUtils.isInfinite(result))
      {
        return result;
      }
    }

    return result;
  }

  public static double pmt(double ratePerPeriod, int nper, double pv, double fv, int w)
  {
    if(w != 0 && w != 1)
    {
      w = 1;
    }
    // pmt = -r(fv + (1+r)^n pv) / ((1 + rw)((1+r)^n - 1)). For r = 0.1, n = 2, pv = 1000, fv = 0,
    // w = 0 this gives -121 / 0.21 ≈ -576.19. A rate of 0 gives 0/0, so the result is NaN.
    return ((-ratePerPeriod) * (fv + Math.pow((ratePerPeriod + 1), nper) * pv)) / ((ratePerPeriod * w + 1) * (Math.pow((ratePerPeriod + 1), nper) - 1));
  }

  public static BigDecimal pmt(BigDecimal ratePerPeriod, int nper, BigDecimal pv, BigDecimal fv, int w, MathContext computeContext)
  {
    // Any nonzero w counts as 1. A zero rate makes the divisor zero, and the divide throws
    // ArithmeticException.
    BigDecimal Itype = w == 0 ? BigDecimal.ZERO : BigDecimal.ONE;

    return ratePerPeriod.negate().multiply(pv.multiply(BigMath.powInt(nper, ratePerPeriod.add(
            BigDecimal.ONE), computeContext)).add(fv)
    ).divide(
            ratePerPeriod.multiply(Itype).add(BigDecimal.ONE).multiply(
                    BigMath.powInt(nper, ratePerPeriod.add(BigDecimal.ONE), computeContext).subtract(BigDecimal.ONE)
            ), computeContext);
  }

  public static double ppmt(double ratePerPeriod, int per, int nper, double pv, double fv, int dueType)
  {
    if(dueType != 0 && dueType != 1)
    {
      dueType = 1;
    }
    // Principal is the level payment minus its interest part. Continuing the ipmt example: -576.19
    // - (-100) = -476.19 for period 1.
    return pmt(ratePerPeriod, nper, pv, fv, dueType) - ipmt(ratePerPeriod, per, nper, pv, fv, dueType);
  }

  public static BigDecimal ppmt(BigDecimal ratePerPeriod, int per, int nper, BigDecimal pv, BigDecimal fv, int dueType, MathContext computeContext)
  {
    if(dueType != 0 && dueType != 1)
    {
      dueType = 1;
    }

    // pmt is computed here and again inside ipmt, with the same arguments in both calls.
    BigDecimal pValue = MathUtils.pmt(ratePerPeriod, nper, pv, fv, dueType, computeContext);
    BigDecimal ipValue = MathUtils.ipmt(ratePerPeriod, per, nper, pv, fv, dueType, computeContext);
    return pValue.subtract(ipValue);
  }

  public static double pv(double ratePerPeriod, int nper, double pmt, double fv, int w)
  {
    double a;

    if (ratePerPeriod == 0)
    {
      // With no interest the value is the plain total: 10 payments of -100 and fv 0 give 1000.
      a = ( nper * pmt + fv ) * -1.0;
    }
    else
    {
      // Discounts the annuity and the future value back n periods. Example with r = 0.1, n = 2,
      // pmt ≈ -576.19, w = 0: (1 - 1.21) / 0.1 = -2.1, times pmt ≈ 1210, divided by 1.21 gives
      // 1000, which inverts the pmt example.
      a = ( ( (1 - Math.pow((ratePerPeriod + 1), nper)) / ratePerPeriod ) * ((w == 1) ? (ratePerPeriod + 1) : 1) * pmt - fv ) / Math.pow((ratePerPeriod + 1), nper);
    }

    return a;
  }

  public static BigDecimal pv(BigDecimal ratePerPeriod, int nper, BigDecimal pmt, BigDecimal fv, int w, MathContext computeContext)
  {
    BigDecimal a;

    if (ratePerPeriod.compareTo(BigDecimal.ZERO) == 0)
    {
      a = pmt.multiply(new BigDecimal(nper)).add(fv).multiply(BIG_DECIMAL_NEGATIVE_ONE);
    }
    else
    {
      BigDecimal x = ratePerPeriod.add(BigDecimal.ONE);
      BigDecimal y = BigDecimal.ONE.subtract(BigMath.pow(x, new BigDecimal(nper), computeContext)).divide(ratePerPeriod, computeContext);
      // Multiplying by ONE leaves y unchanged, so any w other than 1 means end-of-period payments.
      BigDecimal z = (w == 1) ? y.multiply(x) : y.multiply(BigDecimal.ONE);
      a = z.multiply(pmt).subtract(fv).divide(BigMath.pow(x, new BigDecimal(nper), computeContext), computeContext);
    }

    return a;
  }

  /**
   * The multiply by 180 is exact; only the divide by PI is rounded.
   */
  public static BigDecimal radianToDegrees(BigDecimal radian, MathContext computeContext)
  {
    return radian.multiply(BIG_DECIMAL_180).divide(BigMath.PI, computeContext);
  }

  /**
   * Convert radian to gradian
   * @param radian radian value
   * @return gradian value
   */
  public static double radianToGradian(final double radian)
  {
    return radian / Math.PI * 200d;
  }

  /**
   * Convert radian to gradian
   * @param radian radian value
   * @param computeContext math context
   * @return gradian value
   */
  public static BigDecimal radianToGradian(BigDecimal radian, MathContext computeContext)
  {
    // Only the division is rounded; the multiply by 200 then scales that result exactly.
    return radian.divide(BigMath.PI, computeContext).multiply(BIG_DECIMAL_200);
  }

  /**
   * Solve the rate by the secant method, starting from 0 and the guess
   */
  public static double rate(int nper, double pmt, double pv, double fv, int w, double guess)
  {
    int i = 0, iterMax = 20;
    // 1E-7 is both the convergence bound on successive residuals and the size below which a rate
    // counts as near zero.
    double epsMax = 1E-7, f, y0, y1, y2, x0 = 0, x1, x2;

    x1 = guess;

    // A guess within 1E-7 of zero uses the first-order expansion instead of computing the power.
    if (Math.abs(x1) < epsMax)
    {
      y1 = (x1 * w + 1) * pmt * nper + (nper * x1 + 1) * pv + fv;
    }
    else
    {
      f = Math.exp(Math.log(x1 + 1) * nper);
      y1 = (f - 1) * ((1 / x1 + w) * pmt) + pv * f + fv;
    }

    // This is the residual at rate 0, the limit of the general formula as ((1+x)^n - 1)/x tends to
    // n. It gives the secant its second point, x0 = 0.
    y0 = pmt * nper + pv + fv;

    // Convergence is measured by how much the residual changed, not by its size. After 20 steps
    // the latest estimate is returned whether or not it has converged.
    while ((Math.abs(y0 - y1) > epsMax) && (i < iterMax))
    {
      // Where the line through (x0, y0) and (x1, y1) crosses zero. The loop test guarantees y1 -
      // y0 is larger than 1E-7, so the divisor is nonzero.
      x2 = (x0 * y1 - y0 * x1) / (y1 - y0);

      if(Math.abs(x2) < epsMax)
      {
        y2 = (x2 * w + 1) * pmt * nper + (nper * x2 + 1) * pv + fv;
      }
      else
      {
        // A step landing at or below -1 makes the log NaN or -Infinity. A NaN residual then fails
        // the loop test and is returned.
        f = Math.exp(Math.log(x2 + 1) * nper);
        y2 = (f - 1) * ((1 / x2 + w) * pmt) + pv * f + fv;
      }

      i++;
      x0 = x1;
      x1 = x2;
      y0 = y1;
      y1 = y2;
    }

    // x1 always holds the newest estimate, so a guess whose residual already matches the one at 0
    // is returned unchanged.
    return x1;
  }

  /**
   * Round down
   *
   * @param operand  operand
   * @param newScale new scale
   * @return rounded value
   * @see RoundingMode#DOWN
   */
  public static double roundDown(final double operand, final int newScale)
  {
    // Infinities are mapped to NaN, like NaN itself, in every double rounding helper here.
    if (Double.isNaN(operand) || Double.isInfinite(operand))
    {
      return Double.NaN;
    }
    return DoubleRounder.round(operand, newScale, BigDecimal.ROUND_DOWN);
  }

  /**
   * Round down
   *
   * @param operand  operand
   * @param newScale new scale
   * @return rounded value
   * @see RoundingMode#DOWN
   */
  public static BigDecimal roundDown(final BigDecimal operand, final int newScale)
  {
    if (operand == null)
    {
      return null;
    }
    // Truncates toward zero, so -2.349 at scale 2 becomes -2.34. Every BigDecimal rounding helper
    // returns null for null.
    return operand.setScale(newScale, RoundingMode.DOWN);
  }

  /**
   * Round half down
   *
   * @param operand  operand
   * @param newScale new scale
   * @return rounded value
   * @see BigDecimal#ROUND_HALF_DOWN
   */
  public static double roundHalfDown(final double operand, final int newScale)
  {
    if (Double.isNaN(operand) || Double.isInfinite(operand))
    {
      return Double.NaN;
    }
    return DoubleRounder.round(operand, newScale, BigDecimal.ROUND_HALF_DOWN);
  }

  /**
   * Round half down
   *
   * @param operand  operand
   * @param newScale new scale
   * @return rounded value
   * @see RoundingMode#HALF_DOWN
   */
  public static BigDecimal roundHalfDown(final BigDecimal operand, final int newScale)
  {
    if (operand == null)
    {
      return null;
    }
    // Ties go toward zero, so 2.345 at scale 2 becomes 2.34.
    return operand.setScale(newScale, RoundingMode.HALF_DOWN);
  }

  /**
   * Round half even
   *
   * @param operand  operand
   * @param newScale new scale
   * @return rounded value
   * @see BigDecimal#ROUND_HALF_EVEN
   */
  public static double roundHalfEven(final double operand, final int newScale)
  {
    if (Double.isNaN(operand) || Double.isInfinite(operand))
    {
      return Double.NaN;
    }
    return DoubleRounder.round(operand, newScale, BigDecimal.ROUND_HALF_EVEN);
  }

  /**
   * Round half even
   *
   * @param operand  operand
   * @param newScale new scale
   * @return rounded value
   * @see RoundingMode#HALF_EVEN
   */
  public static BigDecimal roundHalfEven(final BigDecimal operand, final int newScale)
  {
    if (operand == null)
    {
      return null;
    }
    // Ties go to the even neighbour: 2.345 becomes 2.34 and 2.355 becomes 2.36.
    return operand.setScale(newScale, RoundingMode.HALF_EVEN);
  }

  /**
   * Round half up
   *
   * @param operand  operand
   * @param newScale new scale
   * @return rounded value
   * @see BigDecimal#ROUND_HALF_UP
   */
  public static double roundHalfUp(final double operand, final int newScale)
  {
    if (Double.isNaN(operand) || Double.isInfinite(operand))
    {
      return Double.NaN;
    }
    return DoubleRounder.round(operand, newScale, BigDecimal.ROUND_HALF_UP);
  }

  /**
   * Round half up
   *
   * @param operand  operand
   * @param newScale new scale
   * @return rounded value
   * @see RoundingMode#HALF_UP
   */
  public static BigDecimal roundHalfUp(final BigDecimal operand, final int newScale)
  {
    if (operand == null)
    {
      return null;
    }
    // Ties go away from zero, so 2.345 at scale 2 becomes 2.35.
    return operand.setScale(newScale, RoundingMode.HALF_UP);
  }

  /**
   * Round up
   *
   * @param operand  operand
   * @param newScale new scale
   * @return rounded value
   * @see BigDecimal#ROUND_UP
   */
  public static double roundUp(final double operand, final int newScale)
  {
    if (Double.isNaN(operand) || Double.isInfinite(operand))
    {
      return Double.NaN;
    }
    return DoubleRounder.round(operand, newScale, BigDecimal.ROUND_UP);
  }

  /**
   * Round up
   *
   * @param operand  operand
   * @param newScale new scale
   * @return rounded value
   * @see RoundingMode#UP
   */
  public static BigDecimal roundUp(final BigDecimal operand, final int newScale)
  {
    if (operand == null)
    {
      return null;
    }
    // Any discarded nonzero digit rounds away from zero: 2.341 becomes 2.35 and -2.341 becomes
    // -2.35.
    return operand.setScale(newScale, RoundingMode.UP);
  }

  /**
   * Set scale
   *
   * @param d        value
   * @param newScale Scale
   * @return BigDecimal
   */
  public static BigDecimal setScale(final BigDecimal d, final int newScale)
  {
    // The int is boxed and passed to the three-argument form, so both overloads round half-up:
    // 1.005 becomes 1.01 at scale 2.
    return setScale(d, newScale, RoundingMode.HALF_UP);
  }

  /**
   * Set scale
   *
   * @param d        value
   * @param newScale Scale
   * @return BigDecimal
   */
  public static BigDecimal setScale(final BigDecimal d, final Integer newScale)
  {
    return setScale(d, newScale, RoundingMode.HALF_UP);
  }

  /**
   * Set scale
   *
   * @param d            value
   * @param newScale     Scale
   * @param roundingMode rounding mode
   * @return BigDecimal
   */
  public static BigDecimal setScale(final BigDecimal d, final Integer newScale, final RoundingMode roundingMode)
  {
    // Null for either the value or the scale returns null instead of throwing.
    if (d == null || newScale == null)
    {
      return null;
    }
    return d.setScale(newScale, roundingMode);
  }

  private static short sign(final double val)
  {
    // NaN is neither zero nor below zero, so it maps to 1.
    return (short)(val == 0.0 ? 0 : val < 0.0 ? -1 : 1);
  }

  /**
   * Get Population Standard Deviation
   *
   * @param numbers numbers
   * @return Population Standard Deviation
   */
  public static double stdev(List<Double> numbers)
  {
    if (numbers == null || numbers.isEmpty())
    {
      throw new CalculationException(2);
    }
    // Population form, dividing by n. Example: [2, 4, 4, 4, 5, 5, 7, 9] has mean 5 and variance 4,
    // so the result is 2.
    return Math.sqrt(MathUtils.var(numbers));
  }

  /**
   * Get Population Standard Deviation
   *
   * @param numbers numbers
   * @param context execution context
   * @return Population Standard Deviation
   */
  public static BigDecimal stdev(List<BigDecimal> numbers, ExecutionContext context)
  {
    if (numbers == null || numbers.isEmpty())
    {
      throw new CalculationException(2);
    }

    // Variance is computed at the context's own MathContext.
    BigDecimal var = MathUtils.var(numbers, context.getMathContext());

    // The square root precision is then widened by half of the variance's integer digits, with at
    // least 1 digit added.
    MathContext sqrtContext = MathUtils.getMathContext4Sqrt(var, context);

    return BigMath.sqrt(var, sqrtContext);
  }

  /**
   * Return summation of numbers
   *
   * @param list list
   * @return summation of numbers
   */
  public static double sum(List<Double> list)
  {
    if (list == null || list.isEmpty())
    {
      throw new CalculationException(2);
    }
    // Plain left-to-right addition, so rounding error builds up in list order.
    double answer = 0;

    for (final Double number : list)
    {
      answer += number;
    }

    return answer;
  }

  /**
   * sum
   *
   * @param numbers        list
   * @param computeContext math context
   * @return sum
   */
  public static BigDecimal sum(List<BigDecimal> numbers, MathContext computeContext)
  {
    if (numbers == null || numbers.isEmpty())
    {
      throw new CalculationException(2);
    }
    // Additions use no MathContext, so the sum is exact and its scale is the largest scale among
    // the elements.
    BigDecimal answer = BigDecimal.ZERO;

    for (final BigDecimal number : numbers)
    {
      answer = answer.add(number);
    }

    return answer;
  }

  public static String toBinaryString(final Number value)
  {
    // Null and unlisted types give an empty string rather than throwing.
    if (value == null)
    {
      return "";
    }
    if (value instanceof Double)
    {
      // new BigDecimal(double) is the exact binary value, and toBigInteger truncates toward zero:
      // 5.9 gives 5, so the result is "101".
      BigDecimal d = new BigDecimal(((Double)value).doubleValue());
      BigInteger i = d.toBigInteger();
      if (!MathUtils.is64Bit(i))
      {
        throw new IllegalArgumentException(value + " is out of range of signed 64bit number");
      }
      // BigInteger radix strings are signed: -5 gives "-101". The Long, Integer, Short and Byte
      // branches instead print two's-complement bit patterns.
      return i.toString(2);
    }
    if (value instanceof BigDecimal)
    {
      BigInteger i = ((BigDecimal)value).toBigInteger();
      if (!MathUtils.is64Bit(i))
      {
        throw new IllegalArgumentException(value + " is out of range of signed 64bit number");
      }
      return i.toString(2);
    }
    if (value instanceof Long)
    {
      // Long.toBinaryString treats the value as unsigned, so -1L gives sixty-four 1s.
      return Long.toBinaryString(value.longValue());
    }
    if (value instanceof BigInteger)
    {
      BigInteger i = (BigInteger)value;
      if (!MathUtils.is64Bit(i))
      {
        throw new IllegalArgumentException(value + " is out of range of signed 64bit number");
      }
      return i.toString(2);
    }
    if (value instanceof Integer)
    {
      return Integer.toBinaryString(value.intValue());
    }
    if (value instanceof Float)
    {
      BigDecimal d = new BigDecimal(value.toString());
      BigInteger i = d.toBigInteger();
      if (!MathUtils.is64Bit(i))
      {
        throw new IllegalArgumentException(value + " is out of range of signed 64bit number");
      }
      return i.toString(2);
    }
    if (value instanceof Short)
    {
      // Short and Byte are widened to int first, so a negative short prints 32 bits, such as
      // thirty-two 1s for -1.
      return Integer.toBinaryString(value.intValue());
    }
    if (value instanceof Byte)
    {
      return Integer.toBinaryString(value.intValue());
    }
    return "";
  }

  public static String toHexString(final Number value)
  {
    if (value == null)
    {
      return "";
    }
    if (value instanceof Double)
    {
      BigDecimal d = new BigDecimal(((Double)value).doubleValue());
      BigInteger i = d.toBigInteger();
      if (!MathUtils.is64Bit(i))
      {
        throw new IllegalArgumentException(value + " is out of range of signed 64bit number");
      }
      // Signed and lowercase: -255.0 gives "-ff", while the Long branch gives "ffffffffffffffff"
      // for -1L.
      return i.toString(16);
    }
    if (value instanceof BigDecimal)
    {
      BigInteger i = ((BigDecimal)value).toBigInteger();
      if (!MathUtils.is64Bit(i))
      {
        throw new IllegalArgumentException(value + " is out of range of signed 64bit number");
      }
      return i.toString(16);
    }
    if (value instanceof Long)
    {
      // Unsigned two's complement; the same pattern the BigInteger branches print as a signed
      // value.
      return Long.toHexString(((Long)value).longValue());
    }
    if (value instanceof BigInteger)
    {
      BigInteger i = (BigInteger)value;
      if (!MathUtils.is64Bit(i))
      {
        throw new IllegalArgumentException(value + " is out of range of signed 64bit number");
      }
      return i.toString(16);
    }
    if (value instanceof Integer)
    {
      return Integer.toHexString(((Integer)value).intValue());
    }
    if (value instanceof Float)
    {
      BigDecimal d = new BigDecimal(((Float)value).floatValue());
      BigInteger i = d.toBigInteger();
      if (!MathUtils.is64Bit(i))
      {
        throw new IllegalArgumentException(value + " is out of range of signed 64bit number");
      }
      return i.toString(16);
    }
    if (value instanceof Short)
    {
      return Integer.toHexString(value.intValue());
    }
    if (value instanceof Byte)
    {
      return Integer.toHexString(value.intValue());
    }
    return "";
  }

  public static String toOctalString(final Number value)
  {
    if (value == null)
    {
      return "";
    }
    if (value instanceof Double)
    {
      BigDecimal d = new BigDecimal(((Double)value).doubleValue());
      BigInteger i = d.toBigInteger();
      if (!MathUtils.is64Bit(i))
      {
        throw new IllegalArgumentException(value + " is out of range of signed 64bit number");
      }
      // Signed base 8, so -8.0 gives "-10". Fractions are truncated toward zero first.
      return i.toString(8);
    }
    if (value instanceof BigDecimal)
    {
      BigInteger i = ((BigDecimal)value).toBigInteger();
      if (!MathUtils.is64Bit(i))
      {
        throw new IllegalArgumentException(value + " is out of range of signed 64bit number");
      }
      return i.toString(8);
    }
    if (value instanceof Long)
    {
      return Long.toOctalString(((Long)value).longValue());
    }
    if (value instanceof BigInteger)
    {
      BigInteger i = (BigInteger)value;
      if (!MathUtils.is64Bit(i))
      {
        throw new IllegalArgumentException(value + " is out of range of signed 64bit number");
      }
      return i.toString(8);
    }
    if (value instanceof Integer)
    {
      // Unsigned: -1 gives "37777777777". Short and Byte below are widened to int and behave the
      // same way.
      return Integer.toOctalString(((Integer)value).intValue());
    }
    if (value instanceof Float)
    {
      BigDecimal d = new BigDecimal(((Float)value).floatValue());
      BigInteger i = d.toBigInteger();
      if (!MathUtils.is64Bit(i))
      {
        throw new IllegalArgumentException(value + " is out of range of signed 64bit number");
      }
      return i.toString(8);
    }
    if (value instanceof Short)
    {
      return Integer.toOctalString(value.intValue());
    }
    if (value instanceof Byte)
    {
      return Integer.toOctalString(value.intValue());
    }
    return "";
  }

  /**
   * Get Population Variance
   *
   * @param numbers numbers
   * @return Population Variance
   */
  public static double var(List<Double> numbers)
  {
    if (numbers == null || numbers.isEmpty())
    {
      throw new CalculationException(2);
    }

    double var = 0d;

    // Population variance: the mean of squared deviations from avg. [2, 4, 4, 4, 5, 5, 7, 9] gives
    // 32 / 8 = 4.
    final double avg = MathUtils.avg(numbers);

    for (final double number : numbers)
    {
      var += Math.pow(number - avg, 2);
    }

    return var / numbers.size();
  }

  /**
   * variance
   *
   * @param numbers        numbers
   * @param computeContext math context
   * @return variance
   */
  public static BigDecimal var(List<BigDecimal> numbers, MathContext computeContext)
  {
    if (numbers == null || numbers.isEmpty())
    {
      throw new CalculationException(2);
    }

    BigDecimal variance = BigDecimal.ZERO;

    // The mean is rounded to computeContext. The deviations and their squares are exact, so the
    // final division is the only other rounding step.
    final BigDecimal avg = MathUtils.avg(numbers, computeContext);

    for (final BigDecimal number : numbers)
    {
      variance = variance.add(number.subtract(avg).pow(2));
    }

    // Divides by the element count, the population form, rather than by count minus one.
    return variance.divide(new BigDecimal(numbers.size()), computeContext);
  }
}
