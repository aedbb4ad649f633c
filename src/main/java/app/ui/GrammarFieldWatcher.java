/*
 * Keeps the grammar preferences screen live. Each instance watches one text field, and after every
 * edit it parses the field's text into a SeparatorSymbol. It then replaces activity.grammar with a
 * new GrammarDefinition in which only that field's symbol differs, copying the other six from the
 * current grammar. Finally it reloads the sample formulas. Index 3 uses withThousandsSeparator
 * instead of the constructor, and any index above 6 or below 0 updates resultFormat from the text
 * instead.
 */
package app.ui;

import android.text.Editable;

import app.calc.render.GrammarDefinition;
import app.calc.render.SeparatorSymbol;
import com.aldelio.notecal.model.ResultFormat;
import com.aldelio.notecal.ui.activity.GrammarPreferenceActivity;

public final class GrammarFieldWatcher extends EmptyTextWatcher {
    /**
     * Selects which grammar component this field's text replaces, from 0 to 6, or the result
     * format for any other value.
     */
    public final int fieldIndex;
    public final GrammarPreferenceActivity activity;

    public GrammarFieldWatcher(GrammarPreferenceActivity activity, int fieldIndex) {
        this.fieldIndex = fieldIndex;
        this.activity = activity;
    }

    /**
     * Runs after every change, so intermediate text such as an empty field is also passed to
     * fromString.
     */
    @Override
    public final void afterTextChanged(Editable text) {
        switch (this.fieldIndex) {
            // Index 0 replaces the decimal point symbol.
            case 0: {
                SeparatorSymbol symbol = SeparatorSymbol.fromString(text.toString());
                SeparatorSymbol thousands = this.activity.grammar.thousandsSeparatorSymbol;
                SeparatorSymbol argumentSeparator = this.activity.grammar.argumentSeparatorSymbol;
                SeparatorSymbol listRow = this.activity.grammar.listRowSymbol;
                SeparatorSymbol leftCurly = this.activity.grammar.leftCurlySymbol;
                SeparatorSymbol rightCurly = this.activity.grammar.rightCurlySymbol;
                SeparatorSymbol integerExponent = this.activity.grammar.integerExponentSymbol;
                // The constructor order is left curly, right curly, decimal point, argument
                // separator, list row, thousands, integer exponent, so typing a comma here puts it
                // in the third position.
                this.activity.grammar = new GrammarDefinition(leftCurly, rightCurly, symbol, argumentSeparator, listRow, thousands, integerExponent);

                // Called only after the assignment, so the reload happens with the grammar just
                // built.
                this.activity.loadSampleFormulas();
                break;
            }
            // Index 1 replaces the thousands separator, which goes in the sixth constructor
            // position.
            case 1: {
                SeparatorSymbol symbol = SeparatorSymbol.fromString(text.toString());
                SeparatorSymbol listRow = this.activity.grammar.listRowSymbol;
                SeparatorSymbol decimalPoint = this.activity.grammar.decimalPointSymbol;
                SeparatorSymbol argumentSeparator = this.activity.grammar.argumentSeparatorSymbol;
                SeparatorSymbol leftCurly = this.activity.grammar.leftCurlySymbol;
                SeparatorSymbol rightCurly = this.activity.grammar.rightCurlySymbol;
                SeparatorSymbol integerExponent = this.activity.grammar.integerExponentSymbol;
                this.activity.grammar = new GrammarDefinition(leftCurly, rightCurly, decimalPoint, argumentSeparator, listRow, symbol, integerExponent);

                this.activity.loadSampleFormulas();
                break;
            }
            // Index 2 replaces the argument separator, in the fourth position.
            case 2: {
                SeparatorSymbol symbol = SeparatorSymbol.fromString(text.toString());
                SeparatorSymbol thousands = this.activity.grammar.thousandsSeparatorSymbol;
                SeparatorSymbol decimalPoint = this.activity.grammar.decimalPointSymbol;
                SeparatorSymbol listRow = this.activity.grammar.listRowSymbol;
                SeparatorSymbol leftCurly = this.activity.grammar.leftCurlySymbol;
                SeparatorSymbol rightCurly = this.activity.grammar.rightCurlySymbol;
                SeparatorSymbol integerExponent = this.activity.grammar.integerExponentSymbol;
                this.activity.grammar = new GrammarDefinition(leftCurly, rightCurly, decimalPoint, symbol, listRow, thousands, integerExponent);

                this.activity.loadSampleFormulas();
                break;
            }
            // Index 3 goes through withThousandsSeparator rather than listing all seven symbols.
            case 3: {
                SeparatorSymbol symbol = SeparatorSymbol.fromString(text.toString());
                this.activity.grammar = this.activity.grammar.withThousandsSeparator(symbol);
                this.activity.loadSampleFormulas();
                break;
            }
            // Index 4 replaces the integer exponent symbol, the last argument.
            case 4: {
                SeparatorSymbol symbol = SeparatorSymbol.fromString(text.toString());
                SeparatorSymbol listRow = this.activity.grammar.listRowSymbol;
                SeparatorSymbol decimalPoint = this.activity.grammar.decimalPointSymbol;
                SeparatorSymbol argumentSeparator = this.activity.grammar.argumentSeparatorSymbol;
                SeparatorSymbol leftCurly = this.activity.grammar.leftCurlySymbol;
                SeparatorSymbol rightCurly = this.activity.grammar.rightCurlySymbol;
                SeparatorSymbol thousands = this.activity.grammar.thousandsSeparatorSymbol;
                this.activity.grammar = new GrammarDefinition(leftCurly, rightCurly, decimalPoint, argumentSeparator, listRow, thousands, symbol);

                this.activity.loadSampleFormulas();
                break;
            }
            // Index 5 replaces the left curly symbol, the first argument.
            case 5: {
                SeparatorSymbol symbol = SeparatorSymbol.fromString(text.toString());
                SeparatorSymbol thousands = this.activity.grammar.thousandsSeparatorSymbol;
                SeparatorSymbol argumentSeparator = this.activity.grammar.argumentSeparatorSymbol;
                SeparatorSymbol listRow = this.activity.grammar.listRowSymbol;
                SeparatorSymbol rightCurly = this.activity.grammar.rightCurlySymbol;
                SeparatorSymbol decimalPoint = this.activity.grammar.decimalPointSymbol;
                SeparatorSymbol integerExponent = this.activity.grammar.integerExponentSymbol;
                this.activity.grammar = new GrammarDefinition(symbol, rightCurly, decimalPoint, argumentSeparator, listRow, thousands, integerExponent);

                this.activity.loadSampleFormulas();
                break;
            }
            // Index 6 replaces the right curly symbol, the second argument.
            case 6: {
                SeparatorSymbol symbol = SeparatorSymbol.fromString(text.toString());
                SeparatorSymbol thousands = this.activity.grammar.thousandsSeparatorSymbol;
                SeparatorSymbol argumentSeparator = this.activity.grammar.argumentSeparatorSymbol;
                SeparatorSymbol listRow = this.activity.grammar.listRowSymbol;
                SeparatorSymbol leftCurly = this.activity.grammar.leftCurlySymbol;
                SeparatorSymbol decimalPoint = this.activity.grammar.decimalPointSymbol;
                SeparatorSymbol integerExponent = this.activity.grammar.integerExponentSymbol;
                this.activity.grammar = new GrammarDefinition(leftCurly, symbol, decimalPoint, argumentSeparator, listRow, thousands, integerExponent);

                this.activity.loadSampleFormulas();
                break;
            }
            // Every other index parses the text with ResultFormat.fromExample and leaves the
            // grammar unchanged.
            default:
                this.activity.resultFormat = ResultFormat.fromExample(text.toString());
                this.activity.loadSampleFormulas();
        }

    }
}
