package diff;

/** java-diff-utils' DeleteDelta on lines of text. */
public class DeleteDelta extends difflib.DeleteDelta<String> implements Delta {
    public DeleteDelta(difflib.Chunk<String> original, difflib.Chunk<String> revised) {
        super(original, revised);
    }
}
