/*
 * Takes the modulus of the integer parts: toBigInteger truncates each operand, and BigInteger.mod
 * returns a non-negative result, so -7 mod 3 gives 2 and 7.9 mod 3 gives 1.
 */
package operators;

import com.aldelio.notecal.engine.ExecutionContext;

import java.math.BigDecimal;

public final class BigModulo extends BigOperator
{
    public BigModulo(final String symbol, final int arity, final int precedence, final boolean rightAssociative, final boolean commutative)
    {
        super(symbol, arity, precedence, rightAssociative, commutative);
    }

    @Override
    public final BigDecimal apply(final ExecutionContext engineData, final BigDecimal... params)
    {
        // BigInteger.mod throws ArithmeticException when the truncated divisor is zero or
        // negative, as for 0.5.
        return new BigDecimal(params[0].toBigInteger().mod(params[1].toBigInteger()), engineData.getMathContext());
    }
}
