/*
 * Pairs each of two marker characters with its one-character string form, built once in the
 * constructor so both forms can be read without conversion.
 */
package com.aldelio.notecal.model;

@Deprecated
public enum LineReferenceSymbol {
  DOLLAR('$'),
  SHARP('#');
  
  private final char symbol;
  private final String symbolString;
  
  private LineReferenceSymbol(char symbol) {
    this.symbol = symbol;
    this.symbolString = String.valueOf(symbol);
  }
  
  public char getSymbol() {
    return symbol;
  }
  
  public String getSymbolAsString() {
    return symbolString;
  }
}
