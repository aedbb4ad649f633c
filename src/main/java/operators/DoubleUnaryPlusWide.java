/*
 * Unary plus for the full-width plus, which lookup picks at arity 1; like the ASCII form, it
 * returns the operand unchanged.
 */
package operators;

public final class DoubleUnaryPlusWide extends DoubleOperator
{
    @Override
    public final double apply(final double... params)
    {
        return params[0];
    }

    public DoubleUnaryPlusWide(final String symbol, final int arity, final int precedence, final boolean rightAssociative, final boolean commutative) {
        super(symbol, arity, precedence, rightAssociative, commutative);
    }
}
