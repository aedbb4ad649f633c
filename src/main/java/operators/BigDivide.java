/*
 * Divides the first operand by the second, rounding the quotient to the engine's MathContext, so
 * with a non-zero precision 1/3 is rounded instead of failing as non-terminating.
 */
package operators;

import com.aldelio.notecal.engine.ExecutionContext;

import java.math.BigDecimal;

public final class BigDivide extends BigOperator
{
    public BigDivide(final String symbol, final int arity, final int precedence, final boolean rightAssociative, final boolean commutative)
    {
        super(symbol, arity, precedence, rightAssociative, commutative);
    }

    @Override
    public final BigDecimal apply(final ExecutionContext engineData, final BigDecimal... params)
    {
        // compareTo is used rather than equals, so a zero of any scale, such as 0.00, is caught.
        if (BigDecimal.ZERO.compareTo(params[1]) == 0)
        {
            throw new ArithmeticException("Division by zero!");
        }
        return params[0].divide(params[1], engineData.getMathContext());
    }
}
