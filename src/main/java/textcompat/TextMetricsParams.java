/*
 * Holds the four values a TextView measures its text with, copied out of PrecomputedText.Params or
 * given one by one.
 */
package textcompat;

import android.text.PrecomputedText;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;

/** The measuring parameters of a TextView's text: paint, direction, break strategy, hyphenation. */
public final class TextMetricsParams {
    public final TextPaint textPaint;
    public final TextDirectionHeuristic textDirection;
    /**
     * Break strategy and hyphenation frequency are the platform's int constants, kept as they
     * come.
     */
    public final int breakStrategy;
    public final int hyphenationFrequency;

    public TextMetricsParams(PrecomputedText.Params params) {
        // PrecomputedText.Params exists only from API 28, so this constructor needs that level,
        // unlike the four-value one.
        this(params.getTextPaint(), params.getTextDirection(), params.getBreakStrategy(), params.getHyphenationFrequency());
    }

    public TextMetricsParams(TextPaint textPaint, TextDirectionHeuristic textDirection, int breakStrategy, int hyphenationFrequency) {
        this.textPaint = textPaint;
        this.textDirection = textDirection;
        this.breakStrategy = breakStrategy;
        this.hyphenationFrequency = hyphenationFrequency;
    }
}
