/*
 * Performs bitwise AND after truncating both doubles to long, so 5.9 & 3 is 5 & 3, giving 1.0;
 * values beyond long range saturate.
 */
package operators;

public final class DoubleBitwiseAnd extends DoubleOperator
{
    @Override
    public final double apply(final double... params)
    {
        return (long) params[0] & (long) params[1];
    }

    public DoubleBitwiseAnd(final String symbol, final int arity, final int precedence, final boolean rightAssociative, final boolean commutative) {
        super(symbol, arity, precedence, rightAssociative, commutative);
    }
}
