/*
 * Binary addition on doubles for the ASCII '+', which lookup returns for any arity other than 1;
 * an overflowing sum gives infinity.
 */
package operators;

public final class DoubleAdd extends DoubleOperator
{
    @Override
    public final double apply(final double... params)
    {
        return params[0] + params[1];
    }

    public DoubleAdd(final String symbol, final int arity, final int precedence, final boolean rightAssociative, final boolean commutative) {
        super(symbol, arity, precedence, rightAssociative, commutative);
    }
}
