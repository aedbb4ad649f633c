/*
 * Checks that both operands are whole numbers, then passes them in order as ints to
 * MathUtils.combination and returns its result as a double.
 */
package operators;

import com.aldelio.notecal.engine.utils.MathUtils;

public final class DoubleCombination extends DoubleOperator
{
    @Override
    public final double apply(final double... params)
    {
        if (!MathUtils.isInteger(params[0]) || !MathUtils.isInteger(params[1]))
        {
            throw new IllegalArgumentException("Operand for combination has to be an integer");
        }
        // The int casts clamp values beyond int range to the nearest int bound instead of failing.
        return MathUtils.combination((int) params[0], (int) params[1]);
    }

    public DoubleCombination(final String symbol, final int arity, final int precedence, final boolean rightAssociative, final boolean commutative) {
        super(symbol, arity, precedence, rightAssociative, commutative);
    }
}
