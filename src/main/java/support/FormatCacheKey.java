/*
 * Cache key for a scaled number format, made of its four settings. Two keys match when all four
 * settings match.
 */
package support;

import com.aldelio.notecal.model.ResultFormat;
import com.aldelio.notecal.model.RoundingMode;

import java.util.Objects;

/**
 * Key of NumberFormatter's scaled format cache: every setting that shapes the format.
 */
public final class FormatCacheKey
{
    /**
     * The fields are mutable, so a key changed after it is stored in a hash map no longer hashes
     * to the same bucket.
     */
    public ResultFormat resultFormat;
    public int fractionDigits;
    public RoundingMode roundingMode;
    public boolean zeroPadding;

    @Override
    public boolean equals(final Object o)
    {
        if (this == o)
        {
            return true;
        }
        if (!(o instanceof FormatCacheKey))
        {
            return false;
        }
        final FormatCacheKey other = (FormatCacheKey) o;
        // resultFormat and roundingMode are compared by identity (==), not by equals.
        return fractionDigits == other.fractionDigits && zeroPadding == other.zeroPadding
                && resultFormat == other.resultFormat && roundingMode == other.roundingMode;
    }

    @Override
    public int hashCode()
    {
        // Uses the same four fields as equals, so equal keys give equal hashes.
        return Objects.hash(resultFormat, fractionDigits, roundingMode, zeroPadding);
    }
}
