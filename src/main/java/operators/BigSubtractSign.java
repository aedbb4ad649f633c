/*
 * Holds an operator whose apply returns the first operand minus the second, rounded by the
 * engine's MathContext; the constructor only forwards its parse settings to BigOperator.
 */
package operators;

import com.aldelio.notecal.engine.ExecutionContext;

import java.math.BigDecimal;

/**
 * Same rounded difference as BigSubtract, registered under the Unicode minus sign.
 */
public final class BigSubtractSign extends BigOperator
{
    public BigSubtractSign(final String symbol, final int arity, final int precedence, final boolean rightAssociative, final boolean commutative)
    {
        super(symbol, arity, precedence, rightAssociative, commutative);
    }

    @Override
    public final BigDecimal apply(final ExecutionContext engineData, final BigDecimal... params)
    {
        // Needs at least two params; any extras are ignored.
        return params[0].subtract(params[1], engineData.getMathContext());
    }
}
