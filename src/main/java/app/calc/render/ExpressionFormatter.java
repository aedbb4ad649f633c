/*
 * Turns an expression string back into display text. It runs the string through
 * ExpressionTokenizer and appends each token according to its numeric type code, using the symbols
 * of the execution context's GrammarDefinition and its ResultFormat. Decimal numbers have their
 * integer part regrouped and are rewritten with the grammar's thousands and decimal symbols.
 * Binary, hexadecimal and octal numbers keep their digits behind a radix prefix. Spacing depends
 * on the previous token, which is carried across the loop, so numbers, letters and operators are
 * spaced relative to their neighbours.
 */
package app.calc.render;

import operators.Operator;

import android.text.TextUtils;

import com.aldelio.notecal.engine.ExecutionContext;
import com.aldelio.notecal.engine.tokenizer.CloseParenthesesToken;
import com.aldelio.notecal.engine.tokenizer.CommentToken;
import com.aldelio.notecal.engine.tokenizer.ExpressionTokenizer;
import com.aldelio.notecal.engine.tokenizer.FunctionToken;
import com.aldelio.notecal.engine.tokenizer.LetterToken;
import com.aldelio.notecal.engine.tokenizer.LineReferenceToken;
import com.aldelio.notecal.engine.tokenizer.NumberToken;
import com.aldelio.notecal.engine.tokenizer.OpenParenthesesToken;
import com.aldelio.notecal.engine.tokenizer.OperatorToken;
import com.aldelio.notecal.engine.tokenizer.PercentageToken;
import com.aldelio.notecal.engine.tokenizer.Token;
import com.aldelio.notecal.engine.tokenizer.VariableToken;
import com.aldelio.notecal.firebase.WarningException;
import com.aldelio.notecal.model.ResultFormat;

import app.graphics.ViewHelper;

import java.math.BigInteger;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;

public abstract class ExpressionFormatter {

  /**
   * Same as render, under the name the share dialog uses.
   */
  public static String format(ExecutionContext executionContext, String expressionString) {
    return render(executionContext, expressionString);
  }

  /**
   * Builds the text in one pass. index counts tokens from 1, and lastAppenedToken is set after
   * every case, including tokens that append nothing, such as an implicit multiply or an unmatched
   * type code. When the tokenizer yields no tokens the result is an empty string.
   */
  public static String render(ExecutionContext executionContext, String expressionString) {
    StringBuilder sb = new StringBuilder();

    ExpressionTokenizer tokenizer = new ExpressionTokenizer(executionContext, expressionString);
    GrammarDefinition grammarDefinition = executionContext.getGrammarDefinition();
    int index = 0;
    Token lastAppenedToken = null;
    while(tokenizer.hasNext()) {
      index++;
      Token token = tokenizer.next();
      switch (token.type) {
        // number, decimal
        case 1:
        // The token's normalized text is split at its period. Only the integer part is grouped,
        // and the decimal digits are copied as they are. An empty normalized text appends nothing
        // but the possible leading space.
        case 5: {
          NumberToken numberToken = (NumberToken) token;
          String normalizedNumberString;
          Locale originalLocale = Locale.getDefault();
          try {
            // Normalize under the US locale; the original locale is restored afterwards
            Locale.setDefault(Locale.US);
            normalizedNumberString = numberToken.getNormalizedText(executionContext);
            if (TextUtils.isEmpty(normalizedNumberString)) {
              normalizedNumberString = "";
            } else {
              String integerNumberString;
              String decimalNumberString;
              // Example: "1234.5" splits into "1234" and "5". Text without a period gives one part
              // and no decimal part. A trailing period keeps an empty decimal part, so a bare "."
              // becomes the grammar's decimal point.
              String[] split = normalizedNumberString.split("\\.", -1);
              if (split.length != 0) {
                integerNumberString = split[0];
                if (split.length == 2) {
                  decimalNumberString = split[1];
                } else {
                  decimalNumberString = null;
                }
                ResultFormat resultFormat = executionContext.getResultFormat();
                GrammarDefinition grammarDefinition2 = executionContext.getGrammarDefinition();
                String formattedIntegerString = "";
                boolean formatFailed = false;
                // An empty integer part, as in ".5", skips grouping and leaves
                // formattedIntegerString empty, so the result starts with the grammar's decimal
                // point.
                if (!TextUtils.isEmpty(integerNumberString)) {
                  // With the default grammar both roles are COMMA. Grouping 1234 in a token
                  // flagged isArgument would then give "1,234", which reads as two arguments, so
                  // such numbers keep their digits ungrouped.
                  if (
                      grammarDefinition2.argumentSeparatorSymbol == grammarDefinition2.thousandsSeparatorSymbol &&
                          numberToken.isArgument
                  ) {
                    formattedIntegerString = integerNumberString;
                  } else {
                    try {
                      switch (resultFormat) {
                        case COMMA_DOT:
                        case COMMA_DOT_JP:
                        case DOT_COMMA:
                        case INDIAN:
                        case SINGLE_QUOTE_DOT: {
                          DecimalFormatSymbols symbols = new DecimalFormatSymbols();
                          symbols.setDecimalSeparator(resultFormat.getDecimalSeparator());
                          symbols.setGroupingSeparator(resultFormat.getGroupingSeparator());
                          DecimalFormat decimalFormat = new DecimalFormat(resultFormat.getIntegerFormat(), symbols);
                          // BigInteger keeps every digit of an integer part too long for a long.
                          // It throws NumberFormatException on any non-digit text, which lands in
                          // the catch below.
                          String formatted = decimalFormat.format(new BigInteger(integerNumberString));
                          String thousandsSeparatorSymbolAsString = resultFormat.getGroupingSeparatorAsString();
                          // For example, if the result format's grouping separator is ',' and the
                          // grammar's thousands symbol is SINGLE_QUOTATION, a grouped "1,234,567"
                          // becomes "1'234'567".
                          formattedIntegerString = formatted.replace(
                              thousandsSeparatorSymbolAsString,
                              grammarDefinition2.thousandsSeparatorSymbol.getSymbol()
                          );
                        }
                        break;
                        case NO_SEPARATE_COMMA:
                        case NO_SEPARATE_DOT:
                        case SPACE_COMMA: {
                          // These formats insert no grouping, so the integer digits are used as
                          // they are.
                          formattedIntegerString = integerNumberString;
                        }
                      }
                    } catch (Exception ex) {
                      // keep the unformatted text
                      formatFailed = true;
                      ViewHelper.recordException2(new WarningException("Cannot format " + normalizedNumberString + " " + ex.getMessage()));
                    }
                  }
                }

                // For "1234.5" whose integer part came back as "1,234" and a PERIOD decimal point,
                // this gives "1,234.5". For "12." the empty decimal part gives "12." again. After
                // a failed format the normalized text is appended as it came from the token.
                if (!formatFailed) {
                  if (null != decimalNumberString) {
                    normalizedNumberString = formattedIntegerString +
                        grammarDefinition2.decimalPointSymbol.getSymbol() +
                        decimalNumberString;
                  } else {
                    normalizedNumberString = formattedIntegerString;
                  }
                }
              }
            }
          } finally {
            // Runs on every path out of the try, including exceptions from normalization, so the
            // process-wide default locale is always put back.
            Locale.setDefault(originalLocale);
          }
          // Keeps a letter and a following number apart, so letter "x" then 5 renders as "x 5"
          // rather than "x5".
          if (null != lastAppenedToken && lastAppenedToken.isLetter()) {
            sb.append(" ");
          }
          sb.append(normalizedNumberString);
        }
        break;

        // binary
        case 4: {
          // Binary, hexadecimal and octal numbers get 0b, 0x or 0o before the token text. Unlike
          // decimals, they are never grouped and never get the grammar's decimal point.
          if (null != lastAppenedToken && lastAppenedToken.isLetter()) {
            sb.append(" ");
          }
          NumberToken numberToken = (NumberToken) token;
          sb.append("0b");
          sb.append(numberToken.text);
        }
        break;

        // hexadecimal
        case 2: {
          if (null != lastAppenedToken && lastAppenedToken.isLetter()) {
            sb.append(" ");
          }
          NumberToken numberToken = (NumberToken) token;
          sb.append("0x");
          sb.append(numberToken.text);
        }
        break;

        // octal
        case 3: {
          if (null != lastAppenedToken && lastAppenedToken.isLetter()) {
            sb.append(" ");
          }
          NumberToken numberToken = (NumberToken) token;
          sb.append("0o");
          sb.append(numberToken.text);
        }
        break;

        // percentage
        case 8:
        case 12: {
          // Percentages follow the same spacing rule as numbers and end with '%'. The radix forms
          // below add the same prefixes as plain radix numbers.
          if (null != lastAppenedToken && lastAppenedToken.isLetter()) {
            sb.append(" ");
          }
          PercentageToken percentageToken = (PercentageToken) token;
          sb.append(percentageToken.text);
          sb.append("%");
        }
        break;

        // binary percentage
        case 11: {
          if (null != lastAppenedToken && lastAppenedToken.isLetter()) {
            sb.append(" ");
          }
          PercentageToken percentageToken = (PercentageToken) token;
          sb.append("0b");
          sb.append(percentageToken.text);
          sb.append("%");
        }
        break;

        // hexadecimal percentage
        case 9: {
          if (null != lastAppenedToken && lastAppenedToken.isLetter()) {
            sb.append(" ");
          }
          PercentageToken percentageToken = (PercentageToken) token;
          sb.append("0x");
          sb.append(percentageToken.text);
          sb.append("%");
        }
        break;

        // octal percentage
        case 10: {
          if (null != lastAppenedToken && lastAppenedToken.isLetter()) {
            sb.append(" ");
          }
          PercentageToken percentageToken = (PercentageToken) token;
          sb.append("0o");
          sb.append(percentageToken.text);
          sb.append("%");
        }
        break;

        // line reference percentage
        case 13: {
          // Never spaced from the previous token. With the default list row symbol DOLLAR, text 2
          // renders as "$2%".
          sb.append(executionContext.getGrammarDefinition().listRowSymbol.getSymbol());
          PercentageToken percentageToken = (PercentageToken) token;
          sb.append(percentageToken.text);
          sb.append("%");
        }
        break;

        // percentage without a leading space
        case 14: {
          // Unlike the other percentages, this case ignores the previous token and never adds a
          // space.
          PercentageToken percentageToken = (PercentageToken) token;
          sb.append(percentageToken.text);
          sb.append("%");
        }
        break;

        // line reference
        case 6: {
          // With the default grammar's DOLLAR list row symbol, lineIndex 3 renders as "$3".
          sb.append(grammarDefinition.listRowSymbol.getSymbol());
          LineReferenceToken lineReferenceToken = (LineReferenceToken) token;
          sb.append(lineReferenceToken.lineIndex);
        }
        break;

        // variable
        case 7: {
          VariableToken variableToken = (VariableToken) token;
          sb.append(variableToken.name);
        }
        break;

        // operator
        case 15: {
          OperatorToken operatorToken = (OperatorToken) token;
          Operator operator = operatorToken.operator;
          // This break leaves only the switch, so the implicit multiply still becomes
          // lastAppenedToken. That keeps, for example, an upper-case letter right after it from
          // getting a space.
          if (operator.isImplicitMultiply()) {
            break;
          }
          String operatorSymbol = operator.symbol;
          // Symbols in this set are written with no spaces on either side.
          if (OPERATOR_SYMBOLS.contains(operatorSymbol)) {
            sb.append(operatorSymbol);
            break;
          }
          // At the very start of the text a unary operator is written bare, and a binary one gets
          // only a trailing space.
          if (0 == sb.length()) {
            if (1 == operator.arity) {
              sb.append(operatorSymbol);
            } else {
              sb.append(operatorSymbol).append(" ");
            }
          } else {
            if (1 == operator.arity) {
              // A unary operator right after another operator or an opening parenthesis gets no
              // leading space. For example, '(' then a unary '-' then 3 gives "(-3".
              if (null != lastAppenedToken && lastAppenedToken.type == 15) {
                sb.append(operatorSymbol);
                break;
              }
              if (null != lastAppenedToken && lastAppenedToken.type == 17) {
                sb.append(operatorSymbol);
                break;
              }
              // Any other unary operator gets a space before it, and the operand follows directly.
              sb.append(" ").append(operatorSymbol);
            } else {
              // Binary operators are spaced on both sides, so 2, '+', 3 gives "2 + 3".
              sb.append(" ").append(operatorSymbol).append(" ");
            }
          }
        }
        break;

        // function
        case 16: {
          FunctionToken functionToken = (FunctionToken) token;
          sb.append(functionToken.function.getName());
        }
        break;

        // opening parenthesis
        case 17: {
          OpenParenthesesToken openParenthesesToken = (OpenParenthesesToken) token;
          sb.append("(");
        }
        break;

        // closing parenthesis
        case 18: {
          CloseParenthesesToken closeParenthesesToken = (CloseParenthesesToken) token;
          sb.append(")");
        }
        break;

        // argument separator
        case 19: {
          // A space always follows the separator. With the default COMMA, the arguments 1 and 2
          // render as "1, 2".
          sb.append(grammarDefinition.argumentSeparatorSymbol.getSymbol());
          sb.append(" ");
        }
        break;

        // letter
        case 20: {
          LetterToken letterToken = (LetterToken) token;
          // An upper-case letter is spaced from any earlier token except an operator, so "2" then
          // "K" gives "2 K". Lower-case letters always attach directly.
          if (
              letterToken.upperCase &&
              null != lastAppenedToken &&
              lastAppenedToken.type != 15
          ) {
            sb.append(" ");
          }
          sb.append(letterToken.text);
        }
        break;

        // comment
        case 21: {
          CommentToken commentToken = (CommentToken) token;
          // The text before the left curly symbol is written first. With the default COLON, "Rent"
          // renders as "Rent: ".
          sb.append(commentToken.text);
          sb.append(grammarDefinition.leftCurlySymbol.getSymbol());
          sb.append(" ");
        }
        break;

        // end of comment
        case 22: {
          CommentToken commentToken = (CommentToken) token;
          // Mirror of the case above. With the default SEMICOLON, the text "note" renders as "
          // ;note".
          sb.append(" ");
          sb.append(grammarDefinition.rightCurlySymbol.getSymbol());
          sb.append(commentToken.text);
        }
        break;

        // subtotal
        case 23: {
          sb.append(executionContext.getSubtotalKeyword());
        }
        break;

        // integer exponent
        case 24: {
          // Only the first token of the expression gets a trailing space after the symbol.
          if (index == 1) {
            sb.append(grammarDefinition.integerExponentSymbol.getSymbol());
            sb.append(" ");
          } else {
            sb.append(grammarDefinition.integerExponentSymbol.getSymbol());
          }
        }
        break;
      }
      // Runs for every token, matched or not, so each spacing check above sees the token read just
      // before.
      lastAppenedToken = token;
    }
    return sb.toString();
  }

  /**
   * Filled during class initialization, which completes before render first runs even though the
   * field is declared after it.
   */
  private static final HashSet<String> OPERATOR_SYMBOLS = new HashSet<>(Arrays.asList(
      new String[] {
          "~",
          "C",
          "P",
          "!",
          "^",
          "\u221a"
      }
      ));
}
