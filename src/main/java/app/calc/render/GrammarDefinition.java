package app.calc.render;

import androidx.annotation.NonNull;

import R4.s_2;

import java.util.Objects;

/**
 * Immutable set of the seven symbols the grammar uses. Equality and hash compare all seven.
 */
public final class GrammarDefinition {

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
   * Defaults: colon and semicolon, period decimal point, comma for both argument and thousands
   * separators, dollar list row, at sign exponent. Because the argument and thousands separators
   * are both the comma, numbers used as arguments are rendered ungrouped.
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
  }

  /**
   * Reads each symbol by enum name under the keys toSettings writes. valueOf throws for a name
   * that matches no constant.
   */
  public static GrammarDefinition fromSettings(s_2 g) {
    return new GrammarDefinition(
        SeparatorSymbol.valueOf(g.o("lc").j()),
        SeparatorSymbol.valueOf(g.o("rc").j()),
        SeparatorSymbol.valueOf(g.o("dp").j()),
        SeparatorSymbol.valueOf(g.o("as").j()),
        SeparatorSymbol.valueOf(g.o("lr").j()),
        SeparatorSymbol.valueOf(g.o("ts").j()),
        SeparatorSymbol.valueOf(g.o("ie").j())
    );
  }

  /**
   * True when symbol is identical to any of names. An empty list gives false.
   */
  public static boolean containsSymbol(SeparatorSymbol symbol, SeparatorSymbol... names) {
    for (SeparatorSymbol i : names) {
      if (symbol == i) {
        return true;
      }
    }
    return false;
  }

  // Replaces the list row symbol; all other symbols are kept
  @NonNull
  public GrammarDefinition withThousandsSeparator(@NonNull SeparatorSymbol thousandsSeparatorSymbol) {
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
   * Stores enum names, so renaming a constant stops fromSettings from reading settings saved
   * earlier.
   */
  public s_2 toSettings() {
    s_2 r = new s_2();
    r.n("lc", leftCurlySymbol.name());
    r.n("rc", rightCurlySymbol.name());
    r.n("dp", decimalPointSymbol.name());
    r.n("as", argumentSeparatorSymbol.name());
    r.n("lr", listRowSymbol.name());
    r.n("ts", thousandsSeparatorSymbol.name());
    r.n("ie", integerExponentSymbol.name());
    return r;
  }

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
