/*
 * Holds the seven symbols of the expression grammar as final enum values. These are the left and
 * right comment delimiters, the decimal point, the argument separator, the list row symbol, the
 * thousands separator and the integer exponent. Alias fields point at the same values under other
 * names. Instances come from explicit symbols, from defaults or from a settings JSON. toSettings
 * writes that JSON under the same seven keys fromSettings reads, so the two round-trip. Equality
 * and hashing cover only the seven primary symbols.
 */
package app.calc.render;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;

import java.util.Objects;

public final class GrammarDefinition {

  /**
   * The seven primary symbols. Every other SeparatorSymbol field below is a copy of one of them,
   * and only these seven are saved, compared and hashed.
   */
  public final @NonNull
  SeparatorSymbol leftCurlySymbol;

  public final @NonNull
  SeparatorSymbol rightCurlySymbol;

  public final @NonNull
  SeparatorSymbol decimalPointSymbol;

  public final @NonNull
  SeparatorSymbol argumentSeparatorSymbol;

  public final @NonNull
  SeparatorSymbol listRowSymbol;

  public final @NonNull
  SeparatorSymbol thousandsSeparatorSymbol;

  public final @NonNull
  SeparatorSymbol integerExponentSymbol;

  /**
   * The same symbols under the names the engine, the keypad actions and the editor use: the label
   * ends at the left comment symbol, a comment starts at the right comment symbol, and the list row
   * symbol prefixes line references.
   */
  public final SeparatorSymbol labelSeparator;
  /**
   * Each alias is set once in the constructor from one primary symbol and is never saved or
   * compared on its own.
   */
  public final SeparatorSymbol leftCommentDef;
  public final SeparatorSymbol commentStart;
  public final SeparatorSymbol rightComment;
  public final SeparatorSymbol decimalSeparator;
  public final SeparatorSymbol decimalPoint;
  public final SeparatorSymbol argumentSeparator;
  public final SeparatorSymbol lineReferencePrefix;
  public final SeparatorSymbol lineReferenceOperator;
  public final SeparatorSymbol lineReference;
  public final SeparatorSymbol statementReferenceAnswerDef;
  public final SeparatorSymbol groupingSeparator;
  public final SeparatorSymbol thousandsSeparator;
  public final SeparatorSymbol intermediateExpression;
  public final SeparatorSymbol delimiter;

  /**
   * Defaults in constructor order. The argument and thousands separators are both COMMA, which is
   * the case ExpressionFormatter handles by not grouping argument numbers.
   */
  public GrammarDefinition() {
    this(
        SeparatorSymbol.COLON,
        SeparatorSymbol.SEMICOLON,
        SeparatorSymbol.PERIOD,
        SeparatorSymbol.COMMA,
        SeparatorSymbol.DOLLAR,
        SeparatorSymbol.COMMA,
        SeparatorSymbol.AT_SIGN
    );
  }

  /**
   * Parameters follow the order of the primary fields and of the keys toSettings writes. The
   * symbols are stored as given, with no check that two roles differ.
   */
  public GrammarDefinition(
      @NonNull SeparatorSymbol leftCurlySymbol,
      @NonNull SeparatorSymbol rightCurlySymbol,
      @NonNull SeparatorSymbol decimalPointSymbol,
      @NonNull SeparatorSymbol argumentSeparatorSymbol,
      @NonNull SeparatorSymbol listRowSymbol,
      @NonNull SeparatorSymbol thousandsSeparatorSymbol,
      @NonNull SeparatorSymbol integerExponentSymbol
  ) {
    this.leftCurlySymbol = leftCurlySymbol;
    this.rightCurlySymbol = rightCurlySymbol;
    this.decimalPointSymbol = decimalPointSymbol;
    this.argumentSeparatorSymbol = argumentSeparatorSymbol;
    this.listRowSymbol = listRowSymbol;
    this.thousandsSeparatorSymbol = thousandsSeparatorSymbol;
    this.integerExponentSymbol = integerExponentSymbol;
    // Aliases fall into groups. labelSeparator and leftCommentDef take the left curly symbol, and
    // commentStart and rightComment the right one. Four line-reference names take the list row
    // symbol, and intermediateExpression and delimiter take the integer exponent symbol.
    this.labelSeparator = leftCurlySymbol;
    this.leftCommentDef = leftCurlySymbol;
    this.commentStart = rightCurlySymbol;
    this.rightComment = rightCurlySymbol;
    this.decimalSeparator = decimalPointSymbol;
    this.decimalPoint = decimalPointSymbol;
    this.argumentSeparator = argumentSeparatorSymbol;
    this.lineReferencePrefix = listRowSymbol;
    this.lineReferenceOperator = listRowSymbol;
    this.lineReference = listRowSymbol;
    this.statementReferenceAnswerDef = listRowSymbol;
    this.groupingSeparator = thousandsSeparatorSymbol;
    this.thousandsSeparator = thousandsSeparatorSymbol;
    this.intermediateExpression = integerExponentSymbol;
    this.delimiter = integerExponentSymbol;
  }

  /**
   * Each key must hold an enum constant name, as toSettings writes it. A missing key makes get
   * return null, which fails on getAsString. An unknown name makes valueOf throw
   * IllegalArgumentException.
   */
  public static GrammarDefinition fromSettings(JsonObject g) {
    return new GrammarDefinition(
        SeparatorSymbol.valueOf(g.get("lc").getAsString()),
        SeparatorSymbol.valueOf(g.get("rc").getAsString()),
        SeparatorSymbol.valueOf(g.get("dp").getAsString()),
        SeparatorSymbol.valueOf(g.get("as").getAsString()),
        SeparatorSymbol.valueOf(g.get("lr").getAsString()),
        SeparatorSymbol.valueOf(g.get("ts").getAsString()),
        SeparatorSymbol.valueOf(g.get("ie").getAsString())
    );
  }

  /**
   * Compares by identity, which is enough for enum constants. An empty names list gives false.
   */
  public static boolean containsSymbol(SeparatorSymbol symbol, SeparatorSymbol... names) {
    for (SeparatorSymbol i : names) {
      if (symbol == i) {
        return true;
      }
    }
    return false;
  }

  /**
   * True when symbol is identical to any of others, which GrammarPreferenceActivity counts as a
   * clash.
   */
  public static boolean isDuplicated(SeparatorSymbol symbol, SeparatorSymbol... others) {
    return containsSymbol(symbol, others);
  }

  public SeparatorSymbol getSymbolLeftComment() {
    return leftCurlySymbol;
  }

  public SeparatorSymbol getSymbolRightComment() {
    return rightCurlySymbol;
  }

  public SeparatorSymbol getSymbolDecimalPoint() {
    return decimalPointSymbol;
  }

  public SeparatorSymbol getSymbolArgumentSeparator() {
    return argumentSeparatorSymbol;
  }

  public SeparatorSymbol getSymbolLineReference() {
    return listRowSymbol;
  }

  public SeparatorSymbol getSymbolThousandsSeparator() {
    return thousandsSeparatorSymbol;
  }

  public SeparatorSymbol getSymbolIntermediateExpression() {
    return integerExponentSymbol;
  }

  // Replaces the list row symbol; all other symbols are kept
  @NonNull
  public GrammarDefinition withThousandsSeparator(@NonNull SeparatorSymbol thousandsSeparatorSymbol) {
    // The argument fills the list row position, while this object's own thousands separator is
    // passed on unchanged. Calling it with SHARP on the default grammar yields list row '#' and
    // thousands ','.
    return new GrammarDefinition(
        leftCurlySymbol,
        rightCurlySymbol,
        decimalPointSymbol,
        argumentSeparatorSymbol,
        thousandsSeparatorSymbol,
        this.thousandsSeparatorSymbol,
        integerExponentSymbol
    );
  }

  /**
   * Stores each symbol by constant name. The default grammar gives lc COLON, rc SEMICOLON, dp
   * PERIOD, as COMMA, lr DOLLAR, ts COMMA and ie AT_SIGN.
   */
  public JsonObject toSettings() {
    JsonObject r = new JsonObject();
    r.addProperty("lc", leftCurlySymbol.name());
    r.addProperty("rc", rightCurlySymbol.name());
    r.addProperty("dp", decimalPointSymbol.name());
    r.addProperty("as", argumentSeparatorSymbol.name());
    r.addProperty("lr", listRowSymbol.name());
    r.addProperty("ts", thousandsSeparatorSymbol.name());
    r.addProperty("ie", integerExponentSymbol.name());
    return r;
  }

  /**
   * The settings JSON that fromSettings reads, as GrammarPreferenceActivity saves it.
   */
  public JsonObject toJson() {
    return toSettings();
  }

  /**
   * Only the seven primary symbols are compared. The aliases are derived from them in the
   * constructor, so they agree whenever these do.
   */
  @Override
  public final boolean equals(final Object o) {
    if (this == o) {
      return true;
    }
    if (null == o || GrammarDefinition.class != o.getClass()) {
      return false;
    }
    GrammarDefinition that = (GrammarDefinition) o;
    return leftCurlySymbol == that.leftCurlySymbol &&
        rightCurlySymbol == that.rightCurlySymbol &&
        decimalPointSymbol == that.decimalPointSymbol &&
        argumentSeparatorSymbol == that.argumentSeparatorSymbol &&
        listRowSymbol == that.listRowSymbol &&
        thousandsSeparatorSymbol == that.thousandsSeparatorSymbol &&
        integerExponentSymbol == that.integerExponentSymbol;
  }

  /**
   * Hashes the same seven fields equals compares, so equal grammars share a hash code.
   */
  @Override
  public final int hashCode() {
    return Objects.hash(
        leftCurlySymbol,
        rightCurlySymbol,
        decimalPointSymbol,
        argumentSeparatorSymbol,
        listRowSymbol,
        thousandsSeparatorSymbol,
        integerExponentSymbol
    );
  }
}
