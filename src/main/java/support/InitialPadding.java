package support;

/** A view's padding (start, top, end, bottom) as it was before window insets were applied. */
public final class InitialPadding {
    public final int start;
    public final int top;
    public final int end;
    public final int bottom;

    public InitialPadding(int start, int top, int end, int bottom) {
        this.start = start;
        this.top = top;
        this.end = end;
        this.bottom = bottom;
    }
}
