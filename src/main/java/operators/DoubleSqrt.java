/*
 * Square root via Math.sqrt; a negative operand gives NaN rather than an exception, and -0.0 gives
 * -0.0.
 */
package operators;

public final class DoubleSqrt extends DoubleOperator
{
    @Override
    public final double apply(final double... params)
    {
        return Math.sqrt(params[0]);
    }

    public DoubleSqrt(final String symbol, final int arity, final int precedence, final boolean rightAssociative, final boolean commutative) {
        super(symbol, arity, precedence, rightAssociative, commutative);
    }
}
