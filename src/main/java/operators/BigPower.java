/*
 * Binary power operator: base params[0] and exponent params[1] go unchanged to BigMath.pow. The
 * MathContext is read from the ExecutionContext on each call, so a precision change takes effect
 * at the next evaluation.
 */
package operators;

import com.aldelio.notecal.engine.ExecutionContext;

import bigmath.BigMath;

import java.math.BigDecimal;

/**
 * Power rounded to the engine's MathContext, computed as the pow function does.
 */
public final class BigPower extends BigOperator
{
    public BigPower(final String symbol, final int arity, final int precedence, final boolean rightAssociative, final boolean commutative)
    {
        super(symbol, arity, precedence, rightAssociative, commutative);
    }

    @Override
    public final BigDecimal apply(final ExecutionContext engineData, final BigDecimal... params)
    {
        return BigMath.pow(params[0], params[1], engineData.getMathContext());
    }
}
