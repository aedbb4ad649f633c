/*
 * Drains an ExpressionTokenizer into a list when constructed, then rewrites that list in two
 * passes before serving it through a cursor. The first pass removes each implicit operator that
 * sits directly next to a run of token types 17, 20, 18. The second pass runs only when an "="
 * operator was seen. It folds the tokens before the first "=" at index 2 or later into one
 * LetterToken. All of this happens in the constructor; hasNext and next only read the finished
 * tokens list through position.
 */
package com.aldelio.notecal.engine.tokenizer;

import java.util.ArrayList;
import java.util.Iterator;

public final class TokenIterator implements Iterator<Token>
{
  /**
   * Final token sequence, filled once by the constructor; next() reads it by index and never
   * removes from it.
   */
  public final ArrayList<Token> tokens = new ArrayList<>();

  /**
   * Index of the token next() returns; hasNext() turns false once it reaches tokens.size().
   */
  public int position = 0;

  public TokenIterator(ExpressionTokenizer tokenizer)
  {
    ArrayList<Token> list = new ArrayList<>();
    // Set when a type 15 token, read as an OperatorToken, has the symbol "="; without it the
    // renaming pass below is skipped.
    boolean containsEqualSign = false;
    for (;;)
    {
      if (tokenizer.hasNext())
      {
        try
        {
          Token token = tokenizer.next();
          if (token.type == 15 && "=".equals(((OperatorToken) token).operator.symbol))
          {
            containsEqualSign = true;
          }
          list.add(token);
        }
        catch (Exception e)
        {
          // Anything thrown by the tokenizer or by the cast above aborts construction as an
          // unchecked exception. This includes a ClassCastException for a type 15 token that is
          // not an OperatorToken.
          throw new RuntimeException(e);
        }
      }
      else
      {
        break;
      }
    }

    // Matched entries are set to null rather than removed, so indices stay stable during the scan,
    // and isTokenAt treats null as no match. For [17, 20, 18, implicit], the backward check at i =
    // 3 nulls all four.
    for (int i = 0; i < list.size(); i++)
    {
      // drop an implicit operator together with a (17, 20, 18) token group right after or right before it
      if (list.get(i) != null && list.get(i).type == 15 && ((OperatorToken) list.get(i)).operator.isImplicit())
      {
        // Both checks run independently, so an implicit operator with a matching group on each
        // side nulls seven entries.
        if (isTokenAt(i + 1, list, 17) && isTokenAt(i + 2, list, 20) && isTokenAt(i + 3, list, 18))
        {
          list.set(i, null);
          list.set(i + 1, null);
          list.set(i + 2, null);
          list.set(i + 3, null);
        }

        if (isTokenAt(i - 1, list, 18) && isTokenAt(i - 2, list, 20) && isTokenAt(i - 3, list, 17))
        {
          list.set(i, null);
          list.set(i - 1, null);
          list.set(i - 2, null);
          list.set(i - 3, null);
        }
      }
    }

    // Compacting lets the renaming pass index neighbours without null gaps.
    ArrayList<Token> cleanList = new ArrayList<>();
    for (Token token : list)
    {
      if (token != null)
        cleanList.add(token);
    }

    if (containsEqualSign)
    {
      // convert variables/constants before = sign to a symbol
      int firstEqualPos = -1;
      // Takes the first "=" at index 2 or later, so an "=" at index 0 or 1 is passed over. The
      // null test never fails here because cleanList was just compacted.
      for (int i = 0; i < cleanList.size(); i++)
      {
        if (cleanList.get(i) != null && cleanList.get(i).type == 15 && "=".equals(((OperatorToken) cleanList.get(i)).operator.symbol) && i >= 2)
        {
          firstEqualPos = i;
          break;
        }
      }

      if (firstEqualPos >= 2)
      {
        ArrayList<Token> variableList = new ArrayList<>();
        // Walks the tokens left of the "=", collecting name parts in variableList. Every break out
        // of this loop, except the one after the rewrite, leaves cleanList unchanged.
        LOOP_ALPHABET:
        for (int i = 0; i < firstEqualPos; i++)
        {
          Token token = cleanList.get(i);
          switch (token.type)
          {
            case 15:
              // an implicit operator between two touching tokens belongs to the name
              try
              {
                // At i = 0, get(i - 1) throws and the catch ends the walk. An implicit operator is
                // dropped only when its neighbours touch, for example previous ending at 5 and
                // following starting at 5.
                if (((OperatorToken) token).operator.isImplicit())
                {
                  Token previous = cleanList.get(i - 1);
                  Token following = cleanList.get(i + 1);
                  if (previous.endPos == following.startPos)
                  {
                    continue;
                  }
                }
                break LOOP_ALPHABET;
              }
              catch (Exception e)
              {
                break LOOP_ALPHABET;
              }

            // Type 21 tokens add nothing to the name, but they still fall in the range nulled by
            // the rewrite.
            case 21:
              continue;

            case 1:
            case 2:
            case 3:
            case 4:
            case 7:
            case 16:
            case 20:
            case 23:
              // Parts are only collected until the token right before the "=" is reached; only
              // then is the name built and written.
              if (i == firstEqualPos - 1)
              {
                variableList.add(cleanList.get(i));

                // Rebuilds text for each part: numbers of types 2, 4 and 3 get their 0x, 0b or 0o
                // prefix back, and type 23 contributes the context's subtotal keyword.
                StringBuilder sb = new StringBuilder();
                for (Token tkn : variableList)
                {
                  switch (tkn.type)
                  {
                    case 7:
                      VariableToken var = (VariableToken) tkn;
                      sb.append(var.name);
                      break;

                    case 16:
                      FunctionToken fn = (FunctionToken) tkn;
                      sb.append(fn.function.getName());
                      break;

                    case 23:
                      sb.append(tokenizer.context.getSubtotalKeyword());
                      break;

                    case 2:
                      NumberToken hex = (NumberToken) tkn;
                      sb.append("0x").append(hex.text);
                      break;

                    case 4:
                      NumberToken bin = (NumberToken) tkn;
                      sb.append("0b").append(bin.text);
                      break;

                    case 3:
                      NumberToken oct = (NumberToken) tkn;
                      sb.append("0o").append(oct.text);
                      break;

                    case 20:
                      LetterToken letter = (LetterToken) tkn;
                      // An upper-case letter anywhere in the collected parts abandons the whole
                      // walk, so nothing is rewritten.
                      if (letter.upperCase)
                      {
                        break LOOP_ALPHABET;
                      }
                      else
                      {
                        sb.append(letter.text);
                      }
                      break;

                    case 1:
                      NumberToken number = (NumberToken) tkn;
                      sb.append(number.text);
                      break;
                  }
                }

                // Example: [x (7), 21, y (20, lower case), "=", 5] gives firstEqualPos 3. At i = 2
                // the name "xy" is built, entries 0 and 1 are nulled, and entry 2 becomes a
                // LetterToken from x's start to y's end, leaving [xy, "=", 5].
                for (int k = 0; k < i; k++)
                {
                  cleanList.set(k, null);
                }

                boolean upperCase = false;
                if (!variableList.isEmpty() && variableList.get(0).isLetter() && ((LetterToken) variableList.get(0)).upperCase)
                {
                  upperCase = true;
                }

                cleanList.set(i, new LetterToken(variableList.get(0).startPos, cleanList.get(i).endPos, sb.toString(), upperCase));
                break LOOP_ALPHABET;
              }
              else
              {
                variableList.add(cleanList.get(i));
              }
              break;

            // Any other type stops the walk with no rewrite.
            default:
              break LOOP_ALPHABET;
          }
        }

      }
    }


    // Skips the entries nulled by the rewrite.
    for (Token token : cleanList)
    {
      if(token != null) {
        tokens.add(token);
      }
    }

  }

  @Override
  public boolean hasNext()
  {
    return tokens.size() > position;
  }

  @Override
  public Token next()
  {
    // There is no end check here: past the end, ArrayList.get throws IndexOutOfBoundsException,
    // and position has already been incremented when it does.
    return tokens.get(position++);
  }

  @Override
  public void remove()
  {
    throw new UnsupportedOperationException("remove() not supported");
  }

  /**
   * Returns false for negative, out-of-range or null entries, which lets callers probe i - 3
   * through i + 3 without bounds checks.
   */
  public static boolean isTokenAt(int index, ArrayList<Token> tokenList, int type) {
    return index >= 0 && tokenList.size() > index && tokenList.get(index) != null && tokenList.get(index).type == type;
  }

}
