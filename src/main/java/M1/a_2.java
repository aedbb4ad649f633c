package M1;

import java.math.BigDecimal;
import java.math.MathContext;

import ch.obermuhlner.math.big.BigDecimalMath;

/**
 * big-math's BigDecimalMath under its shipped short name: p sqrt, g log, h ln(10), i ln(2), n pow,
 * e exp, o sin, d cos.
 */
public final class a_2 {

  private a_2() {
  }

  public static BigDecimal p(BigDecimal x, MathContext mathContext) {
    return BigDecimalMath.sqrt(x, mathContext);
  }

  public static BigDecimal g(BigDecimal x, MathContext mathContext) {
    return BigDecimalMath.log(x, mathContext);
  }

  public static BigDecimal h(MathContext mathContext) {
    return BigDecimalMath.log(BigDecimal.TEN, mathContext);
  }

  public static BigDecimal i(MathContext mathContext) {
    return BigDecimalMath.log(BigDecimal.valueOf(2), mathContext);
  }

  public static BigDecimal n(BigDecimal x, BigDecimal y, MathContext mathContext) {
    return BigDecimalMath.pow(x, y, mathContext);
  }

  public static BigDecimal e(BigDecimal x, MathContext mathContext) {
    return BigDecimalMath.exp(x, mathContext);
  }

  public static BigDecimal o(BigDecimal x, MathContext mathContext) {
    return BigDecimalMath.sin(x, mathContext);
  }

  public static BigDecimal d(BigDecimal x, MathContext mathContext) {
    return BigDecimalMath.cos(x, mathContext);
  }
}
