package calc;

/** The evaluated lines of a note in double mode, with the summary total. */
public final class DoubleResult extends EvaluatedLines {
    public Double total;

    public DoubleResult(int capacity) {
        super(capacity);
    }
}
