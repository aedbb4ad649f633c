/*
 * Colours the code editor's text by regex rules without recolouring on every keystroke.
 * afterTextChanged cancels the pass still waiting in the editor's highlightRunnable and posts a
 * new one on JavascriptEditor's shared handler, so only the pass posted after the last edit runs.
 * That pass removes the foreground colour spans and then adds one span per match of each rule, in
 * rule order.
 */
package app.keypad2;

import android.text.Editable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;

import com.aldelio.notecal.ui.view.JavascriptEditor;

import java.util.regex.Matcher;

import app.syntax.SyntaxRule;

/**
 * Colours the code editor's text by its syntax rules. Highlighting runs 300 ms after the last
 * change, so a burst of typing is coloured once.
 */
public final class SyntaxHighlighter implements TextWatcher {
    public final JavascriptEditor editor;
    public final SyntaxRule[] rules;

    public SyntaxHighlighter(JavascriptEditor editor, SyntaxRule[] rules) {
        this.editor = editor;
        this.rules = rules;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(final Editable editable) {
        // Removing the earlier runnable is what limits a burst of edits to a single pass; without
        // it each keystroke would still recolour the text once its own delay ran out.
        if (this.editor.highlightRunnable != null) {
            JavascriptEditor.handler.removeCallbacks(this.editor.highlightRunnable);
        }
        this.editor.highlightRunnable = new Runnable() {
            @Override
            public void run() {
                highlight(editable);
            }
        };
        JavascriptEditor.handler.postDelayed(this.editor.highlightRunnable, 300L);
    }

    public void highlight(Editable editable) {
        // Every ForegroundColorSpan goes, not only those a rule set, so text that no longer
        // matches loses its colour.
        for (ForegroundColorSpan span : editable.getSpans(0, editable.length(), ForegroundColorSpan.class)) {
            editable.removeSpan(span);
        }
        // Spans from every rule stay where matches overlap; a later rule does not remove an
        // earlier rule's span.
        for (SyntaxRule rule : this.rules) {
            Matcher matcher = rule.pattern.matcher(editable);
            while (matcher.find()) {
                // With EXCLUSIVE_EXCLUSIVE, characters typed at either edge of a match are not
                // coloured until the next pass.
                editable.setSpan(new ForegroundColorSpan(rule.color), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }
}
