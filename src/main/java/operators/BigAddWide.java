/*
 * Adds two BigDecimal operands, rounded to the engine's MathContext, for the full-width plus; a
 * separate instance lets lookup return an operator whose symbol field keeps that full-width form.
 */
package operators;

import com.aldelio.notecal.engine.ExecutionContext;

import java.math.BigDecimal;

public final class BigAddWide extends BigOperator
{
    public BigAddWide(final String symbol, final int arity, final int precedence, final boolean rightAssociative, final boolean commutative)
    {
        super(symbol, arity, precedence, rightAssociative, commutative);
    }

    @Override
    public final BigDecimal apply(final ExecutionContext engineData, final BigDecimal... params)
    {
        return params[0].add(params[1], engineData.getMathContext());
    }
}
