/*
 * Turns one line of notebook text into tokens, rearranges them into reverse Polish order and
 * evaluates them against the shared ExecutionContext. The constructor tokenizes the line, may drop
 * a trailing operator, checks where '=' stands and runs toRPN; after that every member reads only
 * the fixed token arrays. evaluateDecimal and evaluateDouble walk parsedTokens with an operand
 * deque and compute the answer as BigDecimal or double. Either one stores an assigned variable in
 * the context only after the whole line has evaluated to a single answer. The remaining predicates
 * classify the line by its token types or by the result the context holds for lineIndex.
 */
package app.calc.render;

import operators.BigOperator;
import operators.BigOperators;
import operators.DoubleOperator;
import operators.DoubleOperators;
import operators.Operator;

import helper.WindowStyler;
import invocation.FunctionCall;
import app.util.CommonUtils;
import app.work2.KeypadLayoutController;

import com.aldelio.notecal.engine.ExecutionContext;
import com.aldelio.notecal.engine.utils.MathUtils;
import com.aldelio.notecal.engine.function.CalcFunction;
import com.aldelio.notecal.engine.tokenizer.ExpressionTokenizer;
import com.aldelio.notecal.engine.tokenizer.FunctionToken;
import com.aldelio.notecal.engine.tokenizer.LetterToken;
import com.aldelio.notecal.engine.tokenizer.LineReferenceToken;
import com.aldelio.notecal.engine.tokenizer.OperatorToken;
import com.aldelio.notecal.engine.tokenizer.PercentageToken;
import com.aldelio.notecal.engine.tokenizer.Token;
import com.aldelio.notecal.engine.tokenizer.TokenIterator;
import com.aldelio.notecal.engine.tokenizer.ValueToken;
import com.aldelio.notecal.engine.tokenizer.VariableToken;

import java.math.BigDecimal;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Stack;

/**
 * <pre>
 * The class is expression of a line.
 * 
 * The expression is split to tokens and converted to reverse Polish notation
 * on the constructor of this class, and evaluated later.
 * </pre>
 */
public final class Expression {
  /**
   * Every token the tokenizer produced, in source order, kept even when the constructor later
   * drops a trailing operator from tokens.
   */
  public final Token[] allTokens;
  /**
   * Tokens in source order after the trailing-operator trim; this is the array validated for '='
   * and converted by toRPN.
   */
  public final Token[] tokens;

  /** parsed tokens in reverse Polish notation. */
  public final Token[] parsedTokens;

  /**
   * Shared notebook state: evaluation reads and temporarily changes its scale, resolves operands
   * through it, and writes assigned variables into it.
   */
  public final ExecutionContext context;

  /**
   * Position of this line in the notebook; evaluation rejects line and percentage references above
   * it, and isError and isNotNumber look up this line's result by it.
   */
  public final int lineIndex;

  /**
   * constructor.
   *
   * @param lineIndex index of line on notebook
   * @param rawText raw text
   * @param context notebook's context
   */
  public Expression(int lineIndex, String rawText, ExecutionContext context) {
    // The TokenIterator is drained completely here, so tokenizer errors surface while
    // constructing, not while evaluating.
    var tokenList = new ArrayList<Token>();
    var it = new TokenIterator(new ExpressionTokenizer(context, rawText));
    while (it.hasNext()) {
      tokenList.add(it.next());
    }
    this.allTokens = tokenList.toArray(new Token[] {});

    // a trailing operator of this kind is dropped
    Token token = tokenList.isEmpty() ? null : (Token) WindowStyler.getFromEnd(tokenList, 1);
    // Only an operator token flagged commutative is dropped; if '+' is flagged that way, "1+2+"
    // keeps the tokens of "1+2", while any other trailing operator stays and is left to later
    // steps.
    if (token != null && token.type == 15 && ((OperatorToken) token).operator.commutative) {
      tokenList.remove(tokenList.size() - 1);
    }

    this.lineIndex = lineIndex;
    this.tokens = tokenList.toArray(new Token[] {});
    {
      // '=' must sit at index 1, so exactly one token can precede it: "x=5" passes, while "=5"
      // (index 0) and "a b=5" (index 2) throw. Every '=' is checked, so a valid line holds at most
      // one.
      for (int i = tokens.length - 1; i >= 0; i--) {
        var each = tokens[i];
        if (each.type == 15) {
          if ("=".equals(((OperatorToken) each).operator.symbol)) {
            if (i != 1) {
              throw new IllegalArgumentException("assignment operator's left operand must have only 1 LetterToken");
            }
          }
        }
      }
    }

    // Reverse Polish notation
    this.parsedTokens = toRPN(tokens);
    this.context = context;
  }

  /**
   * Passing Integer.MAX_VALUE as the line index means no int reference index can exceed it, so the
   * forward-reference checks in the evaluators never fire for such an expression.
   */
  public Expression(ExecutionContext context, String expression) {
    this(Integer.MAX_VALUE, expression, context);
  }

  // Shunting Yard algorithm
  private Token[] toRPN(Token[] inputTokens) {
    // Convert infix expression to postfix using the Shunting-yard algorithm.
    Stack<Token> stack = new Stack<>();
    // The output list receives tokens in postfix order; the Stack holds pending operators,
    // functions and left parentheses, with its top being the last element.
    List<Token> output = new ArrayList<>();
    for (Token token : inputTokens) {
      switch (token.type) {
        case 1:
        case 2:
        case 3:
        case 4:
        case 5:
        case 6:
        case 7:
        case 8:
        case 9:
        case 10:
        case 11:
        case 12:
        case 13:
        case 14:
        case 20:
        case 21:
        case 22:
        case 23:
        case 24:
          // Numbers, variables and the other plain tokens: simply push them to the output queue
          output.add(token);
          break;
        case 16:
          // Function: push it to the stack
          stack.add(token);
          break;
        case 17:
          // Left parenthesis: push it to the stack
          stack.push(token);
          break;
        case 19:
          // Until the token at the top of the stack is a left parenthesis, pop operators off the stack onto the output queue.
          // If no left parentheses are encountered, either the separator was misplaced or parentheses were mismatched.
          while (!stack.empty() && stack.peek().type != 17) {
            output.add(stack.pop());
          }

          if (stack.empty() || stack.peek().type != 17) {
            throw new IllegalArgumentException("Misplaced function separator ',' or mismatched parentheses");
          }
          break;
        case 15:
          // If the token is an operator, o1, then:
          // while there is an operator token, o2, at the top of the operator stack, and
          // either o1 is left-associative and its precedence is less than or equal to that of o2, or
          // o1 is right associative and its precedence is less than that of o2,
          // pop o2 off the operator stack, onto the output queue;
          // at the end of iteration push o1 onto the operator stack.
          while (!stack.empty() && stack.peek().type == 15) {
            OperatorToken currentOperator = (OperatorToken) token;
            Operator o2 = ((OperatorToken) stack.peek()).operator;
            Operator o1 = currentOperator.operator;

            // is unary operation and stack's top operator is binary operation
            if (o1.arity == 1 && o2.arity == 2) {
              break;
            }

            if (o1.rightAssociative && o1.precedence <= o2.precedence || !o1.rightAssociative && o1.precedence < o2.precedence) {
              output.add(stack.pop());
            } else {
              break;
            }
          }
          // Push the new operator onto the stack
          stack.push(token);
          break;
        case 18:
          // If the token is a right parenthesis:
          // Until the token at the top of the stack is a left parenthesis, pop operators off the stack onto the output queue
          while (stack.peek().type != 17) {
            output.add(stack.pop());
          }

          // Discard the left parentheses
          stack.pop();

          // If the token at the top of the stack is a function token, pop it onto the output queue.
          if (!stack.isEmpty() && stack.peek().type == 16) {
            // A function token directly below the discarded parenthesis follows its arguments:
            // "f(a,b)" becomes a, b, f.
            output.add(stack.pop());
          }
          break;
        default:
          throw new IllegalArgumentException("Unknown Token type encountered. This should not happen");
      }
    }

    // Draining the stack emits the remaining operators with the most recently stacked first; any
    // parenthesis still present means one was never closed.
    while (!stack.empty()) {
      Token element = stack.pop();
      if (element.type == 18 || element.type == 17) {
        throw new IllegalArgumentException("Mismatched parentheses detected. Please check the expression");
      } else {
        output.add(element);
      }
    }

    return output.toArray(new Token[] {});
  }

  public BigDecimal evaluateDecimal() {
    // Used as a stack: push and pollFirst both work at the head. Entries are raw tokens until an
    // operator or function converts them, BigDecimal results afterwards.
    var operandStack = new ArrayDeque<Object>();
    // Holds the pending assignment as first (name) and second (value); it is applied to the
    // context only after the final checks pass, so a line that fails leaves its variables
    // unchanged.
    KeypadLayoutController assignment = null;
    for (Token token : parsedTokens) {
      switch (token.type) {
        case 1:
        case 2:
        case 3:
        case 4:
        case 5:
        case 7:
        case 8:
        case 9:
        case 10:
        case 11:
        case 12:
        case 14:
        case 20:
          // Operand tokens stay unconverted here, which lets an operator treat a PercentageToken
          // differently from a plain value.
          operandStack.push(token);
          break;
        case 6: {
          LineReferenceToken lineRef = (LineReferenceToken) token;
          if (lineRef.lineIndex > lineIndex) {
            throw new IllegalStateException("Cannot refer the forward answer.");
          }
          operandStack.push(token);
          break;
        }
        case 13: {
          PercentageToken pttg = (PercentageToken) token;
          int lineNumber = Integer.parseInt(pttg.text);
          if (lineNumber > lineIndex) {
            throw new IllegalStateException("Cannot refer the forward answer.");
          }
          operandStack.push(token);
          break;
        }
        case 15: {
          @SuppressWarnings("unchecked") BigOperator operator = ((BigOperator) ((OperatorToken) token).operator);
          // Arity is checked against the whole deque, so operands from elsewhere on the line can
          // satisfy this count.
          if (operandStack.size() < operator.arity) {
            throw new IllegalArgumentException("Invalid number of operands available for '" + operator.symbol + "' operator");
          }
          if (operator == BigOperators.assign) {
            // In RPN the value is on top and the target below it: "x=5" arrives as x, 5, '='.
            Object valueObj = CommonUtils.popOperand(operandStack);
            BigDecimal valueD = CommonUtils.toBigDecimal(context, valueObj);
            Object nameObj = CommonUtils.popAssignmentTarget(operandStack);
            // A second target found beneath the first means more than one name was written left of
            // '='.
            Object nameObj2 = CommonUtils.popAssignmentTarget(operandStack);
            if (nameObj2 != null) {
              throw new IllegalArgumentException("assignment operator's left operand must have 1 LetterToken");
            }
            if (nameObj instanceof LetterToken lt) {
              String name = lt.text;
              if (ReservedNames.CONSTANT_NAMES.contains(name)) {
                throw new IllegalArgumentException(name + " is reserved word");
              }
              // The value is pushed back so an assignment line answers with the assigned value, as
              // in "x=5" giving 5.
              operandStack.push(valueD);
              assignment = new KeypadLayoutController(11, name, valueD);
            } else if (nameObj instanceof VariableToken vt) {
              String name = vt.name;
              if (ReservedNames.CONSTANT_NAMES.contains(name)) {
                throw new IllegalArgumentException(name + " is reserved word");
              }
              operandStack.push(valueD);
              assignment = new KeypadLayoutController(11, name, valueD);
            } else {
              throw new IllegalArgumentException("assignment operator's left operand must be LetterToken");
            }
          } else {
            if (operator.arity == 2) {
              Object right = CommonUtils.popOperand(operandStack);
              Object left = CommonUtils.popOperand(operandStack);

              // A missing left operand turns '+' or '-' into a sign: "-5" pops 5, finds nothing
              // below it, and pushes -5.
              if (left == null && operator.isAdditiveOrSubtractive()) {
                // unary plus or minus
                BigDecimal rightD;
                if (right instanceof PercentageToken) {
                  PercentageToken pttg = (PercentageToken) right;
                  rightD = pttg.toBigDecimal(context);
                } else {
                  rightD = CommonUtils.toBigDecimal(context, right);
                }
                if (operator.isSubtractive()) {
                  rightD = rightD.negate();
                }
                operandStack.push(rightD);
              } else if (right instanceof PercentageToken && operator.isAdditiveOrSubtractive()) {
                // a percentage added to or subtracted from a value is taken of that value
                if (left instanceof PercentageToken) {
                  PercentageToken leftPercentage = (PercentageToken) left;
                  PercentageToken rightPercentage = (PercentageToken) right;
                  double substitution;
                  if (operator.isAdditive()) {
                    substitution = leftPercentage.toRawValue(context) + rightPercentage.toRawValue(context);
                  } else {
                    substitution = leftPercentage.toRawValue(context) - rightPercentage.toRawValue(context);
                  }
                  right = PercentageToken.HUNDRED;

                  String substitutionStr = String.valueOf(substitution).replace(".", context.getGrammarDefinition().decimalPointSymbol.getSymbol());
                  operandStack.push(new PercentageToken((byte) 8, substitutionStr, -1, -1));
                } else {
                  BigDecimal leftD = CommonUtils.toBigDecimal(context, left);
                  // The percentage is taken of the left value: if 10% converts to 0.1, then 200 +
                  // 10% computes 200 + 200×0.1 = 220.
                  BigDecimal decimal = operator.apply(context, leftD, leftD.multiply(((PercentageToken) right).toBigDecimal(context)));
                  operandStack.push(decimal);
                }
              } else {
                // A percentage right operand raises the scale by two digits while it is converted
                // and applied (scale 10 becomes 12), which covers the division by 100. The finally
                // block restores the scale even when conversion or the operator throws.
                int originalScale = context.getScale();
                if (right instanceof PercentageToken) {
                  context.setScale(originalScale + 2);
                }

                try {
                  BigDecimal rightD = CommonUtils.toBigDecimal(context, right);
                  BigDecimal leftD = CommonUtils.toBigDecimal(context, left);
                  BigDecimal decimal = operator.apply(context, leftD, rightD);
                  operandStack.push(decimal);
                } finally {
                  if (right instanceof PercentageToken) {
                    context.setScale(originalScale);
                  }
                }
              }
            } else if (operator.arity == 1) {
              Object temp = CommonUtils.popOperand(operandStack);
              // Unary operators pop one operand and convert it before applying.
              @SuppressWarnings("unchecked") BigDecimal decimal = operator.apply(context, CommonUtils.toBigDecimal(context, temp));
              operandStack.push(decimal);
            }
          }
          break;
        }
        case 21:
        case 22:
        case 24:
          break;
        case 16: {
          FunctionToken functionToken = (FunctionToken) token;
          // The arguments are taken from the top of the deque, so they come off in reverse order;
          // reversing the parameter list afterwards restores left-to-right order. For f(a,b), b is
          // polled first, and the list reads a, b after the reverse.
          var call = new FunctionCall(6);

          final List<Object> parameters = call.arguments;
          CalcFunction cf = functionToken.function;
          // The variadic branch also accepts line references as arguments and converts value
          // tokens to doubles, while the fixed-count branch passes value tokens through
          // unconverted.
          if (cf.isVariadic()) {
            for (int i = 0; i < cf.getArgumentCount(); i++) {
              Object object1 = operandStack.pollFirst();
              if (object1 instanceof BigDecimal) {
                parameters.add((BigDecimal) object1);
              } else if (object1 instanceof LineReferenceToken) {
                parameters.add((LineReferenceToken) object1);
              } else if (object1 instanceof ValueToken) {
                call.addValue(((ValueToken) object1).toDouble(context));
              } else if (object1 instanceof Double) {
                call.addValue((Double) object1);
              }
            }
            Collections.reverse(parameters);
          } else {
            for (int i = 0; i < cf.getArgumentCount(); i++) {
              Object object1 = operandStack.pollFirst();
              if (object1 instanceof BigDecimal) {
                parameters.add((BigDecimal) object1);
              } else if (object1 instanceof ValueToken) {
                parameters.add((ValueToken) object1);
              } else if (object1 instanceof Double) {
                call.addValue((Double) object1);
              }
            }
            Collections.reverse(parameters);
          }
          // The function's result replaces its arguments on the deque as a single BigDecimal.
          BigDecimal decimal = cf.evaluateAsBigDecimal(call, context);
          operandStack.push(decimal);
          break;
        }
        default:
          throw new IllegalArgumentException("Unknown Token type encountered. This should not happen");
      }
    }

    // After letter tokens are pruned, exactly one item must remain; leftovers usually mean a
    // function received too many or too few arguments.
    CommonUtils.removeLetterTokens(operandStack);
    if (operandStack.size() != 1) {
      throw new IllegalArgumentException("Invalid number of items on the output queue. Might be caused by an invalid number of arguments for a function.");
    }
    Object answer = operandStack.pop();
    if (answer instanceof BigDecimal) {
      if (assignment != null) {
        // The variable becomes visible in the context only here, after the answer is confirmed, so
        // later lines read it and this line's own operands do not.
        context.addVariable((String) assignment.first, (Number) assignment.second);
      }
      return (BigDecimal) answer;
    } else if (answer instanceof ValueToken) {
      if (assignment != null) {
        context.addVariable((String) assignment.first, (Number) assignment.second);
      }
      // A lone operand token, as in a line holding just "42", is converted only at this point.
      return ((ValueToken) answer).toBigDecimal(context);
    }

    throw new IllegalStateException("answer must be BigDecimal or OperandToken");
  }

  public double evaluateDouble() {
    // Mirrors evaluateDecimal with double arithmetic; the deque holds tokens and Double results.
    var operandStack = new ArrayDeque<Object>();
    KeypadLayoutController assignment = null;
    for (Token token : parsedTokens) {
      switch (token.type) {
        case 1:
        case 2:
        case 3:
        case 4:
        case 5:
        case 7:
        case 8:
        case 9:
        case 10:
        case 11:
        case 12:
        case 14:
        case 20:
          operandStack.push(token);
          break;
        case 6: {
          LineReferenceToken lineRef = (LineReferenceToken) token;
          if (lineRef.lineIndex > lineIndex) {
            throw new IllegalStateException("Cannot refer the forward answer.");
          }
          operandStack.push(token);
          break;
        }
        case 13: {
          PercentageToken pttg = (PercentageToken) token;
          int lineNumber = Integer.parseInt(pttg.text);
          if (lineNumber > lineIndex) {
            throw new IllegalStateException("Cannot refer the forward answer.");
          }
          operandStack.push(token);
          break;
        }
        case 15: {
          // Operators here are cast to DoubleOperator, so only tokens whose operator objects
          // implement the double variant can be evaluated by this path.
          @SuppressWarnings("unchecked") DoubleOperator operator = ((DoubleOperator) ((OperatorToken) token).operator);
          if (operandStack.size() < operator.arity) {
            throw new IllegalArgumentException("Invalid number of operands available for '" + operator.symbol + "' operator");
          }

          if (operator == DoubleOperators.assign) {
            Object valueObj = CommonUtils.popOperand(operandStack);
            // As in the decimal path, the value is popped before the single assignment target is
            // looked up.
            double valueD = CommonUtils.toDouble(context, valueObj);
            Object nameObj = CommonUtils.popAssignmentTarget(operandStack);
            Object nameObj2 = CommonUtils.popAssignmentTarget(operandStack);
            if (nameObj2 != null) {
              throw new IllegalArgumentException("assignment operator's left operand must have 1 LetterToken");
            }
            if (nameObj instanceof LetterToken lt) {
              String name = lt.text;
              if (ReservedNames.CONSTANT_NAMES.contains(name)) {
                throw new IllegalArgumentException(name + " is reserved word");
              }
              operandStack.push(valueD);
              assignment = new KeypadLayoutController(11, name, valueD);
            } else if (nameObj instanceof VariableToken vt) {
              String name = vt.name;
              if (ReservedNames.CONSTANT_NAMES.contains(name)) {
                throw new IllegalArgumentException(name + " is reserved word");
              }
              operandStack.push(valueD);
              assignment = new KeypadLayoutController(11, name, valueD);
            } else {
              throw new IllegalArgumentException("assignment operator's left operand must be LetterToken");
            }
          } else {
            if (operator.arity == 2) {
              Object right = CommonUtils.popOperand(operandStack);
              Object left = CommonUtils.popOperand(operandStack);

              // Unary sign: with no left operand, "-5" pushes -5.0.
              if (left == null && operator.isAdditiveOrSubtractive()) {
                // unary plus or minus
                double rightD;
                if (right instanceof PercentageToken) {
                  PercentageToken pttg = (PercentageToken) right;
                  rightD = pttg.toDouble(context);
                } else {
                  rightD = CommonUtils.toDouble(context, right);
                }
                if (operator.isSubtractive()) {
                  rightD = -rightD;
                }
                operandStack.push(rightD);
              } else if (right instanceof PercentageToken && operator.isAdditiveOrSubtractive()) {
                // a percentage added to or subtracted from a value is taken of that value
                if (left instanceof PercentageToken) {
                  PercentageToken leftPercentage = (PercentageToken) left;
                  PercentageToken rightPercentage = (PercentageToken) right;
                  double substitution;
                  if (operator.isAdditive()) {
                    substitution = leftPercentage.toRawValue(context) + rightPercentage.toRawValue(context);
                  } else {
                    substitution = leftPercentage.toRawValue(context) - rightPercentage.toRawValue(context);
                  }
                  right = PercentageToken.HUNDRED;

                  String substitutionStr = String.valueOf(substitution).replace(".", context.getGrammarDefinition().decimalPointSymbol.getSymbol());
                  operandStack.push(new PercentageToken((byte) 8, substitutionStr, -1, -1));
                } else {
                  double leftD = CommonUtils.toDouble(context, left);
                  // Percentage of the left value without any scale change: if 10% converts to 0.1,
                  // then 200 - 10% computes 200 - 20 = 180.
                  double decimal = operator.apply(leftD, ((PercentageToken) right).toDouble(context) * leftD);
                  operandStack.push(decimal);
                }
              } else {
                // Doubles have no scale setting, so a percentage right operand is converted here
                // without the scale adjustment used in evaluateDecimal.
                double rightD = CommonUtils.toDouble(context, right);
                double leftD = CommonUtils.toDouble(context, left);
                double decimal = operator.apply(leftD, rightD);
                operandStack.push(decimal);
              }
            } else if (operator.arity == 1) {
              Object temp = CommonUtils.popOperand(operandStack);
              @SuppressWarnings("unchecked") double decimal = operator.apply(CommonUtils.toDouble(context, temp));
              operandStack.push(decimal);
            }
          }
          break;
        }
        case 21:
        case 22:
        case 24:
          break;
        case 16: {
          FunctionToken functionToken = (FunctionToken) token;
          var call = new FunctionCall(6);

          final List<Object> parameters = call.arguments;
          CalcFunction cf = functionToken.function;
          if (cf.isVariadic()) {
            for (int i = 0; i < cf.getArgumentCount(); i++) {
              Object object1 = operandStack.pollFirst();
              // An exhausted deque ends argument collection early, so the function receives only
              // the arguments that were available.
              if (object1 == null) {
                break;
              }
              if (object1 instanceof Double) {
                call.addValue((Double) object1);
              } else if (object1 instanceof LineReferenceToken) {
                parameters.add((LineReferenceToken) object1);
              } else if (object1 instanceof ValueToken) {
                call.addValue(((ValueToken) object1).toDouble(context));
              } else if (object1 instanceof BigDecimal) {
                parameters.add((BigDecimal) object1);
              }
            }
            Collections.reverse(parameters);
          } else {
            for (int i = 0; i < cf.getArgumentCount(); i++) {
              Object object1 = operandStack.pollFirst();
              if (object1 instanceof Double) {
                call.addValue((Double) object1);
              } else if (object1 instanceof ValueToken) {
                parameters.add((ValueToken) object1);
              } else if (object1 instanceof BigDecimal) {
                parameters.add((BigDecimal) object1);
              }
            }
            // Reversal restores the written argument order, as in evaluateDecimal.
            Collections.reverse(parameters);
          }
          double decimal = cf.evaluateAsDouble(call, context);
          operandStack.push(decimal);
          break;
        }
        default:
          throw new IllegalArgumentException("Unknown Token type encountered. This should not happen");
      }
    }

    // The same single-answer rule as the decimal path; the assignment is applied only once this
    // check passes.
    CommonUtils.removeLetterTokens(operandStack);
    if (operandStack.size() != 1) {
      throw new IllegalArgumentException("Invalid number of items on the output queue. Might be caused by an invalid number of arguments for a function.");
    }
    Object answer = operandStack.pop();
    if (answer instanceof Double) {
      if (assignment != null) {
        context.addVariable((String) assignment.first, (Number) assignment.second);
      }
      return (Double) answer;
    } else if (answer instanceof ValueToken) {
      if (assignment != null) {
        context.addVariable((String) assignment.first, (Number) assignment.second);
      }
      return ((ValueToken) answer).toDouble(context);
    }

    throw new IllegalStateException("answer must be Double or OperandToken");
  }

  /**
   * A single token of type 5 or 12 anywhere in parsedTokens marks the line volatile; the scan
   * stops at the first one found.
   */
  public boolean isVolatile() {
    for (Token each : parsedTokens) {
      byte eachType = each.type;
      if ((eachType == 5) || (eachType == 12)) {
        return true;
      }
    }
    return false;
  }

  /**
   * The constructor rejects any '=' that is not at index 1, so at most one survives and this
   * returns true exactly when the line contains '='.
   */
  public boolean isAssignment() {
    int assignCount = 0;
    for (Token each : parsedTokens) {
      if (each.type == 15) {
        if ("=".equals(((OperatorToken) each).operator.symbol)) {
          assignCount++;
        }
      }
    }
    return assignCount == 1;
  }

  /**
   * Whether the answer is shown in exponent notation, as for isVolatile.
   */
  public boolean usesAlternateFormat() {
    // Delegates to isVolatile, so both predicates always agree.
    return isVolatile();
  }

  /**
   * Lines left out of a note's total, as ExecutionContext.calculateSubtotal leaves them out:
   * intermediate expressions and assignments, and subtotal lines themselves.
   */
  public boolean isIgnored() {
    // The || operators short-circuit, so isRangeExpression runs only for lines that are neither
    // comment lines nor assignments; a malformed range makes the line count as not ignored instead
    // of throwing.
    try {
      return isCommentLine() || isAssignment() || isRangeExpression();
    } catch (FormatException e) {
      return false;
    }
  }

  /**
   * True when this line has no result recorded in its context, i.e. its evaluation failed.
   */
  public boolean isError() {
    // Depends on the context already holding results for this line; before evaluation has stored
    // one, this also reports true.
    return !context.hasResult(lineIndex);
  }

  /**
   * True when this line's result is NaN or infinite.
   */
  public boolean isNotNumber() {
    // A line with no result is reported as an error by isError, not here, so the two predicates
    // never both return true.
    if (!context.hasResult(lineIndex)) {
      return false;
    }
    Number result = context.getResult(lineIndex);
    return MathUtils.isNan(result) || MathUtils.isInfinite(result);
  }

  /**
   * @return true if this expression is comment line.
   */
  public boolean isCommentLine() {
    // Leading type-21 tokens are skipped; the first other token decides: type 24 gives true,
    // anything else false. An empty line or one made only of type-21 tokens gives false.
    for (Token token : parsedTokens) {
      byte type = token.type;
      if (type == 24) {
        return true;
      } else if (type != 21) {
        return false;
      }
    }
    return false;
  }

  public boolean isRangeExpression()
      throws FormatException {
    // Type-21 and type-22 tokens are not counted; every token other than 21, 22 or 23 counts
    // toward numberCount.
    int intersectCount = 0;
    int numberCount = 0;
    for (Token each : parsedTokens) {
      switch (each.type) {
        case 21:
        case 22: {
        } break;
        case 23: {
          intersectCount++;
        } break;
        default: {
          numberCount++;
        }
      }
    }

    // Exactly one type-23 token and nothing else counted gives true. One type-23 token together
    // with any counted token throws, and so does a second type-23 token; a line with none returns
    // false.
    if (intersectCount == 1) {
      if (numberCount != 0) {
        throw new FormatException();
      }
      return true;
    } else if (intersectCount > 1) {
      throw new FormatException();
    }
    return false;
  }
}
