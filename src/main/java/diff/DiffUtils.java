/*
 * Runs java-diff-utils' line diff and copies each resulting delta, in the library's order, into
 * this package's own classes, so the Diff holds deltas that also satisfy the Delta interface.
 */
package diff;

import java.util.List;

import app.difflib.Diff;

/** Line diff by java-diff-utils' Myers algorithm, kept as this package's delta kinds. */
public final class DiffUtils {

    private DiffUtils() {
    }

    public static Diff diff(List<String> original, List<String> revised) {
        Diff result = new Diff();
        for (difflib.Delta<String> delta : difflib.DiffUtils.diff(original, revised).getDeltas()) {
            DiffLocation from = new DiffLocation(delta.getOriginal().getPosition(), delta.getOriginal().getLines());
            DiffLocation to = new DiffLocation(delta.getRevised().getPosition(), delta.getRevised().getLines());
            // CHANGE and INSERT map to their own classes and any other type to DeleteDelta. For
            // example, [a, b] against [a, c] gives one ChangeDelta at position 1.
            switch (delta.getType()) {
                case CHANGE:
                    result.deltas.add(new ChangeDelta(from, to));
                    break;
                case INSERT:
                    result.deltas.add(new InsertDelta(from, to));
                    break;
                default:
                    result.deltas.add(new DeleteDelta(from, to));
                    break;
            }
        }
        return result;
    }
}
