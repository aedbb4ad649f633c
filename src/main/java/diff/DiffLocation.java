package diff;

import java.util.List;

/** java-diff-utils' Chunk of lines: where in the text (position) and which lines. */
public class DiffLocation extends difflib.Chunk<String> {
    public DiffLocation(int position, List<String> lines) {
        super(position, lines);
    }
}
