/*
 * Base type for both operator families, fixing symbol, arity, precedence and the associativity and
 * commutativity flags at construction. Its static block fills three shared lookup tables once,
 * before any operator instance exists: a set of code points, a smaller set of code points for
 * binary operators, and the set of full symbol strings. The predicate methods classify an operator
 * by comparing its symbol, except the implicit-multiply test, which checks the class.
 */
package operators;

import java.util.HashSet;

import collections.CodePointSet;

public abstract class Operator
{
    /**
     * Every code point put into binaryOperatorCodes below is also put here.
     */
    public static final CodePointSet operatorCodes;
    public static final CodePointSet binaryOperatorCodes;
    /**
     * Holds 21 strings, exactly the registry map keys plus the four plus and minus spellings, so
     * it lists every symbol the registries resolve; multi-character symbols such as "mod" and "<<"
     * appear here as whole strings, while the code point sets hold single code points.
     */
    public static final HashSet operatorSymbols;

    static
    {
        operatorCodes = new CodePointSet(32);
        binaryOperatorCodes = new CodePointSet(16);
        operatorSymbols = new HashSet();
        Operator.operatorCodes.add(61);
        Operator.operatorCodes.add(43);
        Operator.operatorCodes.add(65291);
        Operator.operatorCodes.add(45);
        Operator.operatorCodes.add(8722);
        Operator.operatorCodes.add(42);
        Operator.operatorCodes.add(215);
        Operator.operatorCodes.add(47);
        Operator.operatorCodes.add(247);
        Operator.operatorCodes.add(94);
        Operator.operatorCodes.add(38);
        Operator.operatorCodes.add(124);
        Operator.operatorCodes.add(126);
        Operator.operatorCodes.add(33);
        Operator.operatorCodes.add(8730);
        Operator.operatorCodes.add(67);
        Operator.operatorCodes.add(80);
        Operator.operatorCodes.add(109);
        Operator.operatorCodes.add(111);
        Operator.operatorCodes.add(100);
        Operator.operatorCodes.add(88);
        Operator.operatorCodes.add(79);
        Operator.operatorCodes.add(82);
        Operator.operatorCodes.add(60);
        Operator.operatorCodes.add(62);
        Operator.binaryOperatorCodes.add(43);
        Operator.binaryOperatorCodes.add(65291);
        Operator.binaryOperatorCodes.add(45);
        Operator.binaryOperatorCodes.add(8722);
        Operator.binaryOperatorCodes.add(42);
        Operator.binaryOperatorCodes.add(215);
        Operator.binaryOperatorCodes.add(47);
        Operator.binaryOperatorCodes.add(247);
        Operator.binaryOperatorCodes.add(94);
        Operator.binaryOperatorCodes.add(38);
        Operator.binaryOperatorCodes.add(60);
        Operator.binaryOperatorCodes.add(62);
        Operator.binaryOperatorCodes.add(124);
        Operator.operatorSymbols.add("=");
        Operator.operatorSymbols.add("+");
        Operator.operatorSymbols.add("＋");
        Operator.operatorSymbols.add("-");
        Operator.operatorSymbols.add("−");
        Operator.operatorSymbols.add("*");
        Operator.operatorSymbols.add("×");
        Operator.operatorSymbols.add("/");
        Operator.operatorSymbols.add("÷");
        Operator.operatorSymbols.add("^");
        Operator.operatorSymbols.add("&");
        Operator.operatorSymbols.add("|");
        Operator.operatorSymbols.add("~");
        Operator.operatorSymbols.add("!");
        Operator.operatorSymbols.add("√");
        Operator.operatorSymbols.add("C");
        Operator.operatorSymbols.add("P");
        Operator.operatorSymbols.add("mod");
        Operator.operatorSymbols.add("XOR");
        Operator.operatorSymbols.add("<<");
        Operator.operatorSymbols.add(">>");
    }

    public final String symbol;
    public final int arity;
    public final boolean rightAssociative;
    public final boolean commutative;
    /**
     * The registries set this from 900 for '!' down to 100 for '='.
     */
    public final int precedence;

    public Operator(final String symbol, final int arity, final int precedence, final boolean rightAssociative, final boolean commutative) {
        this.symbol = symbol;
        this.arity = arity;
        this.rightAssociative = rightAssociative;
        this.commutative = commutative;
        this.precedence = precedence;
    }

    /**
     * Only the symbol is compared, so unary and binary plus both count, in ASCII and in full-width
     * form.
     */
    public final boolean isAdditive() {
        return "+".equals(this.symbol) || "＋".equals(this.symbol);
    }

    public final boolean isAdditiveOrSubtractive() {
        return this.isAdditive() || this.isSubtractive();
    }

    /**
     * True only for BigImplicitMultiply, by class; DoubleImplicitMultiply overrides it, so the
     * ordinary '*' multiply objects answer false even though they share the symbol.
     */
    public boolean isImplicitMultiply() {
        return this instanceof BigImplicitMultiply;
    }

    /**
     * Same test as isImplicitMultiply: whether this is the '*' the tokenizer inserts between
     * touching operands.
     */
    public final boolean isImplicit() {
        return this.isImplicitMultiply();
    }

    /**
     * Matches the ASCII hyphen and the Unicode minus sign, at either arity.
     */
    public final boolean isSubtractive() {
        return "-".equals(this.symbol) || "−".equals(this.symbol);
    }
}
