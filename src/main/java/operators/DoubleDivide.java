/*
 * Floating-point division that rejects a zero divisor with ArithmeticException instead of
 * producing infinity or NaN.
 */
package operators;

public final class DoubleDivide extends DoubleOperator
{
    @Override
    public final double apply(final double... params)
    {
        // -0.0 == 0.0 is true, so a negative zero divisor is caught too.
        if (params[1] == 0.0)
        {
            throw new ArithmeticException("Division by zero!");
        }
        return params[0] / params[1];
    }

    public DoubleDivide(final String symbol, final int arity, final int precedence, final boolean rightAssociative, final boolean commutative) {
        super(symbol, arity, precedence, rightAssociative, commutative);
    }
}
