/*
 * Performs bitwise XOR after truncating both doubles to long, so 6 XOR 3 gives 5.0; values beyond
 * long range saturate first.
 */
package operators;

public final class DoubleBitwiseXor extends DoubleOperator
{
    @Override
    public final double apply(final double... params)
    {
        return (long) params[0] ^ (long) params[1];
    }

    public DoubleBitwiseXor(final String symbol, final int arity, final int precedence, final boolean rightAssociative, final boolean commutative) {
        super(symbol, arity, precedence, rightAssociative, commutative);
    }
}
