/*
 * Lists the characters a grammar role can use, each with a Unicode code point and a label
 * resource. Helpers render the code point as text and escape it for regular expressions. Fixed
 * arrays group the constants for choosing a decimal point or any other role. toString and
 * fromString convert between a constant and its display text.
 */
package app.calc.render;

import com.aldelio.notecal.R;

import app.util.CommonUtils;

public enum SeparatorSymbol {
  COMMA(R.string.comma, 0x002C),
  PERIOD(R.string.period, 0x002E),
  COLON(R.string.colon, 0x003A),
  SEMICOLON(R.string.semicolon, 0x003B),
  AT_SIGN(R.string.at_sign, 0x0040),
  DOLLAR(R.string.dollar, 0x0024),
  SHARP(R.string.sharp, 0x0023),
  SINGLE_QUOTATION(R.string.single_quotation, 0x0027),
  DOUBLE_QUOTATION(R.string.double_quotation, 0x0022),
  QUESTION(R.string.question, 0x003F),
  GRAVE_ACCENT(R.string.grave_accent, 0x0060),
  ;

  private final int labelResource;

  /**
   * Unicode code point; getSymbol turns it into a string and fromString matches against it.
   */
  public final int symbol;

  SeparatorSymbol(int descResource, int symbol) {
    this.labelResource = descResource;
    this.symbol = symbol;
  }

  public String getSymbol() {
    return String.valueOf(Character.toChars(this.symbol));
  }

  /**
   * PERIOD, DOLLAR and QUESTION are regex metacharacters, and a backslash before a non-letter such
   * as '"' is also read as a literal.
   */
  public String getEscapedSymbolForRegex() {
    if (
        this == PERIOD ||
            this == DOLLAR ||
            this == DOUBLE_QUOTATION ||
            this == QUESTION
    ) {
      return "\\" + getSymbol();
    } else {
      return getSymbol();
    }
  }

  public static final SeparatorSymbol[] DECIMAL_POINT_SYMBOLS = new SeparatorSymbol[] {
      SeparatorSymbol.PERIOD,
      SeparatorSymbol.COMMA
  };

  /**
   * All eleven constants, with PERIOD and COMMA first; OTHER_SYMBOLS is this list without those
   * two.
   */
  public static final SeparatorSymbol[] SEPARATOR_SYMBOLS = new SeparatorSymbol[] {
      SeparatorSymbol.PERIOD,
      SeparatorSymbol.COMMA,
      SeparatorSymbol.COLON,
      SeparatorSymbol.SEMICOLON,
      SeparatorSymbol.AT_SIGN,
      SeparatorSymbol.DOLLAR,
      SeparatorSymbol.SHARP,
      SeparatorSymbol.SINGLE_QUOTATION,
      SeparatorSymbol.DOUBLE_QUOTATION,
      SeparatorSymbol.QUESTION,
      SeparatorSymbol.GRAVE_ACCENT,
  };

  public static final SeparatorSymbol[] OTHER_SYMBOLS = new SeparatorSymbol[] {
      SeparatorSymbol.COLON,
      SeparatorSymbol.SEMICOLON,
      SeparatorSymbol.AT_SIGN,
      SeparatorSymbol.DOLLAR,
      SeparatorSymbol.SHARP,
      SeparatorSymbol.SINGLE_QUOTATION,
      SeparatorSymbol.DOUBLE_QUOTATION,
      SeparatorSymbol.QUESTION,
      SeparatorSymbol.GRAVE_ACCENT,
  };

  public int getLabelResource() {
    return labelResource;
  }

  /**
   * Reads the first code point of the text before the first space. This matches toString's
   * symbol-first output, so "$  label" gives DOLLAR. Unmatched text returns null, and empty text
   * or text starting with a space throws.
   */
  public static SeparatorSymbol fromString(String s) {
    int codePointAt = s.split(" ")[0].codePointAt(0);
    for (SeparatorSymbol separatorSymbol : SeparatorSymbol.values()) {
      if (separatorSymbol.symbol == codePointAt) {
        return separatorSymbol;
      }
    }
    return null;
  }

  @Override
  public String toString() {
    return getSymbol() + "  " + CommonUtils.getString2(labelResource);
  }
}
