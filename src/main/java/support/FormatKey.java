package support;

import java.util.Objects;

/**
 * A pair of values, equal when both values are equal. The file lists keep a row's checked flag and
 * its note in it; the number formatter uses a (decimal separator, grouping separator) pair as a
 * cache key.
 */
public final class FormatKey {

    public Object checked;
    public Object note;

    public FormatKey(Object checked, Object note) {
        this.checked = checked;
        this.note = note;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FormatKey)) {
            return false;
        }
        FormatKey key = (FormatKey) other;
        return Objects.equals(checked, key.checked) && Objects.equals(note, key.note);
    }

    @Override
    public int hashCode() {
        return Objects.hash(checked, note);
    }

    @Override
    public String toString() {
        return "(" + checked + ", " + note + ")";
    }
}
