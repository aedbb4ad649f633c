/*
 * Edit text that colours JavaScript-like source through a SyntaxHighlighter text watcher driven by
 * regular-expression rules. The two rule tables share the same patterns for numbers, keywords,
 * built-in function names, comments and quoted strings, and differ only in colour. The constructor
 * picks one table based on BigDecimalUtils.isLargeScreen.
 */
package com.aldelio.notecal.ui.view;

import app.syntax.SyntaxRule;

import app.math.BigDecimalUtils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;

import java.util.regex.Pattern;

import app.keypad2.SyntaxHighlighter;

public class JavascriptEditor extends androidx.appcompat.widget.AppCompatEditText {

  /**
   * Block comments match lazily across line breaks, and line comments run to the end of the line.
   * In strings a doubled quote counts as part of the text, so 'it''s' is a single match.
   */
  public static final SyntaxRule[] lightSyntaxRules = new SyntaxRule[] {
      new SyntaxRule(Pattern.compile("\\b(\\d*[.]?\\d+)\\b"), Color.BLUE), // ExpNumber
      new SyntaxRule(Pattern.compile("\\b(break|case|catch|continue|debugger|default|delete|do|else|finally|for|function|if|in|instanceof|new|return|switch|this|throw|try|typeof|var|void|while|with)\\b"), Color.rgb(13, 71, 161)), // Statement
      new SyntaxRule(Pattern.compile("\\b(isRef|val|vals|get|sin|asin|sinh|cos|acos|cosh|tan|atan|tanh|ln|lon2|log|sqrt|cbrt|floor|ceil|round|pow|exp|rup|rdown|rhup|abs)\\b"), Color.rgb(77, 182, 172)), // Function
      new SyntaxRule(Pattern.compile("/\\*(?:.|[\\n\\r])*?\\*/|//.*"), Color.rgb(189, 189, 189)), // Comment
      new SyntaxRule(Pattern.compile("\'((?:\'\'|[^\'])*)\'") , Color.rgb(171, 121, 103)), // String
      new SyntaxRule(Pattern.compile("\\\"((?:\\\"\\\"|[^\\\"])*)\\\"") , Color.rgb(171, 121, 103)), // String
  };

  public static final SyntaxRule[] darkSyntaxRules = new SyntaxRule[] {
      new SyntaxRule(Pattern.compile("\\b(\\d*[.]?\\d+)\\b"), Color.rgb(124, 77, 255)), // ExpNumber
      new SyntaxRule(Pattern.compile("\\b(break|case|catch|continue|debugger|default|delete|do|else|finally|for|function|if|in|instanceof|new|return|switch|this|throw|try|typeof|var|void|while|with)\\b"), Color.rgb(229, 57, 53)), // Statement
      new SyntaxRule(Pattern.compile("\\b(isRef|val|vals|get|sin|asin|sinh|cos|acos|cosh|tan|atan|tanh|ln|lon2|log|sqrt|cbrt|floor|ceil|round|pow|exp|rup|rdown|rhup|abs)\\b"), Color.rgb(130, 170, 255)), // Function
      new SyntaxRule(Pattern.compile("/\\*(?:.|[\\n\\r])*?\\*/|//.*"), Color.rgb(189, 189, 189)), // Comment
      new SyntaxRule(Pattern.compile("\'((?:\'\'|[^\'])*)\'") , Color.rgb(255, 203, 107)), // String
      new SyntaxRule(Pattern.compile("\\\"((?:\\\"\\\"|[^\\\"])*)\\\"") , Color.rgb(255, 203, 107)), // String
  };
  
  /**
   * Because this is static and built without a looper argument, it is bound to the looper of the
   * thread that first loads this class.
   */
  public static final Handler handler = new Handler();
  
  public Runnable highlightRunnable = null;
  
  public JavascriptEditor(Context context, AttributeSet attrs) {
    super(context, attrs);

    SyntaxRule[] syntaxRules;
    // The context must be an Activity; any other context makes this cast throw.
    if (BigDecimalUtils.isLargeScreen((Activity) getContext())) {
      syntaxRules = darkSyntaxRules;
    }
    else {
      syntaxRules = lightSyntaxRules;
    }

    // The highlighter receives the chosen table once, at construction.
    this.addTextChangedListener(new SyntaxHighlighter(this, syntaxRules));
  }
}
