/*
 * Left shift via Math.scalb once both operands pass the whole-number check; the value stays a
 * double and is never cast to long.
 */
package operators;

import com.aldelio.notecal.engine.utils.MathUtils;

public final class DoubleShiftLeft extends DoubleOperator
{
    @Override
    public final double apply(final double... params)
    {
        // A negative count passes the check and scales down, so 8 << -1 gives 4.0.
        if (!MathUtils.isInteger(params[0]))
        {
            throw new IllegalArgumentException("Operand for left shift has to be an integer");
        }
        else if (!MathUtils.isInteger(params[1]))
        {
            throw new IllegalArgumentException("Operand for left shift has to be an integer");
        }
        // Shifting is scaling by a power of two, so 1 << 64 gives 2^64 instead of wrapping.
        return Math.scalb(params[0], (int) params[1]);
    }

    public DoubleShiftLeft(final String symbol, final int arity, final int precedence, final boolean rightAssociative, final boolean commutative) {
        super(symbol, arity, precedence, rightAssociative, commutative);
    }
}
