/*
 * Splits one line of calculator input into a stream of Token objects that callers pull through
 * hasNext() and next(). The constructor trims trailing blanks, converts the text to code points,
 * and records where a leading label ends and where a comment starts. next() emits that label
 * first, then drains pendingTokens, and scans fresh input from position only when that queue is
 * empty. Implicit multiplication is produced by returning a synthetic '*' with positions -1, while
 * the operand is either left unread or queued; lastToken remembers the previous result, so
 * operator arity and these insertions depend on it. parenStack tracks open function calls and
 * decides whether a grouping separator belongs to a number, while tokenizeWord and resolveSegments
 * split runs of letters into functions, operators, variables and numbers by backtracking over
 * prefixes.
 */
package com.aldelio.notecal.engine.tokenizer;

import android.text.TextUtils;

import app.calc.render.CheckMarks;
import app.calc.render.NumberType;

import com.aldelio.notecal.engine.ExecutionContext;
import com.aldelio.notecal.engine.function.BuiltInFunctions;
import com.aldelio.notecal.engine.function.CalcFunction;
import com.aldelio.notecal.engine.function.FunctionRegistry;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.BitSet;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import operators.BigOperator;
import operators.BigOperators;
import operators.DoubleOperator;
import operators.DoubleOperators;
import operators.Operator;

import display.DisplayUtils;

/**
 * Holds mutable scan state (position, lastToken, the queue and the parenthesis stack) over a fixed
 * code point array, so an instance walks its line once, front to back; remove() is unsupported.
 */
public final class ExpressionTokenizer implements Iterator<Token> {
    /**
     * Holds the first code point of each CheckMarks mark; in this class the set is read only by
     * isIdentifierPart, which lets these marks form part of a word.
     */
    public static final HashSet<Integer> decimalSeparators = new HashSet<>();
    /**
     * Characters of category OTHER_PUNCTUATION that must not count as identifier parts, although
     * other punctuation of that category does; this keeps them out of words, so they can act as
     * separators, operators or the '%' suffix.
     */
    public static final BitSet punctuationChars = new BitSet();
    /**
     * The one dash excluded from identifiers, so '-' stays an operator character while other
     * DASH_PUNCTUATION characters can sit inside words.
     */
    public static final BitSet hyphenChars = new BitSet();
    /**
     * Single-character currency signs that next() turns into standalone LetterTokens; '$' is not
     * in the set because next() handles it separately, depending on the line-reference prefix.
     */
    public static final HashSet<Integer> currencySymbols;

    static {
        decimalSeparators.add(CheckMarks.CHECKED_MARK.codePointAt(0));
        decimalSeparators.add(CheckMarks.UNCHECKED_MARK.codePointAt(0));
        punctuationChars.set('.');
        punctuationChars.set(',');
        punctuationChars.set(';');
        punctuationChars.set(':');
        punctuationChars.set('@');
        punctuationChars.set('#');
        punctuationChars.set('\'');
        punctuationChars.set('\"');
        punctuationChars.set('?');
        punctuationChars.set('%');
        punctuationChars.set('*');
        punctuationChars.set('/');
        punctuationChars.set('&');
        punctuationChars.set('!');
        hyphenChars.set('-');
        final List<Integer> list = Arrays.asList(
                (int) '\u20AC', // EUR
                (int) '\u00A3', // GBP
                (int) '\u00A5', // JPY
                (int) '\u20B9', // INR
                (int) '\u060B', // AFN
                (int) '\u0E3F', // THB
                (int) '\u20A1', // CRC
                (int) '\u20AB', // VND
                (int) '\u20B2', // PYG
                (int) '\u20B4', // UAH
                (int) '\u20AD', // LAK
                (int) '\u20BA', // TRY
                (int) '\u20A5', // mill sign
                (int) '\u20A6', // NGN
                (int) '\u20B1', // PHP
                (int) '\u17DB', // KHR
                (int) '\u20BD', // RUB
                (int) '\u20AA', // ILS
                (int) '\u09F3', // BDT
                (int) '\u20B8', // KZT
                (int) '\u20AE', // MNT
                (int) '\u20A9', // KRW
                (int) '\u00A4'  // generic currency sign
        );
        currencySymbols = new HashSet<>(list);
    }

    /**
     * Supplies the grammar symbols, calculation mode, constants, variables and subtotal keyword
     * that the scanning branches consult.
     */
    public final ExecutionContext context;
    /**
     * Input after trailing blanks were removed, one element per code point, so indices and token
     * positions count code points rather than UTF-16 chars.
     */
    public final int[] codePoints;
    public final int length;
    /**
     * Index of the last label separator before the first comment start, or -1; next() uses it to
     * emit the label as a CommentToken.
     */
    public final int firstSymbolIndex;
    /**
     * Index of the first comment start, or -1 when the line has none.
     */
    public final int secondSymbolIndex;
    /**
     * Tokens already produced but not yet returned, such as an operand held back behind a
     * synthetic '*' or the remaining pieces of a split word; next() drains it before scanning.
     */
    public final ArrayDeque<Token> pendingTokens = new ArrayDeque<>();
    /**
     * One TokenCursor per function call whose parentheses are still open, innermost on top; its
     * position field counts that call's open parentheses, and isNumericChar reads the top
     * function's argument count.
     */
    public final ArrayDeque<TokenCursor> parenStack = new ArrayDeque<>();
    /**
     * The token most recently returned, null until the first call; it decides implicit
     * multiplication and whether an operator is read as unary or binary.
     */
    public Token lastToken;
    /**
     * Index in codePoints of the next code point to scan; synthetic '*' tokens leave it untouched.
     */
    public int position = 0;

    /**
     * Trailing blanks are cut here so that the blank-skipping loop in next() finds a non-blank
     * code point whenever position is still inside the array.
     */
    public ExpressionTokenizer(ExecutionContext context, String input) {
        // drop trailing whitespace
        if (input != null) {
            int end = input.length();
            if (end != 0) {
                // Scans backwards with the same isBlankChar test that next() uses, so trailing
                // no-break spaces are removed as well; an all-blank input becomes the empty
                // string.
                while (end != 0 && isBlankChar(input.charAt(end - 1))) {
                    end--;
                }
                input = input.substring(0, end);
            }
        }
        this.codePoints = toCodePoints(input);
        this.length = codePoints.length;
        this.context = context;

        int endIndex = -1;
        int startIndex = -1;

        // Each label separator overwrites startIndex, so the last one before the comment wins, and
        // the loop stops at the first comment start so separators inside a comment are ignored.
        // Example: with ':' as the label separator and '#' as the comment start, "a:b:c # x:y"
        // gives firstSymbolIndex 3 and secondSymbolIndex 6.
        for (int i = 0; i < this.length; i++) {
            if (codePoints[i] == this.context.getGrammarDefinition().labelSeparator.symbol) {
                startIndex = i;
            } else if (codePoints[i] == this.context.getGrammarDefinition().commentStart.symbol) {
                endIndex = i;
                break;
            }
        }

        this.firstSymbolIndex = startIndex;
        this.secondSymbolIndex = endIndex;
    }

    public static boolean isBinaryDigit(final int c) {
        return c == '0' || c == '1';
    }

    public static boolean isHexDigit(final int c) {
        if (c >= '0' && c <= '9') {
            return true;
        }
        if (c >= 'A' && c <= 'F') {
            return true;
        }
        return c >= 'a' && c <= 'f';
    }

    /**
     * Accepts Unicode identifier characters, punctuation outside punctuationChars and hyphenChars,
     * and the check marks; digits are always rejected here, so callers that allow digits inside a
     * word test DisplayUtils.isDigit separately.
     */
    public static boolean isIdentifierPart(final int c) {
        return (Character.isUnicodeIdentifierPart(c) ||
            Character.getType(c) == Character.OTHER_PUNCTUATION && !punctuationChars.get(c) ||
            Character.getType(c) == Character.DASH_PUNCTUATION && !hyphenChars.get(c) ||
            decimalSeparators.contains(c)) && !DisplayUtils.isDigit(c);
    }

    public static boolean isOctalDigit(final int c) {
        return c >= '0' && c <= '7';
    }

    /**
     * isSpaceChar adds Unicode space separators such as the no-break space, which
     * Character.isWhitespace leaves out.
     */
    public static boolean isBlankChar(final int c) {
        return Character.isWhitespace(c) || Character.isSpaceChar(c);
    }

    /**
     * Returns the text after the first label separator of the trimmed expression, or the original,
     * untrimmed expression when there is no separator or the last comment start sits at or before
     * it. Example: with ':' as the separator, "  Rent: 400*12 " yields " 400*12".
     */
    public static String stripDelimiters(final ExecutionContext context, final String expression) {
        final int[] codePoints = toCodePoints(expression.trim());
        final int length = codePoints.length;
        int endIndex = -1;
        int firstSymbolIndex = -1;

        for (int i = 0; i < length; i++) {
            // Unlike the constructor, only the first label separator is recorded here, while
            // endIndex keeps moving to the last comment start.
            if (firstSymbolIndex < 0 && codePoints[i] == context.getGrammarDefinition().labelSeparator.symbol) {
                firstSymbolIndex = i;
            } else if (codePoints[i] == context.getGrammarDefinition().commentStart.symbol) {
                endIndex = i;
            }
        }

        if (firstSymbolIndex < 0 || (endIndex >= 0 && endIndex <= firstSymbolIndex)) {
            return expression;
        }

        return new String(codePoints, firstSymbolIndex + 1, length - (firstSymbolIndex + 1));
    }

    /**
     * Works in two passes: the first counts valid surrogate pairs to size the array exactly, and
     * the second merges each high-low pair into one code point and copies unpaired surrogates
     * unchanged. Example: a letter followed by one supplementary character is three chars and one
     * pair, so the result holds two ints.
     */
    public static int[] toCodePoints(final String input) {
        final int inputLen = input.length();
        int dupeCharCount = 0;

        for (int i = 1; i < inputLen; i++) {
            if (Character.isSurrogatePair(input.charAt(i - 1), input.charAt(i))) {
                // Skipping the low half keeps a char from being counted in two overlapping pairs,
                // which matches how the second loop consumes pairs.
                i++;
                dupeCharCount++;
            }
        }

        int[] codePoints = new int[inputLen - dupeCharCount];
        int j = 0;

        for (int i = 0; i < inputLen; j++) {
            final char c = input.charAt(i);
            if (Character.isHighSurrogate(c) && i + 1 < inputLen && Character.isLowSurrogate(input.charAt(i + 1))) {
                codePoints[j] = Character.toCodePoint(c, input.charAt(i + 1));
                // Consumes the low surrogate; the shared i++ below then moves past the pair.
                i++;
            } else {
                codePoints[j] = c;
            }
            i++;
        }

        return codePoints;
    }

    /**
     * Lets callers check whether a function name is followed by '(' even when blanks stand between
     * them; returns null when nothing, or only blanks, remain at or after index i.
     */
    public final Integer peekNonBlank(int i) {
        if (i >= this.length) {
            return null;
        }

        int codePoint = this.codePoints[i];

        while (isBlankChar(codePoint)) {
            if (++i >= this.length) {
                return null;
            }

            codePoint = this.codePoints[i];
        }

        return codePoint;
    }

    public final boolean isAtEnd(final int index) {
        return this.length <= index;
    }

    /**
     * Only DOUBLE and BIG_DECIMAL modes have function tables; in any other mode no word counts as
     * a function name.
     */
    public final boolean isFunctionName(final String word) {
        if (this.context.getCalculationMode() == NumberType.DOUBLE) {
            return BuiltInFunctions.findFunction(word) != null;
        } else if (this.context.getCalculationMode() == NumberType.BIG_DECIMAL) {
            return FunctionRegistry.findFunction(word) != null;
        } else {
            return false;
        }
    }

    /**
     * Decides whether c continues a decimal number. The grouping separator counts as numeric
     * except when it is the same object as the argument separator and the innermost open function
     * takes two or more arguments; there it must split arguments instead. expectNumber is true
     * only right after an 'E', which lets a sign follow the exponent marker, as in 2E-3.
     */
    public final boolean isNumericChar(final int c, final boolean expectNumber) {
        // == compares the grammar's separator objects by identity, not their symbols.
        if (this.context.getGrammarDefinition().groupingSeparator == this.context.getGrammarDefinition().argumentSeparator) {
            if (!this.parenStack.isEmpty() && this.parenStack.peek().current.function.getArgumentCount() == 1) {
                if (c == this.context.getGrammarDefinition().groupingSeparator.symbol) {
                    return true;
                }
            }
        } else {
            if (c == this.context.getGrammarDefinition().groupingSeparator.symbol) {
                return true;
            }
        }

        if (this.context.getGrammarDefinition().groupingSeparator == this.context.getGrammarDefinition().argumentSeparator) {
            if (!this.parenStack.isEmpty() && this.parenStack.peek().current.function.getArgumentCount() >= 2) {
                if (c == this.context.getGrammarDefinition().groupingSeparator.symbol) {
                    return false;
                }
            }
        }

        if (c == this.context.getGrammarDefinition().groupingSeparator.symbol) {
            return true;
        }

        // 'E' is accepted anywhere after the first code point; next() then gives back a trailing
        // 'E'.
        return DisplayUtils.isDigit(c) ||
            c == this.context.getGrammarDefinition().decimalSeparator.symbol ||
            c == 'E' ||
            (expectNumber && (c == '-' || c == '+'));
    }

    @Override
    public final boolean hasNext() {
        // The label needs no separate check because the label separator lies inside codePoints, so
        // position stays below length until the label has been emitted.
        return !this.pendingTokens.isEmpty() || this.position < this.codePoints.length;
    }

    @Override
    public final Token next() {
        // The label is emitted only as the very first token, holding the text before the separator
        // and spanning from 0 to just past it. Example: with ':' as the separator, "Rent: 400"
        // yields the label text "Rent" and moves position to 5.
        if (this.lastToken == null && this.firstSymbolIndex >= 0 && (this.secondSymbolIndex < 0 || this.secondSymbolIndex > this.firstSymbolIndex)) {
            this.position += this.firstSymbolIndex + 1;
            this.lastToken = new CommentToken((byte) 21, new String(this.codePoints, 0, this.firstSymbolIndex), 0, this.position);
            return this.lastToken;
        }

        // Queued tokens go out before any new scanning, so tokens held back behind a synthetic '*'
        // keep their order.
        if (!this.pendingTokens.isEmpty()) {
            this.lastToken = this.pendingTokens.poll();
            return this.lastToken;
        }

        // Skips leading and inner blanks; because trailing blanks were removed in the constructor,
        // this loop stays inside the array whenever hasNext() was true.
        int c = this.codePoints[this.position];
        while (isBlankChar(c)) {
            c = this.codePoints[++this.position];
        }
        final boolean startsWithNumber = DisplayUtils.isDigit(c);
        final int L = this.length;

        // A number may also begin with the decimal separator itself, as in .5 when that symbol is
        // '.'.
        if (startsWithNumber || (c == this.context.getGrammarDefinition().decimalSeparator.symbol)) {
            // Two numbers in a row are rejected, while a number after a value, line reference,
            // delimiter or ')' gets a synthetic '*' first. The '*' is returned without advancing
            // position, so the next call reads the same digit again and, with lastToken now an
            // operator, emits the number. Example: ")2" becomes ')', '*', '2'.
            if (this.lastToken != null) {
                if (this.lastToken.isNumber()) {
                    throw new IllegalArgumentException("Unable to parse char '" + Character.toChars(c)[0] +
                        "' (Code:" + c + ") at [" + this.position + "]");
                }
                if (this.lastToken.isValue()
                    || this.lastToken.isLineReference()
                    || this.lastToken.isDelimiter()
                    || this.lastToken.isCloseParenthesis()) {
                    if (this.context.getCalculationMode() == NumberType.DOUBLE) {
                        final DoubleOperator op = DoubleOperators.lookup(2, "*", true);
                        this.lastToken = new OperatorToken(op, -1, -1);
                    } else if (this.context.getCalculationMode() == NumberType.BIG_DECIMAL) {
                        final BigOperator op = BigOperators.lookup(2, "*", true);
                        this.lastToken = new OperatorToken(op, -1, -1);
                    }
                    return this.lastToken;
                }
            }
            final int startPos = this.position;
            int size = 0;
            // A prefixed literal needs at least one valid digit right after the prefix, so "0b2"
            // or a bare "0b" falls through to the decimal branch. The token keeps only the digits,
            // without the prefix, but spans from the '0'; a '%' that follows directly turns it
            // into a PercentageToken that also covers the '%'.
            if (L > startPos + 2 && c == '0' && this.codePoints[startPos + 1] == 'b' && isBinaryDigit(this.codePoints[startPos + 2])) {
                final int digitsStart = startPos + 2;
                this.position = digitsStart;
                while (!isAtEnd(digitsStart + size) && isBinaryDigit(this.codePoints[digitsStart + size])) {
                    size++;
                    this.position++;
                }
                // Example: "0b101%" gives the digits "101", a PercentageToken from the '0' to just
                // after the '%', and position 6.
                final String digits = new String(this.codePoints, digitsStart, size);
                final ValueToken token;
                if (L > this.position && this.codePoints[this.position] == '%') {
                    this.position++;
                    token = new PercentageToken((byte) 11, digits, startPos, this.position);
                } else {
                    // The boolean records whether the number appears inside an open function call.
                    token = new NumberToken((byte) 4, digits, !this.parenStack.isEmpty(), startPos, this.position);
                }
                this.lastToken = token;
                return token;
            }
            // Follows the same scheme as the binary case, using '0o' and the octal digits 0 to 7.
            if (L > startPos + 2 && c == '0' && this.codePoints[startPos + 1] == 'o' && isOctalDigit(this.codePoints[startPos + 2])) {
                final int digitsStart = startPos + 2;
                this.position = digitsStart;
                while (!isAtEnd(digitsStart + size) && isOctalDigit(this.codePoints[digitsStart + size])) {
                    size++;
                    this.position++;
                }
                final String digits = new String(this.codePoints, digitsStart, size);
                final ValueToken token;
                if (L > this.position && this.codePoints[this.position] == '%') {
                    this.position++;
                    token = new PercentageToken((byte) 10, digits, startPos, this.position);
                } else {
                    token = new NumberToken((byte) 3, digits, !this.parenStack.isEmpty(), startPos, this.position);
                }
                this.lastToken = token;
                return token;
            }
            // Follows the same scheme using '0x'; hex digits a to f are accepted in either case.
            if (L > startPos + 2 && c == '0' && this.codePoints[startPos + 1] == 'x' && isHexDigit(this.codePoints[startPos + 2])) {
                final int digitsStart = startPos + 2;
                this.position = digitsStart;
                while (!isAtEnd(digitsStart + size) && isHexDigit(this.codePoints[digitsStart + size])) {
                    size++;
                    this.position++;
                }
                final String digits = new String(this.codePoints, digitsStart, size);
                final ValueToken token;
                if (L > this.position && this.codePoints[this.position] == '%') {
                    this.position++;
                    token = new PercentageToken((byte) 9, digits, startPos, this.position);
                } else {
                    token = new NumberToken((byte) 2, digits, !this.parenStack.isEmpty(), startPos, this.position);
                }
                this.lastToken = token;
                return token;
            }

            // For a plain decimal, position already covers the first code point, and the loop
            // extends tokenSize while isNumericChar accepts the next one, passing true for
            // expectNumber when the previous code point is 'E'.
            this.position = startPos + 1;
            if (!isAtEnd(this.position)) {
                int tokenSize = 1;
                int index;
                while (true) {
                    index = startPos + tokenSize;
                    if (isAtEnd(index) || !isNumericChar(this.codePoints[index], this.codePoints[index - 1] == 'E')) {
                        break;
                    }
                    tokenSize++;
                    this.position++;
                }
                // a trailing exponent marker is not part of the number
                if (this.codePoints[index - 1] == 'E') {
                    // An 'E' that is not followed by an exponent is given back so it can start a
                    // word. Example: "3Eur" stops at 'u', the trailing 'E' is dropped, the number
                    // is "3", and the next call reads "Eur".
                    tokenSize--;
                    this.position--;
                }
                final String numberString = new String(this.codePoints, startPos, tokenSize);
                // Type codes 12 and 8 here, and 5 and 1 below, separate numbers that contain an
                // 'E' after the first character from plain ones; a '%' directly after the number
                // becomes part of the token.
                if (L > this.position && this.codePoints[this.position] == '%') {
                    this.position++;
                    if (TextUtils.indexOf(numberString, "E") > 0) {
                        this.lastToken = new PercentageToken((byte) 12, numberString, startPos, this.position);
                    } else {
                        this.lastToken = new PercentageToken((byte) 8, numberString, startPos, this.position);
                    }
                    return this.lastToken;
                }
                if (TextUtils.indexOf(numberString, "E") > 0) {
                    this.lastToken = new NumberToken((byte) 5, numberString, !this.parenStack.isEmpty(), startPos, this.position);
                } else {
                    this.lastToken = new NumberToken((byte) 1, numberString, !this.parenStack.isEmpty(), startPos, this.position);
                }
                return this.lastToken;
            }

            // Handles a single digit or decimal separator at the very end of the input; position
            // was already moved past it.
            this.lastToken = new NumberToken((byte) 1, new String(Character.toChars(c)), !this.parenStack.isEmpty(), startPos, this.position);
            return this.lastToken;
        }

        // Everything after the comment start, up to the end, becomes one CommentToken, and
        // position jumps to the end so hasNext() turns false unless tokens are queued.
        if (c == this.context.getGrammarDefinition().commentStart.symbol) {
            final String commentText = new String(this.codePoints, this.position + 1, this.length - this.position - 1);
            this.lastToken = new CommentToken((byte) 22, commentText, this.position, this.length);
            this.position = this.codePoints.length;
            return this.lastToken;
        }

        // Marker kind 1 is used for the delimiter, kind 0 for an argument separator inside a
        // function, and kind 2 for the subtotal keyword.
        if (c == this.context.getGrammarDefinition().delimiter.symbol) {
            final int startPos = this.position;
            this.position = startPos + 1;
            this.lastToken = new MarkerToken(startPos, this.position, 1);
            return this.lastToken;
        }

        // The prefix counts as a line reference only when a digit follows at once; otherwise the
        // code point falls through to the later checks. Unlike in the number branch, a preceding
        // number here also gets an implicit '*', again returned without consuming the prefix.
        if (c == this.context.getGrammarDefinition().lineReferencePrefix.symbol) {
            if (L > this.position + 1 && DisplayUtils.isDigit(this.codePoints[this.position + 1])) {
                if (this.lastToken != null && (this.lastToken.isValue()
                    || this.lastToken.isLineReference()
                    || this.lastToken.isDelimiter()
                    || this.lastToken.isCloseParenthesis()
                    || this.lastToken.isNumber()
                )) {
                    if (this.context.getCalculationMode() == NumberType.DOUBLE) {
                        final DoubleOperator op = DoubleOperators.lookup(2, "*", true);
                        this.lastToken = new OperatorToken(op, -1, -1);
                    } else if (this.context.getCalculationMode() == NumberType.BIG_DECIMAL) {
                        final BigOperator op = BigOperators.lookup(2, "*", true);
                        this.lastToken = new OperatorToken(op, -1, -1);
                    }
                    return this.lastToken;
                }
                // Reads all the following digits; with a '%' they become a PercentageToken holding
                // the digit string, otherwise they are parsed as the line number, and more digits
                // than an int holds make Integer.parseInt throw NumberFormatException.
                final int startPos = this.position;
                final int digitsStart = startPos + 1;
                this.position = digitsStart;
                int i = 0;
                while (!isAtEnd(digitsStart + i) && DisplayUtils.isDigit(this.codePoints[digitsStart + i])) {
                    i++;
                    this.position++;
                }
                final String digits = new String(this.codePoints, digitsStart, i);
                final ValueToken inputLineRef;

                if (L > this.position && this.codePoints[this.position] == '%') {
                    this.position++;
                    inputLineRef = new PercentageToken((byte) 13, digits, startPos, this.position);
                    this.lastToken = inputLineRef;
                } else {
                    final int number = Integer.parseInt(digits);
                    inputLineRef = new LineReferenceToken(number, startPos, this.position);
                    this.lastToken = inputLineRef;
                }

                return inputLineRef;
            }
        }

        // Outside any function call, the argument separator is a one-character LetterToken that
        // notes whether a blank preceded it; inside a call it becomes a MarkerToken of kind 0. A
        // separator that isNumericChar accepted was already consumed as part of a number and never
        // reaches this branch.
        if (c == this.context.getGrammarDefinition().argumentSeparator.symbol) {
            final int startPos = this.position;
            final boolean startsWithSpace = startPos > 0 && isBlankChar(this.codePoints[startPos - 1]);

            ++this.position;
            if (this.parenStack.isEmpty()) {
                this.lastToken = new LetterToken(startPos, this.position, new String(Character.toChars(c)), startsWithSpace);
            } else {
                this.lastToken = new MarkerToken(startPos, this.position, 0);
            }

            return this.lastToken;
        }

        // A '(' after an operand also gets an implicit '*' first and is not consumed yet, so
        // "2(3)" becomes 2, '*', '(', 3, ')'.
        if (c == '(') {
            if (this.lastToken != null && (this.lastToken.isNumber()
                || this.lastToken.isValue()
                || this.lastToken.isLineReference()
                || this.lastToken.isDelimiter()
                || this.lastToken.isCloseParenthesis()
            )) {
                if (this.context.getCalculationMode() == NumberType.DOUBLE) {
                    final DoubleOperator op = DoubleOperators.lookup(2, "*", true);
                    this.lastToken = new OperatorToken(op, -1, -1);
                } else if (this.context.getCalculationMode() == NumberType.BIG_DECIMAL) {
                    final BigOperator op = BigOperators.lookup(2, "*", true);
                    this.lastToken = new OperatorToken(op, -1, -1);
                }
                return this.lastToken;
            }
            // Counts this parenthesis against the innermost open call, so a call with nested
            // groups leaves the stack only when its counter drops back to zero.
            if (!this.parenStack.isEmpty()) {
                this.parenStack.peek().position++;
            }
            final int startPos = this.position;
            ++this.position;
            this.lastToken = new OpenParenthesesToken(startPos, this.position);
            return this.lastToken;
        }

        // A ')' with no open call is emitted without touching the stack.
        if (c == ')') {
            if (!this.parenStack.isEmpty()) {
                if (--this.parenStack.peek().position == 0) {
                    this.parenStack.pop();
                }
            }
            final int startPos = this.position;
            ++this.position;
            this.lastToken = new CloseParenthesesToken(startPos, this.position);
            return this.lastToken;
        }

        // c can start an operator. The word read below includes c itself, so an operator spelled
        // with letters or digits is handled as a word, while a symbol such as '+' leaves
        // operatorBuilder empty.
        if (Operator.operatorCodes.contains(c)) {
            Operator op = null;
            final int startPos = this.position;
            final boolean startsWithSpace = startPos > 0 && isBlankChar(this.codePoints[startPos - 1]);
            int size = 0;
            final StringBuilder operatorBuilder = new StringBuilder();
            while (!isAtEnd(this.position + size)
                && (isIdentifierPart(this.codePoints[this.position + size])
                || DisplayUtils.isDigit(this.codePoints[this.position + size])
                || this.codePoints[this.position + size] == '_')) {
                operatorBuilder.append(Character.toChars(this.codePoints[this.position + size]));
                size++;
            }

            // For symbol operators, the whole run of operator code points is collected and cut
            // back until it is a known symbol, and position advances only by the kept length.
            // Example: if "*-" is not a known symbol, it shrinks to "*", and the '-' is read by
            // the next call.
            if (operatorBuilder.length() <= 0) {
                operatorBuilder.setLength(0);
                operatorBuilder.append(Character.toChars(c));
                int i = 1;
                while (!isAtEnd(this.position + i) &&
                    Operator.operatorCodes.contains(this.codePoints[this.position + i])) {
                    operatorBuilder.append(Character.toChars(this.codePoints[this.position + i]));
                    i++;
                }

                // shorten to the longest known operator
                while (operatorBuilder.length() > 0) {
                    if (Operator.operatorSymbols.contains(operatorBuilder.toString())) {
                        break;
                    }
                    operatorBuilder.setLength(operatorBuilder.length() - 1);
                }
                this.position += operatorBuilder.length();

                // unary at the start, after a label, an opening parenthesis, certain markers or a prefix operator
                int arity;
                // Example: in "3*-2" the '-' follows the binary '*' and is looked up with arity 1,
                // while in "3-2" it follows a number and gets arity 2.
                if (this.lastToken == null) {
                    arity = 1;
                } else {
                    final byte type = this.lastToken.type;
                    if (type == 21 || type == 17 || type == 19 || type == 24) {
                        arity = 1;
                    } else if (type == 15) {
                        final Operator lastOp = ((OperatorToken) this.lastToken).operator;
                        // After a binary operator, or a unary one that is not right-associative,
                        // the next operator is unary; after a right-associative unary operator, it
                        // is binary.
                        if (lastOp.arity == 2 || lastOp.arity == 1 && !lastOp.rightAssociative) {
                            arity = 1;
                        } else {
                            arity = 2;
                        }
                    } else {
                        arity = 2;
                    }
                }
                if (this.context.getCalculationMode() == NumberType.DOUBLE) {
                    op = DoubleOperators.lookup(arity, operatorBuilder.toString(), false);
                } else if (this.context.getCalculationMode() == NumberType.BIG_DECIMAL) {
                    op = BigOperators.lookup(arity, operatorBuilder.toString(), false);
                }

                // When the lookup yields a non-right-associative unary operator right after an
                // operand, a '*' is returned first and the operator is queued with its real
                // positions; position has already moved past it, so it is not read twice.
                if (!op.rightAssociative && op.arity == 1 && this.lastToken != null && (this.lastToken.isNumber() ||
                    this.lastToken.isValue() ||
                    this.lastToken.isLineReference() ||
                    this.lastToken.isDelimiter() ||
                    this.lastToken.isCloseParenthesis())) {
                    if (this.context.getCalculationMode() == NumberType.DOUBLE) {
                        final DoubleOperator binaryOp = DoubleOperators.lookup(2, "*", true);
                        this.lastToken = new OperatorToken(binaryOp, -1, -1);
                    } else if (this.context.getCalculationMode() == NumberType.BIG_DECIMAL) {
                        final BigOperator binaryOp = BigOperators.lookup(2, "*", true);
                        this.lastToken = new OperatorToken(binaryOp, -1, -1);
                    }
                    this.pendingTokens.add(new OperatorToken(op, startPos, this.position));
                    return this.lastToken;
                }
                this.lastToken = new OperatorToken(op, startPos, this.position);
                return this.lastToken;
            } else {
                // Operators spelled as words go through tokenizeWord; its first token is returned
                // now and the rest are queued behind it.
                List<Token> tokens = this.tokenizeWord(startPos, operatorBuilder.toString(), startsWithSpace);
                Token t1 = tokens.get(0);

                // A function or variable right after an operand is queued behind a synthetic '*'
                // instead; the queue is empty at this point, so it stays ahead of the other
                // pieces.
                if (t1 instanceof FunctionToken || t1 instanceof VariableToken) {
                    if (this.lastToken != null && (this.lastToken.isNumber() ||
                        this.lastToken.isValue() ||
                        this.lastToken.isLineReference() ||
                        this.lastToken.isDelimiter() ||
                        this.lastToken.isCloseParenthesis())) {
                        if (this.context.getCalculationMode() == NumberType.DOUBLE) {
                            final DoubleOperator binaryOp = DoubleOperators.lookup(2, "*", true);
                            this.lastToken = new OperatorToken(binaryOp, -1, -1);
                        } else if (this.context.getCalculationMode() == NumberType.BIG_DECIMAL) {
                            final BigOperator binaryOp = BigOperators.lookup(2, "*", true);
                            this.lastToken = new OperatorToken(binaryOp, -1, -1);
                        }
                        this.pendingTokens.add(t1);
                        t1 = null;
                    }
                }
                if (t1 != null) {
                    this.lastToken = t1;
                }

                final Token t2 = tokens.get(tokens.size() - 1);

                // A constant at the end of the split is dropped and its span is taken off size, so
                // the next call scans that text again; size++ offsets the '%' that a
                // PercentageToken's span includes.
                if (t2 instanceof ValueToken && ((ValueToken) t2).isConstant()) {
                    size -= t2.endPos - t2.startPos;
                    if (t2 instanceof PercentageToken) {
                        size++;
                    }
                    tokens.remove(tokens.size() - 1);
                }

                for (int i = 1; i < tokens.size(); i++) {
                    this.pendingTokens.add(tokens.get(i));
                }
                // size counts only the word's code points, so a '%' consumed by the last remaining
                // token is skipped separately.
                this.position += size;
                if (tokens.get(tokens.size() - 1) instanceof PercentageToken) {
                    this.position++;
                }
                return this.lastToken;
            }
        }

        // Currency signs become one-character LetterTokens. '$' joins them only when it is not the
        // line-reference prefix; when it is, the line-reference branch above has already claimed
        // it if digits follow.
        if (currencySymbols.contains(c) || this.context.getGrammarDefinition().lineReferencePrefix.symbol != '$' && c == '$') {
            final int startPos = this.position;
            final boolean startsWithSpace = startPos > 0 && isBlankChar(this.codePoints[startPos - 1]);

            this.position++;
            this.lastToken = new LetterToken(startPos, this.position, new String(Character.toChars(c)), startsWithSpace);
            return this.lastToken;
        }

        // For identifier words, the loop grows the word one code point at a time and keeps in x
        // the length of the longest prefix that is a constant or variable, the subtotal keyword,
        // or a function name followed by '('. Whatever lies between that prefix and the end of the
        // run is then split by tokenizeWord.
        if (isIdentifierPart(c) || c == '_') {
            final int startPos = this.position;
            final boolean startsWithSpace = startPos > 0 && isBlankChar(this.codePoints[startPos - 1]);
            int tokenLength = 1;
            int x = 1;
            String word = null;
            Token word_token = null;

            while (true) {
                // index is the newest code point of the candidate word; the run ends at the first
                // code point that is not an identifier part, a digit or '_'.
                final int index = startPos + tokenLength - 1;
                if (!isAtEnd(index) &&
                    (isIdentifierPart(this.codePoints[index]) || DisplayUtils.isDigit(this.codePoints[index]) || this.codePoints[index] == '_')) {
                    word = new String(this.codePoints, startPos, tokenLength);

                    if (this.context.isConstant(word) || this.context.isVariable(word)) {
                        // A '%' right after a constant or variable ends the scan at once with a
                        // PercentageToken; position then already covers the '%', and the position
                        // += x step below is skipped by the break.
                        if (this.length > this.position + tokenLength && this.codePoints[this.position + tokenLength] == '%') {
                            this.position = this.position + tokenLength + 1;
                            word_token = new PercentageToken((byte) 14, word, startPos, this.position);
                            this.lastToken = word_token;
                            break;
                        }
                        word_token = new VariableToken(word, startPos, this.position + tokenLength);
                        x = tokenLength;
                    } else if (TextUtils.equals(this.context.getSubtotalKeyword(), word)) {
                        word_token = new MarkerToken(startPos, this.position + tokenLength, 2);
                        x = tokenLength;
                    } else {
                        CalcFunction tempFunction = null;
                        if (this.context.getCalculationMode() == NumberType.DOUBLE) {
                            tempFunction = BuiltInFunctions.findFunction(word);
                        } else if (this.context.getCalculationMode() == NumberType.BIG_DECIMAL) {
                            tempFunction = FunctionRegistry.findFunction(word);
                        }

                        // A function name counts only when the next non-blank code point is '(';
                        // its cursor is pushed right away, so isNumericChar sees the call's
                        // argument count while its arguments are read.
                        if (tempFunction != null) {
                            Integer ch = peekNonBlank(this.position + tokenLength);
                            if (ch != null && ch.equals((int) '(')) {
                                FunctionToken fToken = new FunctionToken(tempFunction, startPos, this.position + tokenLength);
                                word_token = fToken;
                                this.parenStack.push(new TokenCursor(fToken));
                                x = tokenLength;
                            }
                        }
                    }
                    tokenLength++;
                    continue;
                }

                // No prefix matched, so the whole run becomes one LetterToken and x covers all of
                // it.
                if (word_token == null) {
                    x = tokenLength - 1;
                    word_token = new LetterToken(startPos, this.position + x, word, startsWithSpace);
                } else if (x < tokenLength - 1) {
                    final String fragment = new String(this.codePoints, startPos + x, tokenLength - 1 - x);
                    final int fragmentStart = startPos + x;
                    final List<Token> tokens = this.tokenizeWord(fragmentStart, fragment, false);

                    if (tokens.size() == 1 && tokens.get(0).isLetter()) {
                        word = new String(this.codePoints, startPos, tokenLength - 1);
                        word_token = new LetterToken(startPos, this.position + tokenLength - 1, word, startsWithSpace);
                        x = tokenLength - 1;
                    } else {
                        final Token first = tokens.get(0);

                        // When both the matched token and the fragment's first token are
                        // ValueTokens, a zero-span '*' goes between them; adding each queued
                        // token's span to x then moves position to the end of the consumed text,
                        // for example from 2 to 3 for a one-letter fragment.
                        if (word_token instanceof ValueToken && first instanceof ValueToken) {
                            if (this.context.getCalculationMode() == NumberType.DOUBLE) {
                                final DoubleOperator binaryOp = DoubleOperators.lookup(2, "*", true);
                                tokens.add(0, new OperatorToken(binaryOp, -1, -1));
                            } else if (this.context.getCalculationMode() == NumberType.BIG_DECIMAL) {
                                final BigOperator binaryOp = BigOperators.lookup(2, "*", true);
                                tokens.add(0, new OperatorToken(binaryOp, -1, -1));
                            }
                        }
                        final Token vt = tokens.get(tokens.size() - 1);
                        // As in the operator branch, a trailing constant is neither queued nor
                        // counted in x, so its text is scanned again by the next call.
                        if (vt instanceof ValueToken && ((ValueToken) vt).isConstant()) {
                            tokens.remove(tokens.size() - 1);
                        }

                        for (final Token token : tokens) {
                            x += token.endPos - token.startPos;
                            this.pendingTokens.add(token);
                        }
                    }
                }

                this.position += x;
                break;
            }

            // Applies the same implicit multiplication as elsewhere; addFirst puts the word's
            // token ahead of any fragment tokens already queued.
            if (word_token instanceof FunctionToken || word_token instanceof VariableToken) {
                if (this.lastToken != null && (this.lastToken.isNumber() ||
                    this.lastToken.isValue() ||
                    this.lastToken.isLineReference() ||
                    this.lastToken.isDelimiter() ||
                    this.lastToken.isCloseParenthesis())) {
                    if (this.context.getCalculationMode() == NumberType.DOUBLE) {
                        final DoubleOperator binaryOp = DoubleOperators.lookup(2, "*", true);
                        this.lastToken = new OperatorToken(binaryOp, -1, -1);
                    } else if (this.context.getCalculationMode() == NumberType.BIG_DECIMAL) {
                        final BigOperator binaryOp = BigOperators.lookup(2, "*", true);
                        this.lastToken = new OperatorToken(binaryOp, -1, -1);
                    }
                    this.pendingTokens.addFirst(word_token);

                    return this.lastToken;
                }
            }

            this.lastToken = word_token;
            return word_token;
        }

        // Any code point that no branch accepts ends tokenizing with IllegalArgumentException,
        // naming the character and its index.
        throw new IllegalArgumentException("Unable to parse char '" + Character.toChars(c)[0] +
            "' (Code:" + c + ") at [" + this.position + "]");
    }

    /**
     * Splits a word into functions, operators, variables and numbers, or returns it as a single letter token
     * when no complete split exists.
     */
    public final ArrayList<Token> tokenizeWord(int start, final String word, final boolean startsWithSpace) {
        // Keeps, longest first, only prefixes that are function names followed by '(' in the
        // source, operator symbols, constants or variables, or well-formed numbers. A function
        // prefix is checked against the code point that follows it in codePoints, so for the words
        // built by next(), which contain no '(', only a prefix reaching the word's end can
        // qualify.
        final ArrayList<Segment> candidates = new ArrayList<>();
        int length = word.length();

        // collect every prefix that is a known element, longest first
        while (length > 0) {
            final String prefix = word.substring(0, length);
            checkPrefix:
            {
                if (isFunctionName(prefix)) {
                    Integer ch = peekNonBlank(prefix.length() + start);
                    if (ch != null && ch.equals((int) '(')) {
                        candidates.add(new Segment(CandidateType.FUNCTION, prefix, word.substring(length)));
                        break checkPrefix;
                    }
                }
                if (Operator.operatorSymbols.contains(prefix)) {
                    candidates.add(new Segment(CandidateType.OPERATOR, prefix, word.substring(length)));
                } else if (!this.context.isConstant(prefix) && !this.context.isVariable(prefix)) {
                    // An unknown prefix qualifies only as a number: it must start with a digit and
                    // then contain only digits of its base after any 0b, 0o or 0x prefix, or
                    // otherwise only code points that isNumericChar accepts without a sign.
                    if (!TextUtils.isEmpty(prefix) && DisplayUtils.isDigit(prefix.codePointAt(0))) {
                        if (prefix.startsWith("0b")) {
                            for (int i = 2; i < prefix.length(); i++) {
                                if (!isBinaryDigit(prefix.codePointAt(i))) {
                                    break checkPrefix;
                                }
                            }
                            candidates.add(new Segment(CandidateType.BINARY, prefix, word.substring(length)));
                        } else if (prefix.startsWith("0o")) {
                            for (int i = 2; i < prefix.length(); i++) {
                                if (!isOctalDigit(prefix.codePointAt(i))) {
                                    break checkPrefix;
                                }
                            }
                            candidates.add(new Segment(CandidateType.OCTAL, prefix, word.substring(length)));
                        } else if (prefix.startsWith("0x")) {
                            for (int i = 2; i < prefix.length(); i++) {
                                if (!isHexDigit(prefix.codePointAt(i))) {
                                    break checkPrefix;
                                }
                            }
                            candidates.add(new Segment(CandidateType.HEX, prefix, word.substring(length)));
                        } else {
                            for (int i = 0; i < prefix.length(); i++) {
                                if (!isNumericChar(prefix.codePointAt(i), false)) {
                                    break checkPrefix;
                                }
                            }
                            candidates.add(new Segment(CandidateType.DECIMAL, prefix, word.substring(length)));
                        }
                    }
                } else {
                    candidates.add(new Segment(CandidateType.VARIABLE, prefix, word.substring(length)));
                }
            }
            length--;
        }

        // The first candidate in longest-first order whose remainder is empty or can be fully
        // split by resolveSegments decides the result, and attempt then holds the complete chain.
        // Example: with variables x and y but no "xy", the candidate x leaves remainder "y", which
        // resolves to a VARIABLE, giving x, '*', y.
        ArrayList<Segment> segments = null;
        for (final Segment candidate : candidates) {
            final ArrayList<Segment> attempt = new ArrayList<>();
            attempt.add(candidate);
            if (TextUtils.isEmpty(candidate.remainder) || resolveSegments(attempt)) {
                segments = attempt;
                break;
            }
        }

        final ArrayList<Token> tokens = new ArrayList<>();
        // Each segment becomes tokens starting at start, which then moves by the segment's length;
        // a function or value that directly follows a VARIABLE segment, or one whose type has
        // isNumber set, gets a zero-span '*' in front.
        if (segments != null && !segments.isEmpty()) {
            for (int idx = 0; idx < segments.size(); idx++) {
                final Segment segment = segments.get(idx);
                final Segment previous = idx == 0 ? null : segments.get(idx - 1);
                final String text = segment.text;
                int consumed;
                switch (segment.type) {
                    case FUNCTION: {
                        if (previous != null && (previous.type == CandidateType.VARIABLE || previous.type.isNumber)) {
                            if (this.context.getCalculationMode() == NumberType.DOUBLE) {
                                final DoubleOperator binaryOp = DoubleOperators.lookup(2, "*", true);
                                tokens.add(new OperatorToken(binaryOp, -1, -1));
                            } else if (this.context.getCalculationMode() == NumberType.BIG_DECIMAL) {
                                final BigOperator binaryOp = BigOperators.lookup(2, "*", true);
                                tokens.add(new OperatorToken(binaryOp, -1, -1));
                            }
                        }
                        CalcFunction function = null;
                        if (this.context.getCalculationMode() == NumberType.DOUBLE) {
                            function = BuiltInFunctions.findFunction(text);
                        } else if (this.context.getCalculationMode() == NumberType.BIG_DECIMAL) {
                            function = FunctionRegistry.findFunction(text);
                        }
                        final FunctionToken fToken = new FunctionToken(function, start, text.length() + start);
                        // Function segments push a cursor just as the identifier branch does, so
                        // later parentheses and separators are counted against this call.
                        this.parenStack.push(new TokenCursor(fToken));
                        tokens.add(fToken);
                        consumed = text.length();
                        break;
                    }
                    case OPERATOR: {
                        Operator op = null;
                        if (this.context.getCalculationMode() == NumberType.DOUBLE) {
                            // Operator segments are always looked up as binary, matching
                            // resolveSegments, which admits them only after a VARIABLE or a number
                            // type.
                            op = DoubleOperators.lookup(2, text, false);
                        } else if (this.context.getCalculationMode() == NumberType.BIG_DECIMAL) {
                            op = BigOperators.lookup(2, text, false);
                        }
                        tokens.add(new OperatorToken(op, start, text.length() + start));
                        consumed = text.length();
                        break;
                    }
                    case VARIABLE:
                    case BINARY:
                    case OCTAL:
                    case DECIMAL:
                    case HEX: {
                        if (previous != null && (previous.type == CandidateType.VARIABLE || previous.type.isNumber)) {
                            if (this.context.getCalculationMode() == NumberType.DOUBLE) {
                                final DoubleOperator binaryOp = DoubleOperators.lookup(2, "*", true);
                                tokens.add(new OperatorToken(binaryOp, -1, -1));
                            } else if (this.context.getCalculationMode() == NumberType.BIG_DECIMAL) {
                                final BigOperator binaryOp = BigOperators.lookup(2, "*", true);
                                tokens.add(new OperatorToken(binaryOp, -1, -1));
                            }
                        }
                        final int end = text.length() + start;
                        final CandidateType type = segment.type;
                        // Only a segment that ends where the word ends can be followed by '%' in
                        // the source; the percentage then covers the '%', which next() skips
                        // separately. Binary, octal and hex tokens keep their digits without the
                        // two-character prefix.
                        if (this.length > end && this.codePoints[end] == '%') {
                            if (type == CandidateType.VARIABLE) {
                                tokens.add(new PercentageToken((byte) 14, text, start, end + 1));
                            } else if (type == CandidateType.BINARY) {
                                tokens.add(new PercentageToken((byte) 11, text.substring(2), start, end + 1));
                            } else if (type == CandidateType.OCTAL) {
                                tokens.add(new PercentageToken((byte) 10, text.substring(2), start, end + 1));
                            } else if (type == CandidateType.DECIMAL) {
                                if (TextUtils.indexOf(text, "E") > 0) {
                                    tokens.add(new PercentageToken((byte) 12, text, start, end + 1));
                                } else {
                                    tokens.add(new PercentageToken((byte) 8, text, start, end + 1));
                                }
                            } else if (type == CandidateType.HEX) {
                                tokens.add(new PercentageToken((byte) 9, text.substring(2), start, end + 1));
                            }
                        } else if (type == CandidateType.VARIABLE) {
                            tokens.add(new VariableToken(text, start, end));
                        } else if (type == CandidateType.BINARY) {
                            tokens.add(new NumberToken((byte) 4, text.substring(2), !this.parenStack.isEmpty(), start, end));
                        } else if (type == CandidateType.OCTAL) {
                            tokens.add(new NumberToken((byte) 3, text.substring(2), !this.parenStack.isEmpty(), start, end));
                        } else if (type == CandidateType.DECIMAL) {
                            if (TextUtils.indexOf(text, "E") > 0) {
                                tokens.add(new NumberToken((byte) 5, text, !this.parenStack.isEmpty(), start, end));
                            } else {
                                tokens.add(new NumberToken((byte) 1, text, !this.parenStack.isEmpty(), start, end));
                            }
                        } else if (type == CandidateType.HEX) {
                            tokens.add(new NumberToken((byte) 2, text.substring(2), !this.parenStack.isEmpty(), start, end));
                        }
                        consumed = text.length();
                        break;
                    }
                    default:
                        continue;
                }
                start = consumed + start;
            }
        } else {
            // No split covers the whole word, so it comes back as one LetterToken spanning it.
            tokens.add(new LetterToken(start, word.length() + start, word, startsWithSpace));
        }
        return tokens;
    }

    /**
     * Tries to split the remainder of the last segment into further segments until nothing is left.
     */
    public final boolean resolveSegments(final ArrayList<Segment> segments) {
        // Runs a depth-first search with backtracking: for the last segment's remainder it tries
        // each prefix from longest to shortest, appends it, recurses, and removes it again when
        // the rest cannot be split. An empty list gives false, and an empty remainder means the
        // split is complete.
        if (segments.isEmpty()) {
            return false;
        }
        final Segment last = segments.get(segments.size() - 1);
        if (TextUtils.isEmpty(last.remainder)) {
            return true;
        }
        final String remainder = last.remainder;
        candidates:
        for (int length = remainder.length(); length > 0; length--) {
            final String prefix = remainder.substring(0, length);
            // Order rules: a function may not follow a function, an operator needs a VARIABLE or a
            // number type before it, and neither a number nor a variable may follow a function.
            // Function names are accepted here without checking for a following '('.
            final CandidateType previousType = last.type;
            Segment next;
            if (isFunctionName(prefix)) {
                if (previousType == CandidateType.FUNCTION) {
                    continue;
                }
                next = new Segment(CandidateType.FUNCTION, prefix, remainder.substring(length));
            } else if (Operator.operatorSymbols.contains(prefix)) {
                if (previousType != CandidateType.VARIABLE && !previousType.isNumber) {
                    continue;
                }
                next = new Segment(CandidateType.OPERATOR, prefix, remainder.substring(length));
            } else if (!this.context.isConstant(prefix) && !this.context.isVariable(prefix)) {
                if (!TextUtils.isEmpty(prefix) && DisplayUtils.isDigit(prefix.codePointAt(0))) {
                    if (previousType == CandidateType.FUNCTION) {
                        continue;
                    }
                    if (prefix.startsWith("0b")) {
                        for (int i = 2; i < prefix.length(); i++) {
                            if (!isBinaryDigit(prefix.codePointAt(i))) {
                                continue candidates;
                            }
                        }
                        next = new Segment(CandidateType.BINARY, prefix, remainder.substring(length));
                    } else if (prefix.startsWith("0o")) {
                        for (int i = 2; i < prefix.length(); i++) {
                            if (!isOctalDigit(prefix.codePointAt(i))) {
                                continue candidates;
                            }
                        }
                        next = new Segment(CandidateType.OCTAL, prefix, remainder.substring(length));
                    } else if (prefix.startsWith("0x")) {
                        for (int i = 2; i < prefix.length(); i++) {
                            if (!isHexDigit(prefix.codePointAt(i))) {
                                continue candidates;
                            }
                        }
                        next = new Segment(CandidateType.HEX, prefix, remainder.substring(length));
                    } else {
                        for (int i = 0; i < prefix.length(); i++) {
                            if (!isNumericChar(prefix.codePointAt(i), false)) {
                                continue candidates;
                            }
                        }
                        next = new Segment(CandidateType.DECIMAL, prefix, remainder.substring(length));
                    }
                } else {
                    // An unknown prefix that does not start with a digit is no candidate, so the
                    // loop moves on to a shorter prefix.
                    next = null;
                }
            } else {
                if (previousType == CandidateType.FUNCTION) {
                    continue;
                }
                next = new Segment(CandidateType.VARIABLE, prefix, remainder.substring(length));
            }
            if (next != null) {
                segments.add(next);
                if (resolveSegments(segments)) {
                    return true;
                }
                // Undoes the append before a shorter prefix is tried.
                segments.remove(next);
            }
        }
        return false;
    }

    @Override
    public final void remove() {
        // Tokens cannot be removed from the stream; only hasNext() and next() are supported.
        throw new UnsupportedOperationException("remove() not supported");
    }
}
