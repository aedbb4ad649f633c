/*
 * Represents one logical line of the calculator editor: it evaluates the line's expression against
 * the owner's shared ExecutionContext and prepares styled text for the line-number and result side
 * views. recalculate must run before the append methods, because it clears the caches, records the
 * result in the context, measures how many rows the expression wraps to and rebuilds the result
 * spans. appendLineSpans and appendResult then write into builders shared by all lines, padding
 * with newlines so each entry spans as many rows as the wrapped expression. fitTextSpan shrinks
 * the font when text would otherwise wrap in its view.
 */
package app.calc.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.CharacterStyle;
import android.text.style.TextAppearanceSpan;
import android.widget.EditText;
import android.widget.TextView;

import app.calc.render.CheckMarks;
import app.calc.render.Expression;
import app.calc.render.NumberFormatter;
import app.calc.render.NumberType;
import app.compat.CompatUtils;
import app.graphics.ViewHelper;
import display.DisplayUtils;
import app.keypad2.SpanRange;
import app.keypad2.ViewStyler;

import com.aldelio.notecal.engine.ExecutionContext;
import com.aldelio.notecal.engine.utils.MathUtils;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.Iterator;

public final class CalculatorLine {

    /**
     * Start of this line within the whole editor text; findCheckboxes adds it to in-line indexes
     * to get absolute span positions.
     */
    public int offset;
    public String expression;
    public String unit;
    /**
     * Last 1-based line number seen; appendLineSpans compares it with the number it is given to
     * decide whether the line-number spans need rebuilding, and getLineIndex refreshes it.
     */
    public int lineIndex;

    /**
     * Number of visual rows the expression wraps to in the editor, never below 1; both append
     * methods add lineCount - 1 padding newlines.
     */
    public int lineCount;
    public Expression evaluator;
    public Number result;
    /**
     * Styles for the result text, a copy-on-click span followed by an appearance span;
     * appendEndSpans fills it and recalculate clears it.
     */
    public final ArrayList endSpans;

    /**
     * Styles for the line number, a ResultClickSpan followed by an appearance span, rebuilt lazily
     * by appendLineSpans.
     */
    public final ArrayList spans;
    public final EditorTextWatcher owner;

    /**
     * Cached output of formatResult; recalculate resets it so that a new result is formatted
     * afresh.
     */
    public String resultText;
    public boolean hasCurrency;
    public boolean hasPercent;
    public boolean hasPercentFlag;
    public boolean hasWarning;

    /**
     * True for range expressions; the result then comes from the context's subtotal, and copying
     * uses ClipboardCopyAction instead of ClipboardCopyTask.
     */
    public boolean subtotal;
    public CalculatorLine(EditorTextWatcher owner) {
        this.owner = owner;
        this.subtotal = false;
        this.hasPercent = false;
        this.hasCurrency = false;
        this.hasPercentFlag = false;
        this.hasWarning = false;
        new ArrayList(2);
        this.endSpans = new ArrayList(2);
        this.spans = new ArrayList(2);
        this.lineCount = 1;
    }

    /**
     * Appends the line number and its row padding, and queues each line-number span over exactly
     * the digits. Example: lineNumber 7, lineCount 3 and a builder of length 10 append 7 followed
     * by three newlines and queue ranges from 10 to 11.
     */
    public final void appendLineSpans(
            int lineNumber,
            StringBuilder stringBuilder,
            ArrayList rangeList
    ) {
        int rangeStart = stringBuilder.length();
        stringBuilder.append(lineNumber);
        int rangeEnd = stringBuilder.length();
        ArrayList lineSpans = this.spans;
        // If the view is not laid out yet, existing spans are left as they are while lineIndex is
        // still updated; when that leaves the list empty, the next call with the same number
        // retries.
        if (this.lineIndex != lineNumber || lineSpans.isEmpty()) {
            EditorTextWatcher owner = this.owner;
            TextView txt = owner.mainViewRef.get();
            if (txt != null && txt.getWidth() != 0) {
                lineSpans.clear();
                String concatStr = String.valueOf(lineNumber);
                lineSpans.add(new ResultClickSpan(this));
                TextAppearanceSpan span = null;
                // Shrinking is only tried once the number reaches the owner's text margin;
                // otherwise, or when fitTextSpan finds no smaller size, a full-size span is used.
                if (lineNumber >= owner.getTextMargin()) {
                    span = fitTextSpan(txt, concatStr, owner.lineNoColors);
                }

                if (span == null) {
                    String fontFamily = owner.fontType.getFontFamily();
                    int fontStyle = owner.fontType.getFontStyle();
                    float pixelSize = DisplayUtils.toPx(owner.contextRef.get(), owner.textSize);
                    ColorStateList lineNoColors = owner.lineNoColors;
                    span = new TextAppearanceSpan(
                            fontFamily,
                            fontStyle,
                            (int) pixelSize,
                            lineNoColors,
                            lineNoColors
                    );
                }

                lineSpans.add(span);
            }

            this.lineIndex = lineNumber;
        }

        Iterator iterator = lineSpans.iterator();
        while (iterator.hasNext()) {
            CharacterStyle style = (CharacterStyle) iterator.next();
            rangeList.add(new SpanRange(style, rangeStart, rangeEnd));
        }

        for (int i = 1; i < this.lineCount; i++) {
            stringBuilder.append("\n");
        }

        stringBuilder.append("\n");
    }

    /**
     * Appends the formatted result after lineCount - 1 padding newlines, so it sits on the last
     * wrapped row, and queues the end spans over it. With no expression only the optional trailing
     * newline is written and null is returned; a null result gives an empty string and an empty
     * span range.
     */
    public final String appendResult(
            StringBuilder stringBuilder,
            ArrayList rangeList,
            boolean addNewline
    ) {
        String text;
        if (this.expression != null) {
            for (int i = 1; i < this.lineCount; i++) {
                stringBuilder.append("\n");
            }

            text = this.formatResult();
            if (text != null) {
                int rangeStart = stringBuilder.length();
                stringBuilder.append(text);
                int rangeEnd = stringBuilder.length();
                Iterator iterator = this.endSpans.iterator();

                while (iterator.hasNext()) {
                    CharacterStyle style = (CharacterStyle) iterator.next();
                    rangeList.add(new SpanRange(style, rangeStart, rangeEnd));
                }
            }
        } else {
            text = null;
        }

        if (addNewline) {
            stringBuilder.append("\n");
        }

        return text;
    }

    /**
     * Re-evaluates the line and refreshes everything derived from it. A null result is recorded in
     * the context first, so an empty line or a failed evaluation leaves null recorded for this
     * line.
     */
    public final void recalculate() {
        this.result = null;
        this.evaluator = null;
        ExecutionContext executionContext = this.owner.executionContext;
        int lineNumber = this.getLineIndex();
        String text = this.expression;
        executionContext.setResult(lineNumber, text, (Number) null);
        this.lineCount = 1;
        this.resultText = null;
        this.endSpans.clear();
        this.spans.clear();
        // Null or empty text keeps lineCount at 1 and builds no end spans.
        if (!TextUtils.isEmpty(text)) {
            this.lineCount = this.countLines();

            try {
                this.evaluator = new Expression(this.getLineIndex(), text, this.owner.executionContext);

                this.subtotal = this.evaluator.isRangeExpression();
                this.hasPercentFlag = this.evaluator.isCommentLine();
                this.hasWarning = this.evaluator.isVolatile();

                // Subtotal lines take the context's subtotal for this line; other lines are
                // evaluated in the context's number mode, and any other mode leaves result null.
                if (this.subtotal) {
                    this.result = this.owner.executionContext.calculateSubtotal(this.getLineIndex()).getNumberResult();
                } else if (this.owner.executionContext.getCalculationMode() == NumberType.DOUBLE) {
                    this.result = this.evaluator.evaluateDouble();
                } else if (this.owner.executionContext.getCalculationMode() == NumberType.BIG_DECIMAL) {
                    this.result = this.evaluator.evaluateDecimal();
                }

                // NaN is stored as null, so it is neither formatted nor coloured.
                if (MathUtils.isNan(this.result)) {
                    this.result = null;
                }

                this.owner.executionContext.setResult(this.getLineIndex(), text, this.result);
            } catch (Exception e) {
                // A failed evaluation returns before appendEndSpans, so the line shows no result
                // spans and the null recorded earlier stays in the context.
                return;
            }

            this.appendEndSpans();
        }
    }

    // Styles every ballot box character of the line as a check mark.
    public final ArrayList findCheckboxes() {
        ArrayList ranges = new ArrayList(2);

        // expression must be non-null here; each range is one character wide, at offset plus the
        // character's index.
        for (int i = 0; i < expression.length(); ++i) {
            char c = expression.charAt(i);
            if (c == '☑') {
                int position = offset + i;
                ranges.add(new SpanRange(new ViewStyler(CheckMarks.CHECKED_MARK), position, position + 1));
            } else if (c == '☐') {
                int position = offset + i;
                ranges.add(new SpanRange(new ViewStyler(CheckMarks.UNCHECKED_MARK), position, position + 1));
            }
        }

        return ranges;
    }

    /**
     * Builds the result spans only when the view held by lineNoViewRef is laid out and there is a
     * non-empty formatted result; otherwise endSpans stays empty. The copy span is added before
     * the appearance span.
     */
    public final void appendEndSpans() {
        EditorTextWatcher owner = this.owner;
        TextView resultView = owner.lineNoViewRef.get();
        if (resultView != null && resultView.getWidth() != 0) {
            if (this.result == null) {
                return;
            }

            String text = this.formatResult();
            if (TextUtils.isEmpty(text)) {
                return;
            }

            if (this.subtotal) {
                this.endSpans.add(new ClipboardCopyAction(this, text));
            } else {
                this.endSpans.add(new ClipboardCopyTask(this, text));
            }

            ColorStateList colors;
            // Lines with hasPercentFlag set or carrying a unit use the comment colours; plain
            // numbers are coloured by their sign.
            if (!hasPercentFlag && TextUtils.isEmpty(this.unit)) {
                Number value = this.result;
                ExecutionContext executionContext = owner.executionContext;
                colors = MathUtils.isNegative(value, executionContext) ? owner.negativeTextColors : owner.textColors;
            } else {
                colors = owner.commentColors;
            }

            TextAppearanceSpan span = null;
            // Shrinking is only tried when the text is longer than the owner's cached column
            // count, which avoids building layouts for short results.
            if (text.length() > owner.cachedLineNoColumns) {
                span = this.fitTextSpan(resultView, text, colors);
            }

            if (span == null) {
                String fontFamily = owner.fontType.getFontFamily();
                int fontStyle = owner.fontType.getFontStyle();
                float pixelSize = DisplayUtils.toPx(owner.contextRef.get(), owner.textSize);
                span = new TextAppearanceSpan(
                        fontFamily,
                        fontStyle,
                        (int) pixelSize,
                        colors,
                        colors
                );
            }
            this.endSpans.add(span);
        }
    }

    // Returns a span with a smaller text size when the string wraps, or null when it already fits on one line.
    public final TextAppearanceSpan fitTextSpan(TextView txt, String str, ColorStateList colorStateList) {
        // The usable width excludes padding, matching the area that StaticLayout wraps into.
        int width = txt.getWidth() - txt.getPaddingLeft() - txt.getPaddingRight();
        EditorTextWatcher line = this.owner;
        TextPaint paint = line.getCachedPaint(txt);
        CompatUtils.applyFontType(line.contextRef.get(), paint, line.fontType);
        float pixelSize = DisplayUtils.toPx(line.contextRef.get(), line.textSize);
        paint.setTextSize(pixelSize);

        try {
            // Sizes are tried from one below textSize downward, and the first that fits on one row
            // wins; for example textSize 16 tries 15, then 14, and so on. If even size 1 wraps,
            // null is returned and the caller uses the full size. The cached paint keeps the last
            // size tried.
            if ((new StaticLayout(str, paint, width,
                    Layout.Alignment.ALIGN_NORMAL,
                    txt.getLineSpacingMultiplier(),
                    txt.getLineSpacingExtra(),
                    txt.getIncludeFontPadding())).getLineCount() > 1) {
                for (int i = line.textSize - 1; i > 0; --i) {
                    float size = DisplayUtils.toPx(line.contextRef.get(), i);
                    paint.setTextSize(size);
                    StaticLayout layout = new StaticLayout(
                            str,
                            paint,
                            width,
                            Layout.Alignment.ALIGN_NORMAL,
                            txt.getLineSpacingMultiplier(),
                            txt.getLineSpacingExtra(),
                            txt.getIncludeFontPadding());
                    if (layout.getLineCount() == 1) {
                        return new TextAppearanceSpan(
                                line.fontType.getFontFamily(),
                                line.fontType.getFontStyle(),
                                (int) size, colorStateList, colorStateList
                        );
                    }
                }
            }

            return null;
        } catch (IllegalArgumentException e) {
            ViewHelper.setCrashKeyString("text", str);
            ViewHelper.setCrashKeyInt("editTextWidth", width);
            float lineSpacingMultiplier = txt.getLineSpacingMultiplier();
            try {
                FirebaseCrashlytics.getInstance().setCustomKey("LineSpacingMultiplier", lineSpacingMultiplier);
            } catch (Exception ignored) {
            }
            float lineSpacingExtra = txt.getLineSpacingExtra();
            try {
                FirebaseCrashlytics.getInstance().setCustomKey("LineSpacingExtra", lineSpacingExtra);
            } catch (Exception ignored) {
            }
            boolean includeFontPadding = txt.getIncludeFontPadding();
            try {
                FirebaseCrashlytics.getInstance().setCustomKey("IncludeFontPadding", includeFontPadding);
            } catch (Exception ignored) {
            }
            ViewHelper.recordException2(e);
            throw e;
        }
    }

    /**
     * Returns an empty string for a null result without caching it; otherwise formats once and
     * reuses resultText until recalculate clears it.
     */
    public final String formatResult() {
        Number number = result;
        if (number == null) {
            return "";
        }

        if (resultText != null) {
            return resultText;
        }

        resultText = NumberFormatter.formatNumber(
                number, owner.executionContext, hasWarning
        );

        return resultText;
    }

    /**
     * 1-based position in the owner's lines list, also stored in lineIndex; a line missing from
     * the list yields 0.
     */
    public final int getLineIndex() {
        lineIndex = owner.lines.indexOf(this) + 1;
        return lineIndex;
    }

    /**
     * One past the last line number of the owner's text, the bound for line references.
     */
    public final int getTotalLines() {
        return owner.lines.size() + 1;
    }

    public final int getLength() {
        String text = this.expression;
        return text == null ? 0 : text.length();
    }

    /**
     * Returns 1 when the editor is not laid out, the expression is empty, or the expression is no
     * longer than the owner's maximum column count. Only longer text is measured, with a
     * StaticLayout that uses the editor's width and spacing and the same font setup as
     * fitTextSpan.
     */
    public final int countLines() {
        EditorTextWatcher owner = this.owner;
        EditText editText = owner.editRef.get();
        if (editText != null && editText.getWidth() != 0 && !TextUtils.isEmpty(this.expression)) {
            String text = this.expression;
            if (text.length() <= owner.getMaxColumns()) {
                return 1;
            }

            TextPaint paint = owner.getCachedPaint(editText);
            CompatUtils.applyFontType(owner.contextRef.get(), paint, owner.fontType);

            float pixelSize = DisplayUtils.toPx(owner.contextRef.get(), owner.textSize);

            paint.setTextSize(pixelSize);

            int width = editText.getWidth() - editText.getPaddingLeft() - editText.getPaddingRight();

            StaticLayout layout = new StaticLayout(
                    text,
                    paint,
                    width,
                    Layout.Alignment.ALIGN_NORMAL,
                    editText.getLineSpacingMultiplier(),
                    editText.getLineSpacingExtra(),
                    editText.getIncludeFontPadding());

            int lineCount = layout.getLineCount();
            return lineCount;
        } else {
            return 1;
        }
    }
}
