/*
 * Lets the user choose the symbols of the formula grammar and a result format, and shows a live
 * preview editor that evaluates sample formulas under the current choice. onCreate binds the
 * views, loads the stored grammar and format into the grammar and resultFormat fields, fills each
 * selector and attaches a GrammarFieldWatcher to it. onResume then styles the preview from the app
 * preferences and reloads the samples through loadSampleFormulas. The toolbar save action checks
 * every symbol for clashes and marks each failing field, and it writes both settings and closes
 * only when no field failed.
 */
package com.aldelio.notecal.ui.activity;

import app.ui.GrammarFieldWatcher;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aldelio.notecal.R;
import com.aldelio.notecal.engine.ExecutionContext;
import com.aldelio.notecal.model.FontType;
import com.aldelio.notecal.model.ResultFormat;
import com.aldelio.notecal.ui.view.CalculatorEditText;
import com.aldelio.notecal.ui.view.DetectableScrollView;
import com.aldelio.notecal.ui.view.UnderlineTextView;
import com.google.android.material.textfield.TextInputLayout;

import app.calc.render.GrammarDefinition;
import app.calc.render.SeparatorSymbol;
import app.calc.ui.EditorTextWatcher;
import app.keypad2.ArgumentCountSpinner;
import app.menu.SaveMenuAction;
import app.startup.AppPreferences;
import app.startup.SettingKey;
import app.ui.SelectorAdapter;
import app.util.CommonUtils;
import helper.WindowStyler;
import display.DisplayUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import base.BaseActivity;
import app.editor.EditorTheme;
import listener.EditorHost;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity passes itself in three argument positions to the EditorTextWatcher it builds, as
 * context and as the implementer of EditorTheme and EditorHost.
 */
public class GrammarPreferenceActivity extends BaseActivity implements EditorTheme, EditorHost {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.scrollView)
    DetectableScrollView scrollView;

    @BindView(R.id.editorLayout)
    LinearLayout editorLayout;

    @BindView(R.id.edit_line_no)
    TextView editLineNo;

    @BindView(R.id.edit_formulas)
    CalculatorEditText editFormulas;

    @BindView(R.id.textResults)
    UnderlineTextView textResults;

    @BindView(R.id.textInputDecimalPoint)
    TextInputLayout textInputDecimalPoint;

    /**
     * Each grammar symbol has a pair of views: a TextInputLayout that shows the validation error
     * and an ArgumentCountSpinner that holds the chosen value as text.
     */
    @BindView(R.id.spinnerDecimalPoint)
    ArgumentCountSpinner spinnerDecimalPoint;

    @BindView(R.id.textInputThousandsSeparator)
    TextInputLayout textInputThousandsSeparator;

    @BindView(R.id.spinnerThousandsSeparator)
    ArgumentCountSpinner spinnerThousandsSeparator;

    @BindView(R.id.textInputArgumentSeparator)
    TextInputLayout textInputArgumentSeparator;

    @BindView(R.id.spinnerArgumentSeparator)
    ArgumentCountSpinner spinnerArgumentSeparator;

    @BindView(R.id.textInputLineReference)
    TextInputLayout textInputLineReference;

    @BindView(R.id.spinnerLineReference)
    ArgumentCountSpinner spinnerLineReference;

    @BindView(R.id.textInputIntermediateExpression)
    TextInputLayout textInputIntermediateExpression;

    @BindView(R.id.spinnerIntermediateExpression)
    ArgumentCountSpinner spinnerIntermediateExpression;

    @BindView(R.id.textInputLeftComment)
    TextInputLayout textInputLeftComment;

    @BindView(R.id.spinnerLeftComment)
    ArgumentCountSpinner spinnerLeftComment;

    @BindView(R.id.textInputRightComment)
    TextInputLayout textInputRightComment;

    @BindView(R.id.spinnerRightComment)
    ArgumentCountSpinner spinnerRightComment;

    /**
     * The result format has a selector but no error layout, because the save step never checks it.
     */
    @BindView(R.id.spinnerResultFormat)
    ArgumentCountSpinner spinnerResultFormat;

    /**
     * Layout params of the formula editor as inflated, captured once in onCreate. onResume
     * replaces the editor's params, so it takes its base weight from here to keep the weight from
     * growing on every resume.
     */
    public LinearLayout.LayoutParams editorLayoutParams;
    /**
     * One Handler shared by every instance, created when the class loads and handed to the
     * EditorTextWatcher.
     */
    public static final Handler handler = new Handler();
    /**
     * Text watcher registered on editFormulas; it receives the line-number, formula, results and
     * scroll views, and loadSampleFormulas gives it the execution context to evaluate with.
     */
    public EditorTextWatcher formulaEditor;
    /**
     * Grammar being edited; it is null until onCreate loads it, so loadSampleFormulas and the save
     * checks must not run before onCreate.
     */
    public GrammarDefinition grammar;
    public ResultFormat resultFormat;

    public GrammarPreferenceActivity() {
        this.grammar = null;
        this.resultFormat = null;
    }

    public final void loadSampleFormulas() {

        String sampleFormulas = "Steak[lc] 3[ts]400[dp]5 * 2\nWine [lc] 12[ts]000[dp]0\nBeer [lc] 450[dp]0 * 3\n\n0[dp]15 [rc] Tax rate\n\nsum([lr]1[as] [lr]3)\n[ie] rdown([lr]7 * [lr]5[as] 1)\n"
                .replace("[rc]", this.grammar.getSymbolRightComment().getSymbol())
                .replace("[lc]", this.grammar.getSymbolLeftComment().getSymbol())
                .replace("[dp]", this.grammar.getSymbolDecimalPoint().getSymbol())
                .replace("[as]", this.grammar.getSymbolArgumentSeparator().getSymbol())
                .replace("[lr]", this.grammar.getSymbolLineReference().getSymbol())
                .replace("[ts]", this.grammar.getSymbolThousandsSeparator().getSymbol())
                .replace("[ie]", this.grammar.getSymbolIntermediateExpression().getSymbol());

        // The context is applied before setText because setting the text fires the registered
        // watcher, and that watcher must already evaluate with the current grammar and format.
        this.formulaEditor.applySettings(ExecutionContext.newInstance(this.grammar, this.resultFormat));
        this.editFormulas.setText(sampleFormulas);
        // Scrolls back to the first line, since the whole text was just replaced.
        this.formulaEditor.scrollToLine(0);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_grammar_preference);

        // Every view field used below is filled by this call, so it must come before any of them
        // is touched.
        ButterKnife.bind(this);

        this.setupToolbar(this.toolbar);

        this.editorLayoutParams = (LinearLayout.LayoutParams) this.editFormulas.getLayoutParams();

        // The watcher is created and registered once per instance, so each edit reaches a single
        // watcher.
        if (formulaEditor == null) {
            this.formulaEditor = new EditorTextWatcher(this, handler, this, this, this.editLineNo,
                    this.editFormulas, this.textResults, null, this.scrollView);
            this.editFormulas.addTextChangedListener(this.formulaEditor);
        }

        // The results view is told when the caret moves to another row.
        this.editFormulas.setCaretRowChangeListener(this.textResults);

        // The decimal point draws from its own list, the thousands and argument separators share
        // one list, and the other four symbols share a third list.
        SelectorAdapter resultFormatAdapter = new SelectorAdapter(this, 2);
        this.spinnerResultFormat.setAdapter(resultFormatAdapter);
        this.spinnerDecimalPoint.setAdapter(new SelectorAdapter(this, SeparatorSymbol.DECIMAL_POINT_SYMBOLS));
        this.spinnerThousandsSeparator.setAdapter(new SelectorAdapter(this, SeparatorSymbol.SEPARATOR_SYMBOLS));
        this.spinnerArgumentSeparator.setAdapter(new SelectorAdapter(this, SeparatorSymbol.SEPARATOR_SYMBOLS));
        this.spinnerLineReference.setAdapter(new SelectorAdapter(this, SeparatorSymbol.OTHER_SYMBOLS));
        this.spinnerIntermediateExpression.setAdapter(new SelectorAdapter(this, SeparatorSymbol.OTHER_SYMBOLS));
        this.spinnerLeftComment.setAdapter(new SelectorAdapter(this, SeparatorSymbol.OTHER_SYMBOLS));
        this.spinnerRightComment.setAdapter(new SelectorAdapter(this, SeparatorSymbol.OTHER_SYMBOLS));

        // A null or empty stored string falls back to a default GrammarDefinition. Otherwise the
        // stored text is parsed and must be a JSON object, because it is cast to JsonObject.
        final String savedGrammarString = AppPreferences.INSTANCE.getString(SettingKey.GRAMMAR_DEFINITION);

        if (TextUtils.isEmpty(savedGrammarString)) {
            this.grammar = new GrammarDefinition();
        } else {
            this.grammar = GrammarDefinition.fromSettings((JsonObject) JsonParser.parseString(savedGrammarString));
        }

        // The save step writes this same field back under the same key.
        this.resultFormat = (ResultFormat) AppPreferences.INSTANCE.getValue(SettingKey.COMPUTATION_FORMAT);

        // The selectors show the loaded values before the watchers are attached, so filling them
        // here does not notify the watchers.
        this.spinnerDecimalPoint.setText(this.grammar.getSymbolDecimalPoint().toString());
        this.spinnerThousandsSeparator.setText(this.grammar.getSymbolThousandsSeparator().toString());
        this.spinnerArgumentSeparator.setText(this.grammar.getSymbolArgumentSeparator().toString());
        this.spinnerLineReference.setText(this.grammar.getSymbolLineReference().toString());
        this.spinnerIntermediateExpression.setText(this.grammar.getSymbolIntermediateExpression().toString());
        this.spinnerLeftComment.setText(this.grammar.getSymbolLeftComment().toString());
        this.spinnerRightComment.setText(this.grammar.getSymbolRightComment().toString());
        this.spinnerResultFormat.setText(this.resultFormat.getExample());

        // Each watcher gets this activity and a distinct index from 0 to 7, in this order: decimal
        // point, thousands separator, argument separator, line reference, intermediate expression,
        // left comment, right comment, result format.
        this.spinnerDecimalPoint.addTextChangedListener(new GrammarFieldWatcher(this,0));
        this.spinnerThousandsSeparator.addTextChangedListener(new GrammarFieldWatcher(this,1));
        this.spinnerArgumentSeparator.addTextChangedListener(new GrammarFieldWatcher(this,2));
        this.spinnerLineReference.addTextChangedListener(new GrammarFieldWatcher(this,3));
        this.spinnerIntermediateExpression.addTextChangedListener(new GrammarFieldWatcher(this,4));
        this.spinnerLeftComment.addTextChangedListener(new GrammarFieldWatcher(this,5));
        this.spinnerRightComment.addTextChangedListener(new GrammarFieldWatcher(this,6));
        this.spinnerResultFormat.addTextChangedListener(new GrammarFieldWatcher(this,7));

    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        // This runs each time the menu is prepared, so a changed action bar text color is picked
        // up; the menu items come from the values of SaveMenuAction.
        final int color = AppPreferences.INSTANCE.getInt(SettingKey.ACTIONBAR_TEXT_COLOR);
        CommonUtils.setupToolbarMenu(this, this.toolbar, menu, SaveMenuAction.values(), color, null);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        // Every check below runs even after one fails, so all clashing fields show their errors in
        // one pass. A field that now passes has its old error cleared with setError(null).
        if (id == R.id.action_save) {

            boolean hasError = false;

            // The decimal point must be a period or a comma and differ from every other symbol.
            final SeparatorSymbol decimalPoint = this.grammar.getSymbolDecimalPoint();
            // isDuplicated receives the symbol under test first and the others after it, and a
            // true result marks the field. Both conditions must hold, so a decimal point other
            // than PERIOD or COMMA fails even when nothing clashes with it.
            if ((decimalPoint == SeparatorSymbol.PERIOD || decimalPoint == SeparatorSymbol.COMMA)
                    && !GrammarDefinition.isDuplicated(decimalPoint, this.grammar.getSymbolLeftComment(),
                            this.grammar.getSymbolRightComment(), this.grammar.getSymbolArgumentSeparator(),
                            this.grammar.getSymbolLineReference(), this.grammar.getSymbolThousandsSeparator(),
                            this.grammar.getSymbolIntermediateExpression())) {
                this.textInputDecimalPoint.setError(null);
            } else {
                this.textInputDecimalPoint.setError(CommonUtils.getString2(R.string.validate_duplicated));
                hasError = true;
            }

            // Separators are not compared with each other.
            if (!GrammarDefinition.isDuplicated(this.grammar.getSymbolThousandsSeparator(),
                    this.grammar.getSymbolLeftComment(), this.grammar.getSymbolRightComment(),
                    this.grammar.getSymbolDecimalPoint(), this.grammar.getSymbolLineReference(),
                    this.grammar.getSymbolIntermediateExpression())) {
                this.textInputThousandsSeparator.setError(null);
            } else {
                this.textInputThousandsSeparator.setError(CommonUtils.getString2(R.string.validate_duplicated));
                hasError = true;
            }

            if (!GrammarDefinition.isDuplicated(this.grammar.getSymbolArgumentSeparator(),
                    this.grammar.getSymbolLeftComment(), this.grammar.getSymbolRightComment(),
                    this.grammar.getSymbolDecimalPoint(), this.grammar.getSymbolLineReference(),
                    this.grammar.getSymbolIntermediateExpression())) {
                this.textInputArgumentSeparator.setError(null);
            } else {
                this.textInputArgumentSeparator.setError(CommonUtils.getString2(R.string.validate_duplicated));
                hasError = true;
            }

            // The remaining symbols must be neither a period nor a comma and differ from every other symbol.
            final SeparatorSymbol lineReference = this.grammar.getSymbolLineReference();
            // PERIOD and COMMA are rejected before any clash check, so a line reference set to
            // either fails even when it is unique.
            if (lineReference != SeparatorSymbol.PERIOD && lineReference != SeparatorSymbol.COMMA
                    && !GrammarDefinition.isDuplicated(lineReference, this.grammar.getSymbolLeftComment(),
                            this.grammar.getSymbolRightComment(), this.grammar.getSymbolDecimalPoint(),
                            this.grammar.getSymbolArgumentSeparator(), this.grammar.getSymbolThousandsSeparator(),
                            this.grammar.getSymbolIntermediateExpression())) {
                this.textInputLineReference.setError(null);
            } else {
                this.textInputLineReference.setError(CommonUtils.getString2(R.string.validate_duplicated));
                hasError = true;
            }

            final SeparatorSymbol intermediateExpression = this.grammar.getSymbolIntermediateExpression();
            if (intermediateExpression != SeparatorSymbol.PERIOD && intermediateExpression != SeparatorSymbol.COMMA
                    && !GrammarDefinition.isDuplicated(intermediateExpression, this.grammar.getSymbolLeftComment(),
                            this.grammar.getSymbolRightComment(), this.grammar.getSymbolDecimalPoint(),
                            this.grammar.getSymbolArgumentSeparator(), this.grammar.getSymbolLineReference(),
                            this.grammar.getSymbolThousandsSeparator())) {
                this.textInputIntermediateExpression.setError(null);
            } else {
                this.textInputIntermediateExpression.setError(CommonUtils.getString2(R.string.validate_duplicated));
                hasError = true;
            }

            final SeparatorSymbol leftComment = this.grammar.getSymbolLeftComment();
            // Each of the two comment checks includes the other comment, so if both hold the same
            // symbol, both fields are marked.
            if (leftComment != SeparatorSymbol.PERIOD && leftComment != SeparatorSymbol.COMMA
                    && !GrammarDefinition.isDuplicated(leftComment, this.grammar.getSymbolRightComment(),
                            this.grammar.getSymbolDecimalPoint(), this.grammar.getSymbolArgumentSeparator(),
                            this.grammar.getSymbolLineReference(), this.grammar.getSymbolThousandsSeparator(),
                            this.grammar.getSymbolIntermediateExpression())) {
                this.textInputLeftComment.setError(null);
            } else {
                this.textInputLeftComment.setError(CommonUtils.getString2(R.string.validate_duplicated));
                hasError = true;
            }

            final SeparatorSymbol rightComment = this.grammar.getSymbolRightComment();
            if (rightComment != SeparatorSymbol.PERIOD && rightComment != SeparatorSymbol.COMMA
                    && !GrammarDefinition.isDuplicated(rightComment, this.grammar.getSymbolLeftComment(),
                            this.grammar.getSymbolDecimalPoint(), this.grammar.getSymbolArgumentSeparator(),
                            this.grammar.getSymbolLineReference(), this.grammar.getSymbolThousandsSeparator(),
                            this.grammar.getSymbolIntermediateExpression())) {
                this.textInputRightComment.setError(null);
            } else {
                this.textInputRightComment.setError(CommonUtils.getString2(R.string.validate_duplicated));
                hasError = true;
            }

            // Nothing is written unless every field passed, so storage never receives a grammar
            // that failed these checks, and the screen stays open to show the errors.
            if (!hasError) {
                // All items are correct.
                final String grammarJson = this.grammar.toJson().toString();
                // Each key goes to the secondary store when it is listed in SECONDARY_STORE_KEYS
                // and to the primary store otherwise. The grammar is stored as its JSON text and
                // the format as a value.
                final List secondaryKeys = AppPreferences.SECONDARY_STORE_KEYS;
                // Some keys are kept in a separate store.
                if (secondaryKeys.contains(SettingKey.GRAMMAR_DEFINITION)) {
                    AppPreferences.writeString(AppPreferences.getSecondaryStore(), SettingKey.GRAMMAR_DEFINITION, grammarJson);
                } else {
                    AppPreferences.writeString(AppPreferences.getPrimaryStore(), SettingKey.GRAMMAR_DEFINITION, grammarJson);
                }
                if (secondaryKeys.contains(SettingKey.COMPUTATION_FORMAT)) {
                    AppPreferences.writeValue(AppPreferences.getSecondaryStore(), SettingKey.COMPUTATION_FORMAT, this.resultFormat);
                } else {
                    AppPreferences.writeValue(AppPreferences.getPrimaryStore(), SettingKey.COMPUTATION_FORMAT, this.resultFormat);
                }
                // The screen closes only after both writes.
                this.finish();
            }

        }
        // The superclass still receives every item, including a save that failed the checks.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {

        super.onResume();

        final Window window = this.getWindow();

        // Colors are read again on every resume, so changes made elsewhere show when the user
        // returns to this screen.
        WindowStyler.applyHeaderColor(AppPreferences.INSTANCE, SettingKey.SIDE_MENU_HEADER_BACKGROUND_COLOR, window);

        final int actionbarTextColor = AppPreferences.INSTANCE.getInt(SettingKey.ACTIONBAR_TEXT_COLOR);
        final int actionbarBackgroundColor = AppPreferences.INSTANCE.getInt(SettingKey.ACTIONBAR_BACKGROUND_COLOR);

        this.toolbar.setBackgroundColor(actionbarBackgroundColor);
        this.toolbar.setTitleTextColor(actionbarTextColor);
        this.toolbar.setSubtitleTextColor(actionbarTextColor);

        float weightLineNo = ((LinearLayout.LayoutParams) this.editLineNo.getLayoutParams()).weight;

        LinearLayout.LayoutParams calculatorEditTextLayoutParam;

        // The width is 0, so the weight sets the editor's width. With line numbers shown, the
        // editor keeps its inflated weight; when they are hidden, it also takes the line-number
        // column's weight so the row stays filled. For example, with weights 1 and 4 the editor
        // gets 4 or 5, and never 6 after a later resume, because the base comes from
        // editorLayoutParams.
        if (AppPreferences.INSTANCE.getBoolean(SettingKey.SHOW_LINE_NO)) {
            calculatorEditTextLayoutParam = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, this.editorLayoutParams.weight);
        } else {
            calculatorEditTextLayoutParam = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, weightLineNo + this.editorLayoutParams.weight);
        }

        // Margins are 2 dp on the left, top and bottom and 1 dp on the right, converted to pixels
        // for this display.
        final int paddingL = DisplayUtils.dpToPx(this, 2);

        calculatorEditTextLayoutParam.setMargins(paddingL, paddingL, DisplayUtils.dpToPx(this, 1), paddingL);

        this.editFormulas.setLayoutParams(calculatorEditTextLayoutParam);

        final int editorFrameColor = AppPreferences.INSTANCE.getInt(SettingKey.FRAME_BACKGROUND_COLOR);
        this.editorLayout.setBackgroundColor(editorFrameColor);

        final int editorBackgroundColor = AppPreferences.INSTANCE.getInt(SettingKey.EDITOR_BACKGROUND_COLOR);
        this.editFormulas.setBackgroundColor(editorBackgroundColor);
        this.textResults.setBackgroundColor(editorBackgroundColor);

        final int editorTextColor = AppPreferences.INSTANCE.getInt(SettingKey.EDITOR_TEXT_COLOR);
        this.editFormulas.setTextColor(editorTextColor);
        this.textResults.setTextColor(editorTextColor);

        final int lineNoBackgroundColor = AppPreferences.INSTANCE.getInt(SettingKey.LINE_NO_BACKGROUND_COLOR);
        final int lineNoTextColor = AppPreferences.INSTANCE.getInt(SettingKey.LINE_NO_TEXT_COLOR);
        this.editLineNo.setBackgroundColor(lineNoBackgroundColor);
        this.editLineNo.setTextColor(lineNoTextColor);

        final FontType fontType = (FontType) AppPreferences.INSTANCE.getValue(SettingKey.EDITOR_FONT_TYPE);
        this.editFormulas.setTypeface(fontType.getTypeface());
        this.textResults.setTypeface(fontType.getTypeface());
        this.editLineNo.setTypeface(fontType.getTypeface());

        // The size is stored as a string and parsed, so a non-numeric value throws
        // NumberFormatException here.
        final int editorTextSize = Integer.parseInt(AppPreferences.INSTANCE.getString(SettingKey.EDITOR_TEXT_SIZE));
        this.editFormulas.setTextSize(editorTextSize);
        this.textResults.setTextSize(editorTextSize);
        this.editLineNo.setTextSize(editorTextSize);

        // This runs last, after the styling, so the samples use the grammar and format held in the
        // fields; each return to this screen reloads them.
        this.loadSampleFormulas();

    }

    /**
     * The EditorHost callbacks below have empty bodies, so line clicks, result clicks, line
     * references and edit events from the preview cause no action on this screen.
     */
    @Override
    public final void onLineClick(int selection) {

    }

    @Override
    public final void onResultClick(int argumentCount, Number pageNo) {

    }

    @Override
    public final void applyLineRefs(ArrayList items) {

    }

    @Override
    public final void onTextEdited() {

    }

}
