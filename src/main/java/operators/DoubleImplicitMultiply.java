/*
 * Double product for the '*' that lookup returns when asked for implicit multiplication; it
 * overrides isImplicitMultiply to true, which the base class otherwise grants only to
 * BigImplicitMultiply.
 */
package operators;

public final class DoubleImplicitMultiply extends DoubleOperator
{
    @Override
    public final double apply(final double... params)
    {
        return params[0] * params[1];
    }

    public DoubleImplicitMultiply(final String symbol, final int arity, final int precedence, final boolean rightAssociative, final boolean commutative) {
        super(symbol, arity, precedence, rightAssociative, commutative);
    }

    @Override
    public final boolean isImplicitMultiply() {
        return true;
    }
}
