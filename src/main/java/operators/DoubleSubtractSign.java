/*
 * Binary subtraction for the Unicode minus sign, which lookup returns for any arity other than 1;
 * it gives the same result as the ASCII form.
 */
package operators;

public final class DoubleSubtractSign extends DoubleOperator
{
    @Override
    public final double apply(final double... params)
    {
        return params[0] - params[1];
    }

    public DoubleSubtractSign(final String symbol, final int arity, final int precedence, final boolean rightAssociative, final boolean commutative) {
        super(symbol, arity, precedence, rightAssociative, commutative);
    }
}
