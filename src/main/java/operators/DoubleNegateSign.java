/*
 * Unary minus for the Unicode minus sign, which lookup returns for arity 1; it gives the same
 * result as the ASCII form, including -0.0 for 0.0.
 */
package operators;

public final class DoubleNegateSign extends DoubleOperator
{
    @Override
    public final double apply(final double... params)
    {
        return -params[0];
    }

    public DoubleNegateSign(final String symbol, final int arity, final int precedence, final boolean rightAssociative, final boolean commutative) {
        super(symbol, arity, precedence, rightAssociative, commutative);
    }
}
