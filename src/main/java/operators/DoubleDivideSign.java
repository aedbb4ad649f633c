/*
 * Division-sign form of double division: the same zero-divisor check, which also catches -0.0,
 * raises ArithmeticException instead of letting the quotient become infinity or NaN.
 */
package operators;

public final class DoubleDivideSign extends DoubleOperator
{
    @Override
    public final double apply(final double... params)
    {
        if (params[1] == 0.0)
        {
            throw new ArithmeticException("Division by zero!");
        }
        return params[0] / params[1];
    }

    public DoubleDivideSign(final String symbol, final int arity, final int precedence, final boolean rightAssociative, final boolean commutative) {
        super(symbol, arity, precedence, rightAssociative, commutative);
    }
}
