/*
 * Binary subtraction on doubles for the ASCII '-', which lookup returns for any arity other than
 * 1; the result is left minus right.
 */
package operators;

public final class DoubleSubtract extends DoubleOperator
{
    @Override
    public final double apply(final double... params)
    {
        return params[0] - params[1];
    }

    public DoubleSubtract(final String symbol, final int arity, final int precedence, final boolean rightAssociative, final boolean commutative) {
        super(symbol, arity, precedence, rightAssociative, commutative);
    }
}
