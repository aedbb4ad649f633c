/*
 * Rejects a non-integer operand with IllegalArgumentException, so 5.5! fails while 5.0! passes,
 * then hands the double, without a cast, to MathUtils.factorial.
 */
package operators;

import com.aldelio.notecal.engine.utils.MathUtils;

public final class DoubleFactorial extends DoubleOperator
{
    @Override
    public final double apply(final double... params)
    {
        if (!MathUtils.isInteger(params[0]))
        {
            throw new IllegalArgumentException("Operand for factorial has to be an integer");
        }

        return MathUtils.factorial(params[0]);
    }

    public DoubleFactorial(final String symbol, final int arity, final int precedence, final boolean rightAssociative, final boolean commutative) {
        super(symbol, arity, precedence, rightAssociative, commutative);
    }
}
