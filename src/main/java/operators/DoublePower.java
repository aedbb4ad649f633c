/*
 * Exponentiation via Math.pow, so a negative base with a fractional exponent gives NaN, as in
 * (-8)^(1/3), and overflow gives infinity.
 */
package operators;

public final class DoublePower extends DoubleOperator
{
    @Override
    public final double apply(final double... params)
    {
        return Math.pow(params[0], params[1]);
    }

    public DoublePower(final String symbol, final int arity, final int precedence, final boolean rightAssociative, final boolean commutative) {
        super(symbol, arity, precedence, rightAssociative, commutative);
    }
}
