/*
 * Unary plus on doubles for the ASCII '+', which lookup picks at arity 1; it returns the operand
 * unchanged, -0.0 included.
 */
package operators;

public final class DoubleUnaryPlus extends DoubleOperator
{
    @Override
    public final double apply(final double... params)
    {
        return params[0];
    }

    public DoubleUnaryPlus(final String symbol, final int arity, final int precedence, final boolean rightAssociative, final boolean commutative) {
        super(symbol, arity, precedence, rightAssociative, commutative);
    }
}
