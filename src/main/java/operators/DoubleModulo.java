/*
 * Uses Java's floating remainder: the sign follows the dividend and fractions stay, so -7 mod 3
 * gives -1.0, 7.5 mod 2 gives 1.5, and mod 0 gives NaN.
 */
package operators;

public final class DoubleModulo extends DoubleOperator
{
    @Override
    public final double apply(final double... params)
    {
        return params[0] % params[1];
    }

    public DoubleModulo(final String symbol, final int arity, final int precedence, final boolean rightAssociative, final boolean commutative) {
        super(symbol, arity, precedence, rightAssociative, commutative);
    }
}
