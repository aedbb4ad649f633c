package app.diff;

import java.util.List;

/** A change that can be applied to a list of lines and taken back (java-diff-utils' Delta). */
public interface DiffOperation {
    void applyTo(List<String> target) throws Exception;

    void restore(List<String> target);
}
