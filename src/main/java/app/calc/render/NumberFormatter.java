/*
 * Turns Double and BigDecimal results into display strings using an ExecutionContext's result
 * format, scale, rounding mode and zero-padding flag. formatNumber and formatNumberTrimmed check
 * the runtime type and hand off to the Double or BigDecimal variant. Those variants choose between
 * three outputs: plain scaled decimal, a short scientific form when the integer part is too long,
 * and a longer scientific form for values below the scale threshold. DecimalFormat instances are
 * built on first use and then reused: some per thread through ThreadLocal maps keyed by separator
 * pair, others in shared static HashMaps reached through synchronized getters. formatDouble and
 * formatBigDecimal switch the JVM default locale to US while they work and put back the previous
 * one in their finally blocks.
 */
package app.calc.render;

import android.text.TextUtils;
import android.util.SparseArray;

import com.aldelio.notecal.engine.ExecutionContext;
import com.aldelio.notecal.engine.utils.MathUtils;
import com.aldelio.notecal.model.ResultFormat;
import com.aldelio.notecal.model.RoundingMode;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import display.DisplayUtils;
import support.FormatCacheKey;
import support.FormatKey;

public abstract class NumberFormatter
{

    /**
     * Per-thread single DecimalFormat from getDefaultDecimalFormat; both main formatters use it
     * only to measure the length of the integer part.
     */
    public static final ThreadLocal defaultDecimalFormats = new ThreadLocal();
    /**
     * Per-thread map from FormatKey (decimal and grouping separator) to the "0.###E0" format used
     * when the integer part is too long for plain output.
     */
    public static final ThreadLocal compactExponentFormats = new ThreadLocal();
    /**
     * Per-thread map from FormatKey to the grouped seven-fraction-digit format used by
     * formatDoubleTrimmed.
     */
    public static final ThreadLocal sevenPlaceFormats = new ThreadLocal();
    /**
     * Per-thread map from FormatKey to the grouped fourteen-fraction-digit format used by
     * formatBigDecimalTrimmed.
     */
    public static final ThreadLocal fourteenPlaceFormats = new ThreadLocal();
    /**
     * Shared map filled by getScaledDecimalFormat, keyed on result format, fraction digits,
     * rounding mode and zero padding; it is only touched inside that synchronized getter.
     */
    public static final HashMap integerFormatCache = new HashMap();
    /**
     * Shared map keyed by the ResultFormat object itself, filled by the synchronized
     * getExponentFormat.
     */
    public static final HashMap exponentFormatCache = new HashMap();

    /**
     * Maps n = 1..14 to 10^-n and is looked up with scale - 1 to get the smallest magnitude still
     * shown in plain decimal form when exponent output is allowed. Any key outside 1..14 yields
     * null, which sends every value reaching that check to exponent form.
     */
    public static final SparseArray negativePowersOfTen = new SparseArray<BigDecimal>();

    static
    {
        negativePowersOfTen.put(1, new BigDecimal("0.1"));
        negativePowersOfTen.put(2, new BigDecimal("0.01"));
        negativePowersOfTen.put(3, new BigDecimal("0.001"));
        negativePowersOfTen.put(4, new BigDecimal("0.0001"));
        negativePowersOfTen.put(5, new BigDecimal("0.00001"));
        negativePowersOfTen.put(6, new BigDecimal("0.000001"));
        negativePowersOfTen.put(7, new BigDecimal("0.0000001"));
        negativePowersOfTen.put(8, new BigDecimal("0.00000001"));
        negativePowersOfTen.put(9, new BigDecimal("0.000000001"));
        negativePowersOfTen.put(10, new BigDecimal("0.0000000001"));
        negativePowersOfTen.put(11, new BigDecimal("0.00000000001"));
        negativePowersOfTen.put(12, new BigDecimal("0.000000000001"));
        negativePowersOfTen.put(13, new BigDecimal("0.0000000000001"));
        negativePowersOfTen.put(14, new BigDecimal("0.00000000000001"));
    }

    /**
     * Format double value with specified format setting. This method is thread-safe.
     *
     * @param value     input double value
     * @param context   execution context
     * @return formatted string
     */
    public static synchronized String formatDouble(Double value, ExecutionContext context, boolean use_exponent)
    {
        String formatted;
        // Saved so the finally block restores whatever default locale was in effect, including
        // after early returns and caught exceptions.
        final Locale locale = Locale.getDefault();

        try
        {
            if (value == null)
            {
                return "";
            }
            else if (value == 0d)
            {
                // Zero never reaches a DecimalFormat. With padding, the result is "0", the
                // context's decimal separator and the string DisplayUtils.repeat builds from the
                // scale. If that string is empty, or padding is off, the result is plain "0".
                if (context.isZeroPadding())
                {
                    final String frac = DisplayUtils.repeat('0', context.getScale());
                    if (!TextUtils.isEmpty(frac))
                    {
                        return "0" + context.getResultFormat().getDecimalSeparatorAsString() + frac;
                    }
                }
                return "0";
            }
            else
            {
                // Locale.setDefault also changes the format locale, so any DecimalFormatSymbols
                // created during this call take US values for every symbol the getters do not set
                // themselves.
                Locale.setDefault(Locale.US);
                // This format has no grouping and '.' as its separator, so splitting on "." leaves
                // only the integer digits plus any minus sign. For example, 123456.5 gives
                // "123456.500000000000000", whose integer part is 6 characters long.
                formatted = getDefaultDecimalFormat().format(value);
                // DecimalFormat writes positive infinity as the infinity sign, which is passed
                // through as is. Negative infinity carries a minus and does not take this branch.
                if (formatted.equals("\u221E"))
                {
                    return "\u221E";
                }
                else if (formatted.split("\\.")[0].length() > 14)
                {
                    // More than 14 integer characters switches to at most three mantissa decimals.
                    // For example, 1e14 has 15 digits and gives "1E14", while 99999999999999 has
                    // 14 digits and stays decimal. The minus sign counts too, so -1e13 is also
                    // compact.
                    return getCompactExponentFormat(context).format(value);
                }
                // With use_exponent, values too small to show at this scale become scientific
                // instead of rounding toward zero. For example, scale 4 gives a threshold of
                // 0.001, so 0.0005 prints as "5E-4" while 0.002 stays decimal.
                if (use_exponent)
                {
                    BigDecimal threshold = (BigDecimal) negativePowersOfTen.get(context.getScale() - 1);
                    if (threshold == null || threshold.doubleValue() > Math.abs(value))
                    {
                        return getExponentFormat(context).format(value);
                    }
                }
            }
            // Every remaining value is formatted with scale - 1 fraction digits and the context's
            // rounding mode.
            formatted = getScaledDecimalFormat(context).format(value);
            // DecimalFormat keeps the sign when a small negative value rounds to zero, so -0.0001
            // at two fraction digits gives "-0". The regex drops a leading minus only when the
            // rest is 0, optionally followed by '.' and zeros.
            formatted = formatted.replaceAll("^-(?=0(\\.0*)?$)", "");

            return formatted;
        }
        catch (Throwable e)
        {
            // Any exception or error while formatting produces the same empty string as null
            // input, and the finally block still restores the locale.
            return "";
        }
        finally
        {
            Locale.setDefault(locale);
        }
    }

    /**
     * Format number with specified format setting. This method is thread-safe.
     *
     * @param value     input number value
     * @param context   execution context
     * @return formatted string
     */
    public static synchronized String formatNumber(Number value, ExecutionContext context, boolean use_exponent)
    {
        if (value == null)
        {
            return "";
        }
        else if (value instanceof Double)
        {
            return formatDouble((Double) value, context, use_exponent);
        }
        else if (value instanceof BigDecimal)
        {
            return formatBigDecimal((BigDecimal) value, context, use_exponent);
        }
        else
        {
            // Only Double and BigDecimal are accepted. Integer, Long, Float and other Number types
            // reach this throw.
            throw new IllegalArgumentException(value.getClass().getName() + " is Unsupported");
        }
    }

    /**
     * Same as formatNumber, under the name the share dialog uses.
     */
    public static String format(Number value, ExecutionContext context, boolean use_exponent)
    {
        // Not synchronized itself; the class lock is taken when formatNumber is entered.
        return formatNumber(value, context, use_exponent);
    }

    /**
     * Format BigDecimal value with specified format setting.
     *
     * @param value     input BigDecimal value
     * @param context   execution context
     * @return formatted string
     */
    public static String formatBigDecimal(BigDecimal value, ExecutionContext context, boolean use_exponent)
    {
        String result;
        final Locale locale = Locale.getDefault();
        try
        {
            if (value == null)
            {
                return "";
            }
            else if (value.compareTo(BigDecimal.ZERO) == 0)
            {
                if (context.isZeroPadding())
                {
                    final String frac = DisplayUtils.repeat('0', context.getScale());
                    if (!TextUtils.isEmpty(frac))
                    {
                        return "0" + context.getResultFormat().getDecimalSeparatorAsString() + frac;
                    }
                }
                return "0";
            }
            if (MathUtils.isInfinite(value))
            {
                return "\u221E";
            }
            // The length is measured with the US-symbol default format before the locale switch.
            // Unlike the Double path, the cutoff here is 30 characters: 10^29 (30 digits) stays
            // decimal and 10^30 (31 digits) goes compact.
            int int_len = getDefaultDecimalFormat().format(value).split("\\.")[0].length();
            Locale.setDefault(Locale.US);
            if (int_len > 30)
            {
                return getCompactExponentFormat(context).format(value);
            }
            if (use_exponent)
            {
                // Same threshold rule as for Double, but compared exactly with compareTo, without
                // going through double. With scale 3 the threshold is 0.01, so 0.005 gives "5E-3".
                BigDecimal threshold = (BigDecimal) negativePowersOfTen.get(context.getScale() - 1);
                if (threshold == null || value.abs().compareTo(threshold) < 0)
                {
                    return getExponentFormat(context).format(value);
                }
            }
            result = getScaledDecimalFormat(context).format(value);
            result = result.replaceAll("^-(?=0(\\.0*)?$)", "");
            return result;
        }
        catch (Throwable e)
        {
            return "";
        }
        finally
        {
            Locale.setDefault(locale);
        }
    }

    /**
     * Format long value with grouping separators.
     *
     * @param longValue long value
     * @return             formatted string
     */
    public static String groupDigits(String longValue)
    {
        boolean is_neg = false;
        if (longValue.startsWith("-"))
        {
            is_neg = true;
            longValue = longValue.substring(1);
        }
        StringBuilder result = new StringBuilder();
        // digits is the length of the leftmost group, and spaces go after every fourth character
        // counted from the right. For "1234567", digits is 3, so the leftmost group "123" is
        // padded to "0123" and the result is "0123 4567". A length divisible by four gives digits
        // 0, so "12345678" becomes "1234 5678". An empty string returns "".
        int digits = longValue.length() % 4;
        for (int i = 0; i < longValue.length(); i++)
        {
            result.append(longValue.charAt(i));
            // Negative input skips the zero padding, and its first group is closed by the second
            // branch instead, so "-1234567" gives "-123 4567".
            if (digits == (i + 1) && !is_neg)
            {
                for (int j = 0; j < 4 - digits; j++)
                {
                    result.insert(0, "0");
                }
                result.append(" ");
            }
            else if (((i + 1) - digits) % 4 == 0)
            {
                result.append(" ");
            }
        }
        return (is_neg ? "-" : "") + result.toString().trim();
    }

    /**
     * Format float value with specified format setting and trimming of the trailing zeros.
     * This method is thread-safe.
     *
     * @param value     input double value
     * @param context   execution context
     * @return formatted string
     */
    public static synchronized String formatDoubleTrimmed(Double value, ExecutionContext context)
    {
        // There is no locale switch here; the format's separators come from the context. The
        // trimming runs only when the separator is present. Since the pattern always writes seven
        // fraction digits, the zero loop stops at the separator: 2.5 gives "2.5000000" and then
        // "2.5", and 3.0 gives "3.0000000", then "3.", then "3".
        String str = getFixedDecimalFormat(context).format(value);
        ResultFormat resultFormat = context.getResultFormat();
        StringBuilder sb = new StringBuilder(str);
        if (str.indexOf(resultFormat.getDecimalSeparator()) >= 0)
        {
            while (sb.charAt(sb.length() - 1) == '0')
            {
                sb.deleteCharAt(sb.length() - 1);
            }
            if (sb.charAt(sb.length() - 1) == resultFormat.getDecimalSeparator())
            {
                sb.deleteCharAt(sb.length() - 1);
            }
        }
        return sb.toString();
    }

    /**
     * Format number with specified format setting and trimming of the trailing zeros.
     * This method is thread-safe.
     *
     * @param value     input number value
     * @param context   execution context
     * @return formatted string
     */
    public static synchronized String formatNumberTrimmed(Number value, ExecutionContext context)
    {
        if (value == null)
        {
            return "";
        }
        else if (value instanceof Double)
        {
            return formatDoubleTrimmed((Double) value, context);
        }
        else if (value instanceof BigDecimal)
        {
            return formatBigDecimalTrimmed((BigDecimal) value, context);
        }
        else
        {
            throw new IllegalArgumentException(value.getClass().getName() + " is Unsupported");
        }
    }

    /**
     * Format BigDecimal value with specified format setting and trimming of the trailing zeros.
     * This method is thread-safe.
     *
     * @param value     input BigDecimal value
     * @param context   execution context
     * @return formatted string
     */
    public static synchronized String formatBigDecimalTrimmed(BigDecimal value, ExecutionContext context)
    {
        // Same trimming as formatDoubleTrimmed, on fourteen fraction digits. For example, 1.25
        // gives "1.25000000000000" and then "1.25", and 0.33333333333333 is left unchanged.
        String str = getWideDecimalFormat(context).format(value);
        ResultFormat resultFormat = context.getResultFormat();
        StringBuilder sb = new StringBuilder(str);
        if (str.indexOf(resultFormat.getDecimalSeparator()) >= 0)
        {
            while (sb.charAt(sb.length() - 1) == '0')
            {
                sb.deleteCharAt(sb.length() - 1);
            }
            if (sb.charAt(sb.length() - 1) == resultFormat.getDecimalSeparator())
            {
                sb.deleteCharAt(sb.length() - 1);
            }
        }
        return sb.toString();
    }

    /**
     * The map is created lazily once per thread. Its key holds only the two separators, so
     * contexts that share separators share one instance.
     */
    public static DecimalFormat getWideDecimalFormat(ExecutionContext executionContext)
    {
        Map formatCache = (Map) fourteenPlaceFormats.get();
        ResultFormat resultFormat = executionContext.getResultFormat();
        if (formatCache == null)
        {
            formatCache = new HashMap();
            fourteenPlaceFormats.set(formatCache);
        }
        FormatKey k = new FormatKey(resultFormat.getDecimalSeparator(), resultFormat.getGroupingSeparator());
        DecimalFormat df = (DecimalFormat) formatCache.get(k);
        if (df != null)
        {
            return df;
        }
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setDecimalSeparator(resultFormat.getDecimalSeparator());
        symbols.setGroupingSeparator(resultFormat.getGroupingSeparator());
        // Groups by three and always prints fourteen fraction digits. No rounding mode is set, so
        // DecimalFormat's default HALF_EVEN applies.
        df = new DecimalFormat("#,##0.00000000000000");
        df.setDecimalFormatSymbols(symbols);
        formatCache.put(k, df);
        return df;
    }

    /**
     * No locale-specific separator is set except '.', so the measured integer part is the same in
     * every locale. With "###." a value below one prints no integer digits, so 0.5 measures length
     * 0.
     */
    public static DecimalFormat getDefaultDecimalFormat()
    {
        DecimalFormat df = (DecimalFormat) defaultDecimalFormats.get();
        if (df != null)
        {
            return df;
        }
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setDecimalSeparator('.');
        df = new DecimalFormat("###.000000000000000");
        df.setDecimalFormatSymbols(symbols);
        defaultDecimalFormats.set(df);
        return df;
    }

    /**
     * A new key object is built on each call from the four inputs that shape the format, and the
     * synchronized modifier guards the shared map.
     */
    public static synchronized DecimalFormat getScaledDecimalFormat(ExecutionContext executionContext)
    {
        ResultFormat resultFormat = executionContext.getResultFormat();
        RoundingMode roundingMode = executionContext.getRoundingMode();
        int fractional_len = executionContext.getScale() - 1;
        boolean zero_padding = executionContext.isZeroPadding();
        FormatCacheKey k = new FormatCacheKey();
        k.resultFormat = resultFormat;
        k.fractionDigits = fractional_len;
        k.roundingMode = roundingMode;
        k.zeroPadding = zero_padding;
        DecimalFormat df = (DecimalFormat) integerFormatCache.get(k);
        if (df != null)
        {
            return df;
        }
        String formatPattern = resultFormat.getIntegerFormat();
        StringBuilder formatBuilder = new StringBuilder(formatPattern);
        // The fractional part holds scale - 1 placeholders: '#' drops trailing zeros and '0' keeps
        // them. For example, scale 3 appends ".##" (1.5 gives "1.5") or, with padding, ".00" (1.5
        // gives "1.50").
        if (fractional_len > 0)
        {
            formatBuilder.append(".");
            for (int i = 0; i < fractional_len; i++)
            {
                if (!zero_padding)
                {
                    formatBuilder.append("#");
                }
                else
                {
                    formatBuilder.append("0");
                }
            }
        }
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setDecimalSeparator(resultFormat.getDecimalSeparator());
        symbols.setGroupingSeparator(resultFormat.getGroupingSeparator());
        String pattern = formatBuilder.toString();
        df = new DecimalFormat(pattern, symbols);
        // With scale 1 or less no fractional part is added. A zero or negative maximum becomes
        // zero, so values round to integers under the context's rounding mode.
        df.setMaximumFractionDigits(fractional_len);
        df.setRoundingMode(roundingMode.getMode());

        integerFormatCache.put(k, df);

        return df;
    }

    /**
     * Same lazy per-thread cache as getWideDecimalFormat, but with seven fraction digits.
     */
    public static DecimalFormat getFixedDecimalFormat(ExecutionContext executionContext)
    {
        Map formatCache = (Map) sevenPlaceFormats.get();
        ResultFormat resultFormat = executionContext.getResultFormat();
        if (formatCache == null)
        {
            formatCache = new HashMap<>();
            sevenPlaceFormats.set(formatCache);
        }
        FormatKey k = new FormatKey(resultFormat.getDecimalSeparator(), resultFormat.getGroupingSeparator());
        DecimalFormat df = (DecimalFormat) formatCache.get(k);
        if (df != null)
        {
            return df;
        }
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setDecimalSeparator(resultFormat.getDecimalSeparator());
        symbols.setGroupingSeparator(resultFormat.getGroupingSeparator());
        df = new DecimalFormat("#,##0.0000000");
        df.setDecimalFormatSymbols(symbols);
        formatCache.put(k, df);
        return df;
    }

    /**
     * Cached per ResultFormat object in the shared map. The mantissa shows up to ten decimals with
     * trailing zeros dropped, so 0.000123456 gives "1.23456E-4".
     */
    public static synchronized DecimalFormat getExponentFormat(ExecutionContext executionContext)
    {
        ResultFormat resultFormat = executionContext.getResultFormat();
        DecimalFormat df = (DecimalFormat) exponentFormatCache.get(resultFormat);
        if (df != null)
        {
            return df;
        }
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setDecimalSeparator(resultFormat.getDecimalSeparator());
        symbols.setGroupingSeparator(resultFormat.getGroupingSeparator());
        df = new DecimalFormat("0.##########E0");
        df.setDecimalFormatSymbols(symbols);
        exponentFormatCache.put(resultFormat, df);
        return df;
    }

    /**
     * Per-thread and keyed by separators, like getWideDecimalFormat. The mantissa is limited to
     * three decimals, so 123456789012345 gives "1.235E14".
     */
    public static DecimalFormat getCompactExponentFormat(ExecutionContext executionContext)
    {
        Map formatCache = (Map) compactExponentFormats.get();
        ResultFormat resultFormat = executionContext.getResultFormat();
        if (formatCache == null)
        {
            formatCache = new HashMap();
            compactExponentFormats.set(formatCache);
        }
        FormatKey k = new FormatKey(resultFormat.getDecimalSeparator(), resultFormat.getGroupingSeparator());
        DecimalFormat df = (DecimalFormat) formatCache.get(k);
        if (df != null)
        {
            return df;
        }
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setDecimalSeparator(resultFormat.getDecimalSeparator());
        symbols.setGroupingSeparator(resultFormat.getGroupingSeparator());
        df = new DecimalFormat("0.###E0");
        df.setDecimalFormatSymbols(symbols);
        formatCache.put(k, df);
        return df;
    }
}
