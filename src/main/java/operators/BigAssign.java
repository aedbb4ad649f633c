/*
 * Binary operator slot for '=' that carries only its symbol, arity, precedence and associativity
 * flags. apply always throws UnsupportedOperationException, so this object cannot compute a value.
 */
package operators;

import com.aldelio.notecal.engine.ExecutionContext;

import java.math.BigDecimal;

public final class BigAssign extends BigOperator
{
    public BigAssign(final String symbol, final int arity, final int precedence, final boolean rightAssociative, final boolean commutative)
    {
        super(symbol, arity, precedence, rightAssociative, commutative);
    }

    @Override
    public final BigDecimal apply(final ExecutionContext engineData, final BigDecimal... params)
    {
        throw new UnsupportedOperationException("'=' operator does not support an apply method");
    }
}
