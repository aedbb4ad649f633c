/*
 * Keeps one shared BigDecimal operator instance per symbol and resolves a symbol and arity to it.
 * The plus and minus spellings, in both arities, and the implicit '*' are static fields that only
 * lookup's explicit branches return. Every other symbol, '=' included, lives in operatorsBySymbol,
 * which the static initializer fills once. Because lookup tries those branches before the map,
 * reading the map directly never yields a plus, a minus or the implicit multiply.
 */
package operators;

import android.text.TextUtils;

import java.util.HashMap;

public abstract class BigOperators
{
    /**
     * Precedence across this registry runs from 900 for '!' through 800 for '^', 700 for P and C,
     * 600 for unary signs and '~', 500 for '√', 400 for multiplicative operators and 300 for
     * additive ones, then 200 for shifts and bitwise operators, down to 100 for '='.
     */
    public static final BigUnaryPlus unaryPlus = new BigUnaryPlus("+", 1, 600, false, false);
    public static final BigUnaryPlusWide fullwidthUnaryPlus = new BigUnaryPlusWide("＋", 1, 600, false, false);
    public static final BigUnaryMinus unaryMinus = new BigUnaryMinus("-", 1, 600, false, false);
    public static final BigUnaryMinusSign unicodeUnaryMinus = new BigUnaryMinusSign("−", 1, 600, false, false);
    /**
     * Gives the same product as the map's '*' but is built non-commutative, and is kept out of the
     * map so that only the implicitMultiply flag reaches it.
     */
    public static final BigImplicitMultiply implicitMultiply = new BigImplicitMultiply("*", 2, 400, true, false);
    public static final BigAdd add = new BigAdd("+", 2, 300, true, true);
    public static final BigAddWide fullwidthAdd = new BigAddWide("＋", 2, 300, true, true);
    public static final BigSubtract subtract = new BigSubtract("-", 2, 300, true, true);
    public static final BigSubtractSign unicodeSubtract = new BigSubtractSign("−", 2, 300, true, true);
    public static final BigAssign assign = new BigAssign("=", 2, 100, true, false);

    /**
     * A raw map, so lookup casts values back to BigOperator; a symbol without an entry yields
     * null.
     */
    public static final HashMap operatorsBySymbol = new HashMap();

    static
    {
        final BigFactorial factorial = new BigFactorial("!", 1, 900, true, false);
        final BigPower power = new BigPower("^", 2, 800, false, false);
        final BigPermutation permutation = new BigPermutation("P", 2, 700, true, false);
        final BigCombination combination = new BigCombination("C", 2, 700, true, false);
        final BigBitwiseNot bitwiseNot = new BigBitwiseNot("~", 1, 600, false, false);
        final BigSqrt sqrt = new BigSqrt("√", 1, 500, false, false);
        final BigMultiply multiply = new BigMultiply("*", 2, 400, true, true);
        final BigTimesSign timesSign = new BigTimesSign("×", 2, 400, true, true);
        final BigDivide divide = new BigDivide("/", 2, 400, true, true);
        final BigDivideSign divideSign = new BigDivideSign("÷", 2, 400, true, true);
        final BigModulo modulo = new BigModulo("mod", 2, 400, true, false);
        final BigShiftLeft shiftLeft = new BigShiftLeft("<<", 2, 200, true, false);
        final BigShiftRight shiftRight = new BigShiftRight(">>", 2, 200, true, false);
        final BigBitwiseAnd bitwiseAnd = new BigBitwiseAnd("&", 2, 200, true, false);
        final BigBitwiseXor bitwiseXor = new BigBitwiseXor("XOR", 2, 200, true, false);
        final BigBitwiseOr bitwiseOr = new BigBitwiseOr("|", 2, 200, true, false);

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
     * For the four sign symbols, arity 1 picks the unary operator and any other arity the binary
     * one, so lookup(2, "-", false) returns subtract. A '*' goes to implicitMultiply only when the
     * flag is set; otherwise the map supplies the commutative multiply.
     */
    public static BigOperator lookup(final int arity, final String symbol, final boolean implicitMultiply)
    {
        if (TextUtils.equals("+", symbol))
        {
            if (arity == 1)
            {
                return BigOperators.unaryPlus;
            }
            return BigOperators.add;
        }
        if (TextUtils.equals("＋", symbol))
        {
            if (arity == 1)
            {
                return BigOperators.fullwidthUnaryPlus;
            }
            return BigOperators.fullwidthAdd;
        }
        if (TextUtils.equals("-", symbol))
        {
            if (arity == 1)
            {
                return BigOperators.unaryMinus;
            }
            return BigOperators.subtract;
        }
        if (TextUtils.equals("−", symbol))
        {
            if (arity == 1)
            {
                return BigOperators.unicodeUnaryMinus;
            }
            return BigOperators.unicodeSubtract;
        }
        if (TextUtils.equals("*", symbol) && implicitMultiply)
        {
            return BigOperators.implicitMultiply;
        }
        return (BigOperator) BigOperators.operatorsBySymbol.get(symbol);
    }
}
