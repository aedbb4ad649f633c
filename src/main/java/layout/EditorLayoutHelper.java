/*
 * Colours formula text in an EditText by attaching ForegroundColorSpans. scrollToLine turns the
 * scroll offset into a character range through the EditText's Layout and widens it back to the
 * start of a newline-delimited formula line. It then strips the old colour spans in that range and
 * hands each line to colourLine. colourLine tokenizes the line with the engine's tokenizer and
 * sets one span per coloured token. The editor field supplies the execution context, the five
 * colours and the reference to the EditText, so it must be set before scrolling has any effect;
 * screenSize sets how far the window reaches.
 */
package layout;

import android.text.Editable;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;

import app.calc.ui.EditorTextWatcher;

import com.aldelio.notecal.engine.tokenizer.CommentToken;
import com.aldelio.notecal.engine.tokenizer.ExpressionTokenizer;
import com.aldelio.notecal.engine.tokenizer.FunctionToken;
import com.aldelio.notecal.engine.tokenizer.LetterToken;
import com.aldelio.notecal.engine.tokenizer.OperatorToken;
import com.aldelio.notecal.engine.tokenizer.Token;
import com.aldelio.notecal.engine.tokenizer.TokenIterator;
import com.aldelio.notecal.engine.tokenizer.VariableToken;

/**
 * Syntax colours of a formula editor. Only the lines around the scroll position (a screen above
 * and two below) are coloured, each time scrolling stops or the text is refreshed, so long notes
 * stay fast.
 */
public final class EditorLayoutHelper {

    /** The editor whose text is coloured. */
    public EditorTextWatcher editor;

    /** The larger display dimension in pixels. */
    public int screenSize;

    public final void scrollToLine(int scrollY) {
        EditorTextWatcher editor = this.editor;
        // Tokenizing needs the execution context, so without an editor or a context the method
        // leaves the text untouched.
        if (editor == null || editor.executionContext == null || !editor.syntaxColorsDiffer) {
            // all syntax colours equal the text colour: nothing to colour
            return;
        }
        EditText editText = editor.editRef.get();
        // The Layout stays null until the view has been laid out; returning here keeps the current
        // spans as they are.
        if (editText == null || editText.getLayout() == null) {
            return;
        }
        Editable text = editText.getText();
        Layout layout = editText.getLayout();
        int length = text.length();
        // Example with screenSize 1000 and scrollY 500: the top pixel is max(0, -500) = 0 and the
        // bottom pixel is 500 + 2000 = 2500, so the range runs from the line at pixel 0 to the
        // line at pixel 2500.
        int start = layout.getLineStart(layout.getLineForVertical(Math.max(0, scrollY - this.screenSize)));
        int end = layout.getLineEnd(layout.getLineForVertical(scrollY + 2 * this.screenSize));
        // whole formula lines
        start = start <= 0 ? 0 : lastNewline(text, start - 1) + 1;
        // Only end is clamped; the loop below still reads its last line on to that line's own
        // newline.
        end = Math.min(length, end);
        // Old spans go first, so recolouring never stacks spans, and a token whose kind changed
        // loses its former colour.
        for (ForegroundColorSpan span : text.getSpans(start, end, ForegroundColorSpan.class)) {
            text.removeSpan(span);
        }
        // Each pass covers one line without its newline; lineEnd + 1 steps over the newline. Two
        // newlines in a row give an empty line, which colourLine skips.
        int lineStart = start;
        while (lineStart < end) {
            int lineEnd = nextNewline(text, lineStart);
            colourLine(editor, text, lineStart, text.subSequence(lineStart, lineEnd).toString());
            lineStart = lineEnd + 1;
        }
    }

    /**
     * Tokenizes one line on its own, so a token's positions are relative to the line; offset is
     * the line's index in the whole text.
     */
    private static void colourLine(EditorTextWatcher editor, Editable text, int offset, String line) {
        if (line.trim().isEmpty()) {
            return;
        }
        TokenIterator tokens;
        try {
            tokens = new TokenIterator(new ExpressionTokenizer(editor.executionContext, line));
        } catch (RuntimeException e) {
            // a line that does not tokenize keeps the plain text colour
            return;
        }
        // Token positions are clamped to this count, so a token reaching past the line cannot make
        // a span outside it.
        int codePoints = line.codePointCount(0, line.length());
        for (Token token : tokens.tokens) {
            int color;
            if (token instanceof FunctionToken) {
                color = editor.functionColor;
            } else if (token instanceof VariableToken) {
                color = editor.variableColor;
            } else if (token instanceof OperatorToken) {
                color = editor.operatorColor;
            } else if (token instanceof CommentToken) {
                color = editor.commentColor;
            } else if (token instanceof LetterToken) {
                color = editor.letterColor;
            } else {
                // Tokens of any other class get no span and keep the plain text colour.
                continue;
            }
            // Example for the line "a+b" (3 code points): a token ending at 5 is cut to 3, and a
            // token starting at 4 gives from = to = 3 and is skipped.
            int from = Math.max(0, Math.min(token.startPos, codePoints));
            int to = Math.max(from, Math.min(token.endPos, codePoints));
            if (from == to) {
                continue;
            }
            // token positions count code points
            int spanStart = offset + line.offsetByCodePoints(0, from);
            int spanEnd = offset + line.offsetByCodePoints(0, to);
            // With SPAN_EXCLUSIVE_EXCLUSIVE, text typed at either edge of a token stays outside
            // the span until the next colouring pass.
            text.setSpan(new ForegroundColorSpan(color), spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * Scans backwards from from, including from itself, and returns -1 when there is no newline,
     * so a caller's + 1 lands on 0.
     */
    private static int lastNewline(CharSequence text, int from) {
        for (int i = from; i >= 0; i--) {
            if (text.charAt(i) == '\n') {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns text.length() when there is no newline, so the last line ends at the end of the
     * text.
     */
    private static int nextNewline(CharSequence text, int from) {
        for (int i = from; i < text.length(); i++) {
            if (text.charAt(i) == '\n') {
                return i;
            }
        }
        return text.length();
    }
}
