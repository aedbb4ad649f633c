package app.net;

import java.util.ArrayList;

/**
 * The headers of a request being built: names at even indexes, each followed by its value.
 */
public final class FunctionCall {

    public final ArrayList<String> entries;

    /** Room for the given number of name/value pairs. */
    public FunctionCall(int pairs) {
        this.entries = new ArrayList<>(pairs * 2);
    }
}
