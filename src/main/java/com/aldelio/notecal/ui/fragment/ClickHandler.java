package com.aldelio.notecal.ui.fragment;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.aldelio.notecal.engine.ExecutionContext;

import app.calc.render.Expression;
import app.calc.render.ExpressionFormatter;
import app.calc.render.ExpressionResults;
import app.calc.render.NumberFormatter;
import app.math.BigDecimalUtils;
import app.startup.AppPreferences;
import app.startup.SettingKey;
import app.util.CommonUtils;
import evaluation.Evaluator;
import summary.Summarizer;

import app.keypad.DialogShowListener;
import app.keypad.DialogShowListener2;
import app.keypad.FilenameInputDialog;
import app.keypad.NumericPadDialogFragment;
import app.keypad.PrintWebViewClient;
import app.keypad.ValueInputDialogFragment;

/**
 * The positive buttons of dialogs that must stay open on invalid input, and similar clicks, by
 * mode: 0 prints the note of a print dialog, 1 submits the file name dialog, 4 submits the value
 * dialog; 2 is a message bar's Close action, after which the bar dismisses itself; 3 opens the
 * numeric pad for a unit converter page's value field (UnitConverterPadFragment takes its result).
 */
public final class ClickHandler implements View.OnClickListener {
    public final Object owner;
    public final int mode;

    public ClickHandler(Object owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                print((DialogShowListener) this.owner);
                return;
            case 1:
                FilenameInputDialog.submit((FilenameInputDialog) ((DialogShowListener2) this.owner).owner);
                return;
            case 3: {
                UnitConverterPadFragment fragment = ((UnitConverterPadAdapter) this.owner).fragment;
                NumericPadDialogFragment.show(fragment.getParentFragmentManager(), fragment, fragment, ((TextView) view).getText().toString());
                return;
            }
            case 4:
                ValueInputDialogFragment.submit((ValueInputDialogFragment) ((DialogShowListener2) this.owner).owner);
                return;
            default:
                // Close on a message bar: nothing more to do than the dismissal that follows.
        }
    }

    /**
     * Lays the note out as a page as the dialog's options ask (font size, formatting, line numbers,
     * line references replaced by their results, ruled lines, the editor column's width, the total)
     * with each line's result beside it, keeps the options for next time and hands the page to
     * printing.
     */
    private static void print(DialogShowListener listener) {
        PrintDialog dialog = (PrintDialog) listener.owner;
        String title = (String) listener.arg1;
        String formulas = (String) listener.arg2;
        boolean formatting = dialog.checkIsFormatting.isChecked();
        boolean total = dialog.checkIsOutputTotal.isChecked();
        boolean ruledLine = dialog.checkIsOutputRuledLine.isChecked();
        boolean lineNumbers = dialog.checkIsOutputLineNo.isChecked();
        boolean replaceReferences = dialog.checkIsReplaceLineReference.isChecked();
        AppPreferences.INSTANCE.setBoolean(SettingKey.PRINT_OPTION_IS_FORMATTING, formatting);
        AppPreferences.INSTANCE.setBoolean(SettingKey.PRINT_OPTION_IS_OUTPUT_TOTAL, total);
        AppPreferences.INSTANCE.setBoolean(SettingKey.PRINT_OPTION_IS_OUTPUT_RULED_LINE, ruledLine);
        AppPreferences.INSTANCE.setBoolean(SettingKey.PRINT_OPTION_IS_OUTPUT_LINE_NO, lineNumbers);
        AppPreferences.INSTANCE.setBoolean(SettingKey.PRINT_OPTION_IS_REPLACE_LINE_REFERENCE, replaceReferences);
        AppPreferences.INSTANCE.setString(SettingKey.PRINT_OPTION_FONT_SIZE, String.valueOf(dialog.seekFontSize.getProgress()));
        AppPreferences.INSTANCE.setInt(SettingKey.PRINT_OPTION_EDITOR_AREA_WIDTH, dialog.seekEditorWidth.getProgress());

        ExecutionContext context = ExecutionContext.newInstance();
        ExpressionResults results = Evaluator.evaluate(context, formulas == null ? "" : formulas);
        String[] answers = new String[results.lineCount()];
        for (int i = 0; i < answers.length; i++) {
            Expression expression = results.getExpression(i);
            answers[i] = results.getResult(i) == null ? ""
                    : NumberFormatter.format(results.getResult(i), context, expression != null && expression.usesAlternateFormat());
        }
        String cell = ruledLine ? "<td style=\"border-bottom:1px solid #999\">" : "<td>";
        StringBuilder html = new StringBuilder("<html><body style=\"font-size:")
                .append(dialog.seekFontSize.getProgress()).append("px\">");
        if (!TextUtils.isEmpty(title)) {
            html.append("<h3>").append(TextUtils.htmlEncode(title)).append("</h3>");
        }
        html.append("<table style=\"width:100%;border-collapse:collapse\">");
        Summarizer summarizer = total ? new Summarizer(BigDecimalUtils.createSummarizer(context.getSummarizerType(), context)) : null;
        Pattern reference = Pattern.compile(Pattern.quote(context.getGrammarDefinition().listRowSymbol.getSymbol()) + "(\\d+)");
        for (int i = 0; i < answers.length; i++) {
            String line = results.getLine(i) == null ? "" : results.getLine(i);
            if (formatting && results.getResult(i) != null && !TextUtils.isEmpty(line.trim())) {
                line = ExpressionFormatter.format(context, line);
            }
            if (replaceReferences) {
                StringBuffer replaced = new StringBuffer();
                Matcher matcher = reference.matcher(line);
                while (matcher.find()) {
                    int row;
                    try {
                        row = Integer.parseInt(matcher.group(1));
                    } catch (NumberFormatException e) {
                        row = 0; // beyond any line: the reference is kept as written
                    }
                    String value = row >= 1 && row <= answers.length && !answers[row - 1].isEmpty() ? answers[row - 1] : matcher.group();
                    matcher.appendReplacement(replaced, Matcher.quoteReplacement(value));
                }
                line = matcher.appendTail(replaced).toString();
            }
            html.append("<tr>");
            if (lineNumbers) {
                html.append(cell).append(i + 1).append("</td>");
            }
            html.append(cell.replace("<td", "<td width=\"" + dialog.seekEditorWidth.getProgress() + "%\""))
                    .append("<pre style=\"margin:0\">").append(TextUtils.htmlEncode(line)).append("</pre></td>")
                    .append(cell.replace("<td", "<td align=\"right\"")).append(TextUtils.htmlEncode(answers[i])).append("</td></tr>");
            Expression expression = results.getExpression(i);
            if (summarizer != null && expression != null && !expression.isIgnored() && !expression.isError() && !expression.isNotNumber()) {
                try {
                    summarizer.add(answers[i]);
                } catch (Exception e) {
                    // answers that cannot be summed are left out of the total
                }
            }
        }
        if (summarizer != null) {
            html.append("<tr>").append(lineNumbers ? "<td></td>" : "").append("<td align=\"right\">")
                    .append(TextUtils.htmlEncode(CommonUtils.getString(context.getSummarizerType().getShortLabelResource())))
                    .append("</td><td align=\"right\">").append(TextUtils.htmlEncode(NumberFormatter.format(summarizer.getResult(), context, false)))
                    .append("</td></tr>");
        }
        html.append("</table></body></html>");
        // The dialog keeps the page until it has been handed to printing.
        WebView webView = dialog.webView = new WebView(dialog.getActivity());
        webView.setWebViewClient(new PrintWebViewClient(dialog, TextUtils.isEmpty(title) ? "note" : title));
        webView.loadDataWithBaseURL(null, html.toString(), "text/html", "UTF-8", null);
    }
}
