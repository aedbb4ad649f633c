/*
 * Multiplies two BigDecimal operands with the engine's MathContext under the times sign; it
 * matches the map's '*' in result and flags, as a separate instance whose symbol keeps the sign.
 */
package operators;

import com.aldelio.notecal.engine.ExecutionContext;

import java.math.BigDecimal;

public final class BigTimesSign extends BigOperator
{

    public BigTimesSign(final String symbol, final int arity, final int precedence, final boolean rightAssociative, final boolean commutative)
    {
        super(symbol, arity, precedence, rightAssociative, commutative);
    }

    @Override
    public final BigDecimal apply(final ExecutionContext engineData, final BigDecimal... params)
    {
        return params[0].multiply(params[1], engineData.getMathContext());
    }
}
