/*
 * Multiplies two BigDecimal operands, rounding the product to the engine's MathContext; this is
 * the '*' held in the registry map, used when lookup is not asked for implicit multiplication.
 */
package operators;

import com.aldelio.notecal.engine.ExecutionContext;

import java.math.BigDecimal;

public final class BigMultiply extends BigOperator
{

    public BigMultiply(final String symbol, final int arity, final int precedence, final boolean rightAssociative, final boolean commutative)
    {
        super(symbol, arity, precedence, rightAssociative, commutative);
    }

    @Override
    public final BigDecimal apply(final ExecutionContext engineData, final BigDecimal... params)
    {
        return params[0].multiply(params[1], engineData.getMathContext());
    }
}
