/*
 * Mirrors the BigDecimal registry for plain doubles: the same symbols map to shared DoubleOperator
 * instances with the same precedences. The sign spellings and the implicit '*' are static fields
 * returned by lookup's explicit branches. The operators built in the static block can be reached
 * only through operatorsBySymbol, which also holds '='. Code should resolve symbols through
 * lookup, since the map alone holds no plus or minus form.
 */
package operators;

import android.text.TextUtils;

import java.util.HashMap;

public abstract class DoubleOperators
{
    public static final DoubleUnaryPlus unaryPlus = new DoubleUnaryPlus("+", 1, 600, false, false);
    public static final DoubleUnaryPlusWide fullwidthUnaryPlus = new DoubleUnaryPlusWide("＋", 1, 600, false, false);
    public static final DoubleNegate unaryMinus = new DoubleNegate("-", 1, 600, false, false);
    public static final DoubleNegateSign unicodeUnaryMinus = new DoubleNegateSign("−", 1, 600, false, false);
    /**
     * Built non-commutative, unlike the map's '*', and its class reports isImplicitMultiply as
     * true.
     */
    public static final DoubleImplicitMultiply implicitMultiply = new DoubleImplicitMultiply("*", 2, 400, true, false);
    public static final DoubleAdd add = new DoubleAdd("+", 2, 300, true, true);
    public static final DoubleAddWide fullwidthAdd = new DoubleAddWide("＋", 2, 300, true, true);
    public static final DoubleSubtract subtract = new DoubleSubtract("-", 2, 300, true, true);
    public static final DoubleSubtractSign unicodeSubtract = new DoubleSubtractSign("−", 2, 300, true, true);
    /**
     * Built with rightAssociative false, whereas the BigDecimal registry passes true for its '=';
     * code that switches between the registries sees that difference.
     */
    public static final DoubleAssign assign = new DoubleAssign("=", 2, 100, false, false);
    /**
     * A raw map from symbol to operator, filled by the static block below; lookup casts its
     * entries back to DoubleOperator.
     */
    public static final HashMap operatorsBySymbol = new HashMap();

    static
    {
        final DoubleFactorial factorial = new DoubleFactorial("!", 1, 900, true, false);
        final DoublePower power = new DoublePower("^", 2, 800, false, false);
        final DoublePermutation permutation = new DoublePermutation("P", 2, 700, true, false);
        final DoubleCombination combination = new DoubleCombination("C", 2, 700, true, false);
        final DoubleBitwiseNot bitwiseNot = new DoubleBitwiseNot("~", 1, 600, false, false);
        final DoubleSqrt sqrt = new DoubleSqrt("√", 1, 500, false, false);
        final DoubleMultiply multiply = new DoubleMultiply("*", 2, 400, true, true);
        final DoubleTimesSign timesSign = new DoubleTimesSign("×", 2, 400, true, true);
        final DoubleDivide divide = new DoubleDivide("/", 2, 400, true, true);
        final DoubleDivideSign divideSign = new DoubleDivideSign("÷", 2, 400, true, true);
        final DoubleModulo modulo = new DoubleModulo("mod", 2, 400, true, false);
        final DoubleShiftLeft shiftLeft = new DoubleShiftLeft("<<", 2, 200, true, false);
        final DoubleShiftRight shiftRight = new DoubleShiftRight(">>", 2, 200, true, false);
        final DoubleBitwiseAnd bitwiseAnd = new DoubleBitwiseAnd("&", 2, 200, true, false);
        final DoubleBitwiseXor bitwiseXor = new DoubleBitwiseXor("XOR", 2, 200, true, false);
        final DoubleBitwiseOr bitwiseOr = new DoubleBitwiseOr("|", 2, 200, true, false);

        operatorsBySymbol.put("!", factorial);
        operatorsBySymbol.put("^", power);
        operatorsBySymbol.put("P", permutation);
        operatorsBySymbol.put("C", combination);
        operatorsBySymbol.put("~", bitwiseNot);
        operatorsBySymbol.put("√", sqrt);
        operatorsBySymbol.put("*", multiply);
        operatorsBySymbol.put("×", timesSign);
        operatorsBySymbol.put("/", divide);
        operatorsBySymbol.put("÷", divideSign);
        operatorsBySymbol.put("mod", modulo);
        operatorsBySymbol.put("<<", shiftLeft);
        operatorsBySymbol.put(">>", shiftRight);
        operatorsBySymbol.put("&", bitwiseAnd);
        operatorsBySymbol.put("XOR", bitwiseXor);
        operatorsBySymbol.put("|", bitwiseOr);
        operatorsBySymbol.put("=", assign);
    }

    /**
     * Resolution order: first the four sign symbols by arity, where 1 gives the unary form and
     * anything else the binary one; then '*' with the flag set, giving implicitMultiply; then the
     * map. For example, lookup(1, "−", false) returns unicodeUnaryMinus, and lookup(2, "*", false)
     * returns the commutative multiply.
     */
    public static DoubleOperator lookup(final int arity, final String symbol, final boolean implicitMultiply)
    {
        if (TextUtils.equals("+", symbol))
        {
            if (arity == 1)
            {
                return unaryPlus;
            }
            return add;
        }
        if (TextUtils.equals("＋", symbol))
        {
            if (arity == 1)
            {
                return fullwidthUnaryPlus;
            }
            return fullwidthAdd;
        }
        if (TextUtils.equals("-", symbol))
        {
            if (arity == 1)
            {
                return unaryMinus;
            }
            return subtract;
        }
        if (TextUtils.equals("−", symbol))
        {
            if (arity == 1)
            {
                return DoubleOperators.unicodeUnaryMinus;
            }
            return DoubleOperators.unicodeSubtract;
        }
        if (TextUtils.equals("*", symbol) && implicitMultiply)
        {
            return DoubleOperators.implicitMultiply;
        }
        // An unknown symbol, or a null one that TextUtils.equals let fall through, gets null here
        // instead of an exception.
        return (DoubleOperator) operatorsBySymbol.get(symbol);
    }
}
