/*
 * Holds the settings for one calculation run together with per-line formulas, parsed expressions
 * and results, plus variables and constants. The static factories read every setting from
 * AppPreferences, build the grammar and load built-in and user-defined constants matching the
 * number mode. As lines are evaluated, setResult records each one by line number and drops any
 * cached parse. The line predicates lazily parse and cache an Expression from the stored formula.
 * calculateSubtotal then walks backward over those records to feed a summary accumulator.
 */
package com.aldelio.notecal.engine;

import app.startup.AppPreferences;
import app.startup.SettingKey;

import com.google.gson.JsonParser;

import app.calc.render.AngleUnit;
import app.calc.render.Expression;
import app.calc.render.FormatException;
import app.calc.render.GrammarDefinition;
import app.calc.render.NumberType;
import app.calc.render.ReservedNames;

import app.calc.NumericResult;
import app.calc.StatisticsAccumulator;
import app.calc.SummaryType;
import app.calc.TaxedStatistics;
import app.calc.ValueAccumulator;

import constants.DefaultConstants;

import com.google.gson.JsonObject;

import text.StringUtils;

import com.aldelio.notecal.engine.function.JsLibrary;

import android.text.TextUtils;
import android.util.SparseArray;

import com.aldelio.notecal.model.ResultFormat;
import com.aldelio.notecal.model.RoundingMode;
import com.aldelio.notecal.model.UserDefinedConstant;
import com.aldelio.notecal.model.UserDefinedConstantManager;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ExecutionContext {

  private final GrammarDefinition grammarDefinition;

  private final NumberType calculationMode;

  private final MathContext mathContext;

  private final RoundingMode roundingMode;

  private final AngleUnit trigonometryMode;

  /**
   * Formula text per line number, kept so an expression can be reparsed on demand.
   */
  private final SparseArray<String> formulas = new SparseArray<String>();

  /**
   * Lazily parsed expression cache; a null entry means the formula must be parsed again.
   */
  private final SparseArray<Expression> expressions = new SparseArray<Expression>();

  private final SparseArray<Number> results = new SparseArray<Number>();

  /**
   * Insertion-ordered, so iteration follows the order in which variables were added.
   */
  private final LinkedHashMap<String, Number> variables = new LinkedHashMap<String, Number>();

  private final HashMap<String, Number> constants = new HashMap<String, Number>();

  private final ResultFormat resultFormat;

  private final boolean zeroPadding;

  private final String taxRate;

  private final RoundingMode taxRoundingMode;

  private final int taxAccuracy;

  private final String subtotalKeyword;

  private final SummaryType summarizerType;

  private final boolean useJsLibMoment;

  private final boolean useJsLibUnderscore;

  /**
   * Holds the requested accuracy plus one once constructed; setScale overwrites it as given
   * without that offset.
   */
  private int scale;

  /**
   * Set by callers through setCalculated and reset to false by clear.
   */
  private boolean calculated = false;

  public ExecutionContext(GrammarDefinition grammarDefinition, NumberType calculationMode, AngleUnit trigonometryMode,
      ResultFormat resultFormat, String subtotalKeyword, int scale, RoundingMode roundingMode, boolean zeroPadding,
      String taxRate, RoundingMode taxRoundingMode, int taxAccuracy, SummaryType summarizerType, boolean useJsLibMoment, boolean useJsLibUnderscore) {
    this.grammarDefinition = grammarDefinition;
    this.calculationMode = calculationMode;
    this.trigonometryMode = trigonometryMode;
    this.resultFormat = resultFormat;
    this.subtotalKeyword = subtotalKeyword;
    // Example: an accuracy setting of 10 stores 11 here and gives a math context precision of 321
    // digits.
    this.scale = scale + 1;
    this.roundingMode = roundingMode;
    // Built once from the initial scale, so a later setScale does not change this precision.
    this.mathContext = new MathContext(this.scale + 310, this.roundingMode.getMode());
    this.zeroPadding = zeroPadding;
    this.taxRate = taxRate;
    this.taxRoundingMode = taxRoundingMode;
    this.taxAccuracy = taxAccuracy;
    this.summarizerType = summarizerType;
    this.useJsLibMoment = useJsLibMoment;
    this.useJsLibUnderscore = useJsLibUnderscore;
  }

  public static ExecutionContext newInstance() {
    GrammarDefinition grammar;
    String json = AppPreferences.INSTANCE.getString(SettingKey.GRAMMAR_DEFINITION);
    // An unset or empty grammar setting falls back to a default GrammarDefinition instead of
    // parsing JSON.
    if (TextUtils.isEmpty(json)) {
      grammar = new GrammarDefinition();
    } else {
      grammar = GrammarDefinition.fromSettings((JsonObject) JsonParser.parseString(json));
    }
    return newInstance(grammar, ((ResultFormat) AppPreferences.INSTANCE.getValue(SettingKey.COMPUTATION_FORMAT)));
  }

  public static ExecutionContext newInstance(GrammarDefinition grammarDefinition, ResultFormat resultText) {
    int scale = 0;
    RoundingMode roundingMode = (RoundingMode) AppPreferences.INSTANCE.getValue(SettingKey.COMPUTATION_ROUND_BEHAVIOR);
    AngleUnit trigonometryMode = (AngleUnit) AppPreferences.INSTANCE.getValue(SettingKey.COMPUTATION_ANGLE_MODE);
    NumberType calculationMode = (NumberType) AppPreferences.INSTANCE.getValue(SettingKey.COMPUTATION_CALCULATION_MODE);
    // Each number mode has its own accuracy setting; any other mode keeps a scale of 0.
    if (calculationMode == NumberType.DOUBLE) {
      scale = AppPreferences.INSTANCE.getInt(SettingKey.COMPUTATION_ACCURACY);
    } else if (calculationMode == NumberType.BIG_DECIMAL) {
      scale = AppPreferences.INSTANCE.getInt(SettingKey.COMPUTATION_ACCURACY_BIG_DECIMAL);
    }
    boolean zeroPadding = AppPreferences.INSTANCE.getBoolean(SettingKey.COMPUTATION_ZERO_PADDING);
    // Trimmed so surrounding whitespace in the setting does not affect the stored subtotal
    // keyword.
    String keyword = AppPreferences.INSTANCE.getString(SettingKey.COMPUTATION_SUBTOTAL_KEYWORD).trim();
    String taxRate = AppPreferences.INSTANCE.getString(SettingKey.TAX_RATE);
    RoundingMode taxRoundingMode = (RoundingMode) AppPreferences.INSTANCE.getValue(SettingKey.TAX_ROUND_BEHAVIOR);
    int taxAccuracy = AppPreferences.INSTANCE.getInt(SettingKey.TAX_ACCURACY);
    SummaryType summarizerType = (SummaryType) AppPreferences.INSTANCE.getValue(SettingKey.COMPUTATION_SUMMARIZER);
    boolean useJsLibMoment = AppPreferences.INSTANCE.getBoolean(SettingKey.USE_JS_LIB_MOMENT);
    boolean useJsLibUnderscore = AppPreferences.INSTANCE.getBoolean(SettingKey.USE_JS_LIB_UNDERSCORE);

    ExecutionContext ec = new ExecutionContext(grammarDefinition, calculationMode, trigonometryMode, resultText, keyword, scale, roundingMode,
        zeroPadding, taxRate, taxRoundingMode, taxAccuracy, summarizerType, useJsLibMoment, useJsLibUnderscore);

    if (calculationMode == NumberType.DOUBLE) {
      ec.addConstants(DefaultConstants.DOUBLE_CONSTANTS);
    } else {
      ec.addConstants(DefaultConstants.BIG_DECIMAL_CONSTANTS);
    }

    // User constants are added after the built-in ones, so a user constant with the same name
    // replaces the default; a value that does not parse as a number throws NumberFormatException
    // out of this factory.
    for (UserDefinedConstant udc : UserDefinedConstantManager.load()) {
      if (calculationMode == NumberType.DOUBLE) {
        ec.addConstant(udc.getName(), Double.parseDouble(udc.getValue()));
      } else {
        ec.addConstant(udc.getName(), new BigDecimal(udc.getValue()));
      }
    }

    return ec;
  }

  public void addConstant(String name, Number value) {
    constants.put(name, value);
  }

  public void addConstants(Map<String, Number> map) {
    constants.putAll(map);
  }

  public void addVariable(String name, Number value) {
    variables.put(name, value);
  }

  public void addVariables(Map<String, Number> map) {
    variables.putAll(map);
  }

  /**
   * Accumulates the results of the lines above a subtotal line, up to the previous subtotal, and
   * returns the accumulator itself as the result.
   */
  public NumericResult calculateSubtotal(int subtotalLineNumber) {
    ValueAccumulator stack = null;

    SummaryType type = this.getSummarizerType();

    // The mode number passed to the accumulator depends on the summary type; HIDE and the default
    // branch use the same mode as TOTAL.
    switch (type) {
      case TOTAL:
        stack = new StatisticsAccumulator(this, 2);
        break;
      case AVERAGE:
        stack = new StatisticsAccumulator(this, 0);
        break;
      case STANDARD_DEVIATION:
        stack = new StatisticsAccumulator(this, 1);
        break;
      case VARIANCE:
        stack = new StatisticsAccumulator(this, 3);
        break;
      case HIDE:
        stack = new StatisticsAccumulator(this, 2);
        break;
      case TAX_INCLUDED:
        stack = new TaxedStatistics(this, 1);
        break;
      case TAX_EXCLUDED:
        stack = new TaxedStatistics(this, 0);
        break;
      default:
        stack = new StatisticsAccumulator(this, 2);
        break;
    }

    for (int lineNumber = subtotalLineNumber - 1; lineNumber > 0; lineNumber--) {
      if (this.isSubtotal(lineNumber)) {
        break;
      }

      if (this.calculationMode == NumberType.DOUBLE) {
        // Lines without a result, comment lines and assignments are skipped, so only displayed
        // computed values are summed.
        if (this.hasResult(lineNumber) && !this.isIntermediateExpression(lineNumber) && !this.isAssignment(lineNumber)) {
          stack.addValue(this.getResult(lineNumber), this.hasExponent(lineNumber));
        }
      } else if (this.calculationMode == NumberType.BIG_DECIMAL) {
        if (this.hasResult(lineNumber) && !this.isIntermediateExpression(lineNumber) && !this.isAssignment(lineNumber)) {
          stack.addValue(this.getResult(lineNumber), this.hasExponent(lineNumber));
        }
      }
    }
    return stack;
  }

  public void clear() {
    formulas.clear();
    expressions.clear();
    results.clear();
    // Iterates over a copy of the keys because removeVariable changes the map; names in
    // ReservedNames.CONSTANT_NAMES survive the clear.
    for (String name : new ArrayList<String>(variables.keySet())) {
      removeVariable(name);
    }
    // Constants are dropped entirely, so a cleared context has none until they are added again.
    constants.clear();

    calculated = false;
  }

  public NumberType getCalculationMode() {
    return calculationMode;
  }

  public Number getConstantValue(String name) {
    return constants.get(name);
  }

  public GrammarDefinition getGrammarDefinition() {
    return grammarDefinition;
  }

  public MathContext getMathContext() {
    return mathContext;
  }

  /**
   * Throws rather than returning null, so callers check hasResult first, as calculateSubtotal
   * does.
   */
  public Number getResult(int lineNumber) {
    Number result = this.results.get(lineNumber);
    if (result == null) {
      throw new RuntimeException(StringUtils.concat("Line:", lineNumber, " has no result"));
    }
    return result;
  }

  public ResultFormat getResultFormat() {
    return resultFormat;
  }

  public RoundingMode getRoundingMode() {
    return roundingMode;
  }

  public int getScale() {
    return scale;
  }

  public String getSubtotalKeyword() {
    return subtotalKeyword;
  }

  public SummaryType getSummarizerType() {
    return summarizerType;
  }

  public int getTaxAccuracy() {
    return taxAccuracy;
  }

  public String getTaxRate() {
    return taxRate;
  }

  public RoundingMode getTaxRoundingMode() {
    return taxRoundingMode;
  }

  public AngleUnit getTrigonometryMode() {
    return trigonometryMode;
  }

  public Number getVariableValue(String name) {
    return variables.get(name);
  }

  /**
   * Returns the live map, so changes made by the caller change this context's variables.
   */
  public LinkedHashMap<String, Number> getVariables() {
    return variables;
  }

  /**
   * Returns the line's volatile flag, which calculateSubtotal passes to the accumulator with each
   * value. A line with no formula, or one that fails to parse, gives false.
   */
  public boolean hasExponent(int lineNumber) {
    Expression expression = this.expressions.get(lineNumber);

    // Parses on first use and caches the expression; a failed parse is not cached, so it is tried
    // again on each call.
    if (expression == null) {
      String formula = this.formulas.get(lineNumber);
      if (formula == null) {
        return false;
      }
      try {
        expression = new Expression(this, formula);
        this.expressions.put(lineNumber, expression);
      } catch (Exception e) {
        return false;
      }
    }

    return expression.isVolatile();
  }

  public boolean hasResult(int lineNumber) {
    return this.results.get(lineNumber) != null;
  }

  public boolean isAssignment(int lineNumber) {
    Expression expression = this.expressions.get(lineNumber);
    if (expression == null) {
      String formula = this.formulas.get(lineNumber);
      if (formula == null) {
        return false;
      }
      try {
        expression = new Expression(this, formula);
        this.expressions.put(lineNumber, expression);
      } catch (Exception e) {
        return false;
      }
    }
    return expression.isAssignment();
  }

  public boolean isCalculated() {
    return calculated;
  }

  public boolean isConstant(String name) {
    return constants.containsKey(name);
  }

  /**
   * True when the line's formula parses as a comment line; used to keep such lines out of
   * subtotals.
   */
  public boolean isIntermediateExpression(int lineNumber) {
    Expression expression = this.expressions.get(lineNumber);
    if (expression == null) {
      String formula = this.formulas.get(lineNumber);
      if (formula == null) {
        return false;
      }
      try {
        expression = new Expression(this, formula);
        this.expressions.put(lineNumber, expression);
      } catch (Exception e) {
        return false;
      }
    }
    return expression.isCommentLine();
  }

  /**
   * True when the line parses as a range expression, which calculateSubtotal treats as the
   * boundary of a subtotal block.
   */
  public boolean isSubtotal(int lineNumber) {
    Expression expression = this.expressions.get(lineNumber);
    if (expression == null) {
      String formula = this.formulas.get(lineNumber);
      if (formula == null) {
        return false;
      }
      try {
        expression = new Expression(this, formula);
        this.expressions.put(lineNumber, expression);
      } catch (Exception e) {
        return false;
      }
    }

    // Checking for a range can itself throw FormatException, which is reported as not a subtotal.
    try {
      return expression.isRangeExpression();
    } catch (FormatException e) {
      return false;
    }
  }

  public boolean isUseJsLibMoment() {
    return useJsLibMoment;
  }

  public boolean isUseJsLibUnderscore() {
    return useJsLibUnderscore;
  }

  public boolean isVariable(String name) {
    return variables.containsKey(name);
  }

  public boolean isZeroPadding() {
    return zeroPadding;
  }

  public void removeVariable(String name) {
    // Reserved constant names are never removed, even on request.
    if (!ReservedNames.CONSTANT_NAMES.contains(name)) {
      variables.remove(name);
    }
  }

  public void setCalculated(boolean calculated) {
    this.calculated = calculated;
  }

  public void setResult(int lineNumber, String formula, Number result) {
    this.formulas.put(lineNumber, formula);
    // Clears any expression cached for the line so the new formula is parsed on next use.
    this.expressions.put(lineNumber, null);
    this.results.put(lineNumber, result);
  }

  public void setScale(int scale) {
    this.scale = scale;
  }

  /**
   * Maps a library to its setting; any other enum value gives false.
   */
  public boolean useJsLib(JsLibrary useJsLib) {
    switch (useJsLib) {
    case MOMENT:
      return this.useJsLibMoment;
    case UNDERSCORE:
      return this.useJsLibUnderscore;
    }
    return false;
  }
}
