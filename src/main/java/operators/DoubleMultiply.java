/*
 * Double product for the '*' stored in the registry map, used when lookup is not asked for
 * implicit multiplication.
 */
package operators;

public final class DoubleMultiply extends DoubleOperator
{
    @Override
    public final double apply(final double... params)
    {
        return params[0] * params[1];
    }

    public DoubleMultiply(final String symbol, final int arity, final int precedence, final boolean rightAssociative, final boolean commutative) {
        super(symbol, arity, precedence, rightAssociative, commutative);
    }
}
