/*
 * Fills the '=' slot in the double registry with its symbol, precedence and flags; apply always
 * throws, so evaluation must handle assignment without calling it.
 */
package operators;

public final class DoubleAssign extends DoubleOperator
{
    @Override
    public final double apply(final double... params)
    {
        throw new UnsupportedOperationException("'=' operator does not support an apply method");
    }

    public DoubleAssign(final String symbol, final int arity, final int precedence, final boolean rightAssociative, final boolean commutative) {
        super(symbol, arity, precedence, rightAssociative, commutative);
    }
}
