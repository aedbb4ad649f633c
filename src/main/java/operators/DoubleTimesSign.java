/*
 * Double product registered for the times sign, with the same flags and precedence as the map's
 * '*' but its own symbol.
 */
package operators;

public final class DoubleTimesSign extends DoubleOperator
{
    @Override
    public final double apply(final double... params)
    {
        return params[0] * params[1];
    }

    public DoubleTimesSign(final String symbol, final int arity, final int precedence, final boolean rightAssociative, final boolean commutative) {
        super(symbol, arity, precedence, rightAssociative, commutative);
    }
}
