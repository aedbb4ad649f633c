/*
 * Right shift on doubles: both operands must be whole numbers, then the value is truncated to long
 * for the shift and widened back to double, so 9.0 >> 1 gives 4.0.
 */
package operators;

import com.aldelio.notecal.engine.utils.MathUtils;

public final class DoubleShiftRight extends DoubleOperator
{
    @Override
    public final double apply(final double... params)
    {
        // Each operand check throws IllegalArgumentException, so 9 >> 0.5 fails before any cast.
        if (!MathUtils.isInteger(params[0]))
        {
            throw new IllegalArgumentException("Operand for right shift has to be an integer");
        }
        else if (!MathUtils.isInteger(params[1]))
        {
            throw new IllegalArgumentException("Operand for right shift has to be an integer");
        }
        // Arithmetic shift, so the sign is kept: -8 >> 1 gives -4. A count past 63 shifts all
        // bits out.
        return (long) params[0] >> Math.min((int) params[1], 63);
    }

    public DoubleShiftRight(final String symbol, final int arity, final int precedence, final boolean rightAssociative, final boolean commutative) {
        super(symbol, arity, precedence, rightAssociative, commutative);
    }
}
