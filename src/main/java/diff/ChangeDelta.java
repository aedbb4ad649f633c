package diff;

/** java-diff-utils' ChangeDelta on lines of text. */
public class ChangeDelta extends difflib.ChangeDelta<String> implements Delta {
    public ChangeDelta(difflib.Chunk<String> original, difflib.Chunk<String> revised) {
        super(original, revised);
    }
}
