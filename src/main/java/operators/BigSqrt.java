/*
 * Takes the square root of one BigDecimal through BigMath.sqrt, using a MathContext that
 * MathUtils.getMathContext4Sqrt derives from the operand and the execution context, not the plain
 * engine MathContext the arithmetic operators here use.
 */
package operators;

import com.aldelio.notecal.engine.ExecutionContext;
import com.aldelio.notecal.engine.utils.MathUtils;

import java.math.BigDecimal;

import bigmath.BigMath;

public final class BigSqrt extends BigOperator
{
    public BigSqrt(final String symbol, final int arity, final int precedence, final boolean rightAssociative, final boolean commutative)
    {
        super(symbol, arity, precedence, rightAssociative, commutative);
    }

    @Override
    public final BigDecimal apply(final ExecutionContext engineData, final BigDecimal... params)
    {
        return BigMath.sqrt(params[0], MathUtils.getMathContext4Sqrt(params[0], engineData));
    }
}
