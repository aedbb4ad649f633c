/*
 * Unary minus on doubles for the ASCII '-', which lookup returns for arity 1; negating 0.0 gives
 * -0.0.
 */
package operators;

public final class DoubleNegate extends DoubleOperator
{
    @Override
    public final double apply(final double... params)
    {
        return -params[0];
    }

    public DoubleNegate(final String symbol, final int arity, final int precedence, final boolean rightAssociative, final boolean commutative) {
        super(symbol, arity, precedence, rightAssociative, commutative);
    }
}
