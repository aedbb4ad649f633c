/*
 * Complements an integer-valued double bitwise, keeping a low-bit window sized from the operand,
 * and widens the result back to double.
 */
package operators;

import com.aldelio.notecal.engine.utils.MathUtils;

public final class DoubleBitwiseNot extends DoubleOperator
{
    @Override
    public final double apply(final double... params)
    {
        // Non-integers are rejected here, before any cast could truncate them.
        if (!MathUtils.isInteger(params[0]))
        {
            throw new IllegalArgumentException("Operand for not has to be an integer");
        }
        else
        {
            final int bitCount = (int) Math.ceil(MathUtils.log2(params[0]));
            // The special case for 1 gives a window of one bit, so ~1 yields 0.
            final int unused = 64 - ((params[0] == 1) ? 1 : bitCount);
            return ~(long) params[0] << unused >>> unused;
        }
    }

    public DoubleBitwiseNot(final String symbol, final int arity, final int precedence, final boolean rightAssociative, final boolean commutative) {
        super(symbol, arity, precedence, rightAssociative, commutative);
    }
}
