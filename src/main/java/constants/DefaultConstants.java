package constants;

import bigmath.BigMath;

import ch.obermuhlner.math.big.BigDecimalMath;

import java.math.MathContext;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The constants every calculation knows (π and e), in double and in BigDecimal precision. A user
 * constant may not take one of these names.
 */
public final class DefaultConstants {

    public static final Map<String, Number> DOUBLE_CONSTANTS;
    public static final Map<String, Number> BIG_DECIMAL_CONSTANTS;

    static {
        Map<String, Number> doubles = new LinkedHashMap<>();
        doubles.put("π", Math.PI);
        doubles.put("e", Math.E);
        DOUBLE_CONSTANTS = Collections.unmodifiableMap(doubles);

        Map<String, Number> bigDecimals = new LinkedHashMap<>();
        bigDecimals.put("π", BigMath.PI);
        bigDecimals.put("e", BigDecimalMath.e(new MathContext(1000)));
        BIG_DECIMAL_CONSTANTS = Collections.unmodifiableMap(bigDecimals);
    }

    /** The default constants by name (the callers only look names up). */
    public static final Map<String, Number> CONSTANTS = DOUBLE_CONSTANTS;
    public static final Map<String, Number> constants = DOUBLE_CONSTANTS;
    public static final Map<String, Number> values = DOUBLE_CONSTANTS;

    private DefaultConstants() {
    }
}
