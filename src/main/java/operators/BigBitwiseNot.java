/*
 * Complements an integer BigDecimal bitwise, keeping only a low-bit window whose size is derived
 * from the operand.
 */
package operators;

import com.aldelio.notecal.engine.ExecutionContext;
import com.aldelio.notecal.engine.utils.MathUtils;

import java.math.BigDecimal;

public final class BigBitwiseNot extends BigOperator
{
    public BigBitwiseNot(final String symbol, final int arity, final int precedence, final boolean rightAssociative, final boolean commutative)
    {
        super(symbol, arity, precedence, rightAssociative, commutative);
    }

    @Override
    public final BigDecimal apply(final ExecutionContext engineData, final BigDecimal... params)
    {
        // Throws ArithmeticException for a fractional operand or one outside long range.
        final long l0 = params[0].longValueExact();
        final int bitCount = (l0 == 1) ? 1 : (int) Math.ceil(MathUtils.log2(l0));
        final int unused = 64 - bitCount;
        // The paired shifts clear all but the low bitCount bits: for 1, the window is one bit and
        // ~1 has bit 0 clear, giving 0.
        return new BigDecimal(~l0 << unused >>> unused);
    }
}
