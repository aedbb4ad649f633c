package app.keypad2;

/**
 * A span and the character range it is to cover, collected before the spanned text is built.
 */
public final class SpanRange {
    public final Object span;
    public final int start;
    public final int end;

    public SpanRange(Object span, int start, int end) {
        this.span = span;
        this.start = start;
        this.end = end;
    }
}
