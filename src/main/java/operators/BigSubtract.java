/*
 * Binary subtraction: it subtracts params[1] from params[0] in one call that rounds to the
 * engine's MathContext. For example, 3-digit precision turns 10.04 - 0.001 = 10.039 into 10.0.
 */
package operators;

import com.aldelio.notecal.engine.ExecutionContext;

import java.math.BigDecimal;

/**
 * The difference is rounded to the engine's MathContext, like BigAdd.
 */
public final class BigSubtract extends BigOperator
{
    public BigSubtract(final String symbol, final int arity, final int precedence, final boolean rightAssociative, final boolean commutative)
    {
        super(symbol, arity, precedence, rightAssociative, commutative);
    }

    @Override
    public final BigDecimal apply(final ExecutionContext engineData, final BigDecimal... params)
    {
        return params[0].subtract(params[1], engineData.getMathContext());
    }
}
