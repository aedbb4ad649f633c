/*
 * Binary bitwise XOR on the integer parts of two decimals; the result has scale 0.
 */
package operators;

import com.aldelio.notecal.engine.ExecutionContext;

import java.math.BigDecimal;

public final class BigBitwiseXor extends BigOperator
{
    public BigBitwiseXor(final String symbol, final int arity, final int precedence, final boolean rightAssociative, final boolean commutative)
    {
        super(symbol, arity, precedence, rightAssociative, commutative);
    }

    @Override
    public final BigDecimal apply(final ExecutionContext engineData, final BigDecimal... params)
    {
        // toBigInteger drops any fraction, so 5.5 and 3 give 5 ^ 3 = 6. Negative values use two's
        // complement, so -1 and 0 give -1.
        return new BigDecimal(params[0].toBigInteger().xor(params[1].toBigInteger()));
    }
}
