package util;

import java.util.ArrayList;

/**
 * The editor's lines, in order.
 */
public class LineList extends ArrayList<Object> {

    public LineList(int initialCapacity) {
        super(initialCapacity);
    }

    /** Inserts the line at the index, moving the later lines down. */
    public void insert(int index, Object line) {
        add(index, line);
    }
}
