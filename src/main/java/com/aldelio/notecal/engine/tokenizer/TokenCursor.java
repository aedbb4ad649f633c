/*
 * Mutable read position, starting at 0, paired with a fixed function token.
 */
package com.aldelio.notecal.engine.tokenizer;

public final class TokenCursor {

  public final FunctionToken current;

  public int position = 0;

  public TokenCursor(FunctionToken current) {
    this.current = current;
  }

}
