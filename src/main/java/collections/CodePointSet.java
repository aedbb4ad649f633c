/*
 * Keeps Unicode code points as boxed Integers in a HashSet.
 */
package collections;

import java.util.HashSet;

/**
 * A set of Unicode code points given as ints.
 */
public final class CodePointSet
{
    private final HashSet<Integer> codePoints;

    public CodePointSet(final int capacity)
    {
        this.codePoints = new HashSet<>(capacity);
    }

    public boolean add(final int codePoint)
    {
        // Returns false when the code point was already present.
        return codePoints.add(codePoint);
    }

    public boolean contains(final int codePoint)
    {
        return codePoints.contains(codePoint);
    }
}
