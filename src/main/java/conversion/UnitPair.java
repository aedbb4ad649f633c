package conversion;

import androidx.core.util.Pair;

/**
 * Two values, first and second (AndroidX Pair): a conversion function's from and to units, or a
 * line's expression and result.
 */
public class UnitPair extends Pair<Object, Object> {

    public UnitPair(Object first, Object second) {
        super(first, second);
    }
}
