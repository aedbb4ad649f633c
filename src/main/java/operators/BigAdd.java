/*
 * Adds two BigDecimal operands, rounding the sum to the engine's MathContext; the registry returns
 * this for the ASCII '+' when lookup is asked for any arity other than 1.
 */
package operators;

import com.aldelio.notecal.engine.ExecutionContext;

import java.math.BigDecimal;

public final class BigAdd extends BigOperator
{
    public BigAdd(final String symbol, final int arity, final int precedence, final boolean rightAssociative, final boolean commutative)
    {
        super(symbol, arity, precedence, rightAssociative, commutative);
    }

    @Override
    public final BigDecimal apply(final ExecutionContext engineData, final BigDecimal... params)
    {
        return params[0].add(params[1], engineData.getMathContext());
    }
}
