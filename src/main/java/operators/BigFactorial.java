/*
 * Unary factorial operator: it reads only params[0], checks that it is an integer value, then
 * returns MathUtils.factorial of it.
 */
package operators;

import com.aldelio.notecal.engine.ExecutionContext;
import com.aldelio.notecal.engine.utils.MathUtils;

import java.math.BigDecimal;

public final class BigFactorial extends BigOperator
{
    public BigFactorial(final String symbol, final int arity, final int precedence, final boolean rightAssociative, final boolean commutative)
    {
        super(symbol, arity, precedence, rightAssociative, commutative);
    }

    @Override
    public final BigDecimal apply(final ExecutionContext engineData, final BigDecimal... params)
    {
        if (!MathUtils.isIntegerValue(params[0]))
        {
            throw new IllegalArgumentException("Operand for factorial has to be an integer");
        }
        // Unlike combination and permutation, the BigDecimal is passed as it is, not converted to
        // a long.
        return MathUtils.factorial(params[0]);
    }
}
