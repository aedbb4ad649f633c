/*
 * Performs the same double addition as the ASCII '+', registered for the full-width plus so that
 * the returned operator carries that symbol.
 */
package operators;

public final class DoubleAddWide extends DoubleOperator
{
    @Override
    public final double apply(final double... params)
    {
        return params[0] + params[1];
    }

    public DoubleAddWide(final String symbol, final int arity, final int precedence, final boolean rightAssociative, final boolean commutative) {
        super(symbol, arity, precedence, rightAssociative, commutative);
    }
}
