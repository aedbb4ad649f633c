/*
 * Defines the time units, each with a rate to seconds and a rate from seconds, so a conversion is
 * one multiplication by the source's to-rate times the target's from-rate. Symbol and abbreviation
 * lookups, getOthers and the pair map all go through UnitCategory.filterByLocale, so they see only
 * the units kept for the default locale. The static pair map is filled lazily on the first call to
 * any of its three getters. Its keys use the same text that getFunctionName builds.
 */
package units;

import com.aldelio.notecal.R;

import app.util.CommonUtils;

import conversion.UnitPair;
import numbers.DecimalComparator;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public enum TimeUnit2 implements Unit {
    NANOSECOND(R.string.label_nanosecond, R.string.symbol_nanosecond, "nsec",new BigDecimal("0.000000001"), new BigDecimal("1000000000")),
    MILLISECOND(R.string.label_millisecond, R.string.symbol_millisecond,  "msec",new BigDecimal("0.001"), new BigDecimal("1000")),
    SECOND(R.string.label_second, R.string.symbol_second, "sec", BigDecimal.ONE, BigDecimal.ONE),
    /**
     * The from-rate is 1/60 cut to 19 decimals, so products with it carry tiny tails: HOUR to
     * MINUTE gives 3600 × 0.0166666666666666667 = 60.00000000000000012 in BigDecimal.
     */
    MINUTE(R.string.label_minute, R.string.symbol_minute, "min", new BigDecimal("60"), new BigDecimal("0.0166666666666666667")),
    HOUR(R.string.label_hour, R.string.symbol_hour, "hr",new BigDecimal("3600"), new BigDecimal("0.000277777777777777778")),
    DAY(R.string.label_day, R.string.symbol_day, "day",new BigDecimal("86400"), new BigDecimal("0.0000115740740740740741")),
    WEEK(R.string.label_week, R.string.symbol_week, "wk",new BigDecimal("604800"), new BigDecimal("0.00000165343915343915344")),
    /**
     * 2628000 s is 365/12 days; the from-rate is 1/2628000 rounded to 24 decimals, giving the
     * same number of significant digits as the other units.
     */
    MONTH(R.string.label_month, R.string.symbol_month,  "mo",new BigDecimal("2628000"), new BigDecimal("0.000000380517503805175038")),
    YEAR(R.string.label_year, R.string.symbol_year, "yr", new BigDecimal("31536000"), new BigDecimal("0.0000000317097919837645865"));



    private final int labelResource;
    private final int symbolResource;
    private final String abbreviation;
    private final BigDecimal conversionRateToBaseUnit;
    private final BigDecimal conversionRateFromBaseUnit;
    private final Locale[] specificLocales;

    private final String symbolString;

    TimeUnit2(int labelResource, int symbolResource, String abbreviation, BigDecimal conversionValue, BigDecimal reversionValue, Locale... specificLocales) {
        this.labelResource = labelResource;
        this.symbolResource = symbolResource;
        this.abbreviation = abbreviation;
        this.conversionRateToBaseUnit = conversionValue;
        this.conversionRateFromBaseUnit = reversionValue;
        this.specificLocales = specificLocales;

        // The display symbol is resolved once, when the constant is constructed, and is then
        // reused by toString and fromSymbol.
        symbolString = CommonUtils.getString2(symbolResource);
    }

    /**
     * Scans the locale-filtered units in declaration order and returns the first whose cached
     * symbol equals the argument, or null when none does; TextUtils.equals treats two nulls as
     * equal.
     */
    public static TimeUnit2 fromSymbol(String symbol) {
        TimeUnit2[] units = UnitCategory.filterByLocale(values(), EMPTY_ARRAY);
        for (TimeUnit2 unit : units) {
            if (TextUtils.equals(unit.symbolString, symbol)) {
                return unit;
            }
        }
        return null;
    }

    public static TimeUnit2 fromAbbreviation(String abb) {
        TimeUnit2[] units = UnitCategory.filterByLocale(values(), EMPTY_ARRAY);
        for (TimeUnit2 unit : units) {
            if (TextUtils.equals(unit.abbreviation, abb)) {
                return unit;
            }
        }
        return null;
    }

    public final static TimeUnit2[] EMPTY_ARRAY = new TimeUnit2[0];

    /**
     * Holds one entry per ordered pair of distinct units, so nine units give 9 × 8 = 72 keys; for
     * example "min_sec" maps to UnitPair(MINUTE, SECOND). It is filled only once, so it reflects
     * the default locale at first use.
     */
    private final static Map<String, UnitPair> functionsMap = new HashMap<>();
    public static Map<String, UnitPair> getFunctionsMap() {
        if (functionsMap.isEmpty()) {
            initializeFunctions();
        }
        return functionsMap;
    }

    public static Set<String> getFunctionNames() {
        if (functionsMap.isEmpty()) {
            initializeFunctions();
        }
        return functionsMap.keySet();
    }

    /**
     * Returns null for an unknown name and for a unit paired with itself, since
     * initializeFunctions never stores equal pairs.
     */
    public static UnitPair getUnitsByFunctionName(String name) {
        if (functionsMap.isEmpty()) {
            initializeFunctions();
        }
        return functionsMap.get(name);
    }

    private static synchronized void initializeFunctions() {
        for (Unit unit : UnitCategory.filterByLocale(TimeUnit2.values(), TimeUnit2.EMPTY_ARRAY)) {
            for (Unit other : UnitCategory.filterByLocale(TimeUnit2.values(), TimeUnit2.EMPTY_ARRAY)) {
                if (unit != other) {
                    functionsMap.put(unit.getAbbreviation() + "_" + other.getAbbreviation(), new UnitPair(unit, other));
                }
            }
        }
    }

    /**
     * Joins the two abbreviations with an underscore, matching the pair-map keys; only the
     * target's abbreviation is read.
     */
    public String getFunctionName(Unit to) {
        return getAbbreviation() + "_" + to.getAbbreviation();
    }

    /**
     * Multiplies the two rates exactly in BigDecimal, turns that factor into a double and then
     * scales value. For example, 2 minutes to seconds gives a factor of 60 × 1 = 60.0, so the
     * result is 120.0.
     */
    public double convertTo(double value, Unit unit) {
        // A same-unit conversion returns the input untouched, which avoids the rounding tail of a
        // product such as 60 × 0.0166666666666666667.
        if (this == unit) {
            return value;
        }

        if (!(unit instanceof TimeUnit2)) {
            throw new IllegalArgumentException("unit must be TimeUnit");
        }

        return conversionRateToBaseUnit.multiply(((TimeUnit2) unit).conversionRateFromBaseUnit).doubleValue() * value;
    }

    /**
     * Keeps the full exact product, so trailing digits from rounded from-rates stay visible,
     * unlike in the double overload.
     */
    public BigDecimal convertTo(BigDecimal value, Unit unit) {
        if (this == unit) {
            return value;
        }

        if (!(unit instanceof TimeUnit2)) {
            throw new IllegalArgumentException("unit must be TimeUnit");
        }

        return value.multiply(conversionRateToBaseUnit.multiply(((TimeUnit2) unit).conversionRateFromBaseUnit));
    }

    public Unit[] getOthers() {
        return UnitCategory.filter(UnitCategory.filterByLocale(values(), EMPTY_ARRAY), this);
    }

    public Locale[] getSpecificLocales() {
        return specificLocales;
    }

    public String toString() {
        return symbolString;
    }

    /**
     * Only SECOND has both rates equal to one, so UnitCategory.getBaseUnit returns it for TIME.
     */
    public boolean isBaseUnit() {
        return DecimalComparator.isEqual(conversionRateToBaseUnit, BigDecimal.ONE) && DecimalComparator.isEqual(conversionRateFromBaseUnit, BigDecimal.ONE);
    }

    public String getAbbreviation() {
        return abbreviation;
    }

    public int getLabelResource() {
        return labelResource;
    }

    public int getSymbolResource() {
        return symbolResource;
    }
}
