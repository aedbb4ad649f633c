/*
 * Same quotient as the '/' operator, registered under the division sign: a zero divisor of any
 * scale is rejected, then the division rounds to the engine's MathContext.
 */
package operators;

import com.aldelio.notecal.engine.ExecutionContext;

import java.math.BigDecimal;

public final class BigDivideSign extends BigOperator
{
    public BigDivideSign(final String symbol, final int arity, final int precedence, final boolean rightAssociative, final boolean commutative)
    {
        super(symbol, arity, precedence, rightAssociative, commutative);
    }

    @Override
    public final BigDecimal apply(final ExecutionContext engineData, final BigDecimal... params)
    {
        // The explicit check raises ArithmeticException with this fixed message before
        // BigDecimal.divide is reached.
        if (BigDecimal.ZERO.compareTo(params[1]) == 0)
        {
            throw new ArithmeticException("Division by zero!");
        }
        return params[0].divide(params[1], engineData.getMathContext());
    }
}
