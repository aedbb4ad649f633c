/*
 * Base for the double operators: apply takes only the operands, by position, with no execution
 * context, unlike the BigDecimal operators.
 */
package operators;

public abstract class DoubleOperator extends Operator
{
    public abstract double apply(final double... p0);

    public DoubleOperator(final String symbol, final int arity, final int precedence, final boolean rightAssociative, final boolean commutative) {
        super(symbol, arity, precedence, rightAssociative, commutative);
    }
}
