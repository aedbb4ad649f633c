/*
 * Binary right-shift operator on integer values: both operands are checked first, and the shift
 * runs on a long, with the sign kept.
 */
package operators;

import com.aldelio.notecal.engine.ExecutionContext;
import com.aldelio.notecal.engine.utils.MathUtils;

import java.math.BigDecimal;

public final class BigShiftRight extends BigOperator
{
    public BigShiftRight(final String symbol, final int arity, final int precedence, final boolean rightAssociative, final boolean commutative)
    {
        super(symbol, arity, precedence, rightAssociative, commutative);
    }

    @Override
    public final BigDecimal apply(final ExecutionContext engineData, final BigDecimal... params)
    {
        if (!MathUtils.isIntegerValue(params[0]) || !MathUtils.isIntegerValue(params[1]))
        {
            throw new IllegalArgumentException("Operand for right shift has to be an integer");
        }
        // The distance is capped at 63 because Java masks long shift distances to six bits, which
        // would turn 100 into 36. With the cap, -8 shifted by 1 gives -4 and any large distance
        // gives 0 or -1.
        return new BigDecimal(params[0].longValue() >> Math.min(params[1].intValue(), 63));
    }
}
