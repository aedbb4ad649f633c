/*
 * Base for the BigDecimal operators: apply receives the execution context, which supplies the
 * MathContext, and reads operands by position, with index 0 as the left or only operand.
 */
package operators;

import com.aldelio.notecal.engine.ExecutionContext;

import java.math.BigDecimal;

public abstract class BigOperator extends Operator
{
    public abstract BigDecimal apply(final ExecutionContext p0, final BigDecimal... p1);

    public BigOperator(final String symbol, final int arity, final int precedence, final boolean rightAssociative, final boolean commutative)
    {
        super(symbol, arity, precedence, rightAssociative, commutative);
    }
}
