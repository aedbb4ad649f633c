package diff;

/** java-diff-utils' InsertDelta on lines of text. */
public class InsertDelta extends difflib.InsertDelta<String> implements Delta {
    public InsertDelta(difflib.Chunk<String> original, difflib.Chunk<String> revised) {
        super(original, revised);
    }
}
