package units;

import com.aldelio.notecal.R;

import app.util.CommonUtils;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import conversion.UnitPair;
import numbers.DecimalComparator;

/**
 * Enumeration representing different units of length.
 * This enum provides methods for unit conversion and retrieving various properties of units.
 */
public enum LengthUnit implements Unit {
    /**
     * Nanometre unit.
     */
    NANOMETRE(R.string.nanometre, R.string.nanometre_symbol, "nm",
            new BigDecimal("0.000000001"), new BigDecimal("1000000000")),

    /**
     * Micrometre unit.
     */
    MICROMETRE(R.string.micrometre, R.string.micrometre_symbol, "um",
            new BigDecimal("0.000001"), new BigDecimal("1000000")),

    /**
     * Millimetre unit.
     */
    MILLIMETRE(R.string.millimetre, R.string.millimetre_symbol, "mm",
            new BigDecimal("0.001"), new BigDecimal("1000")),

    /**
     * Centimetre unit.
     */
    CENTIMETRE(R.string.centimetre, R.string.centimetre_symbol, "cm",
            new BigDecimal("0.01"), new BigDecimal("100")),

    /**
     * Metre unit.
     */
    METRE(R.string.metre, R.string.metre_symbol, "m",
            BigDecimal.ONE, BigDecimal.ONE),

    /**
     * Kilometre unit.
     */
    KILOMETRE(R.string.kilometre, R.string.kilometre_symbol, "km",
            new BigDecimal("1000"), new BigDecimal("0.001")),

    /**
     * Inch unit.
     */
    INCH(R.string.inch, R.string.inch_symbol, "in",
            new BigDecimal("0.0254"), new BigDecimal("39.3700787401574803")),

    /**
     * Foot unit.
     */
    FEET(R.string.feet, R.string.feet_symbol, "ft",
            new BigDecimal("0.3048"), new BigDecimal("3.28083989501312336")),

    /**
     * Yard unit.
     */
    YARD(R.string.yard, R.string.yard_symbol, "yd",
            new BigDecimal("0.9144"), new BigDecimal("1.09361329833770779")),

    /**
     * Mile unit.
     */
    MILE(R.string.mile, R.string.mile_symbol, "mi",
            new BigDecimal("1609.344"), new BigDecimal("0.00062137119223733397")),

    /**
     * Nautical mile unit.
     */
    NAUTICAL_MILE(R.string.nautical_mile, R.string.nautical_mile_symbol, "nmi",
            new BigDecimal("1852.0"), new BigDecimal("0.000539956803455723542")),

    /**
     * Furlong unit.
     */
    FURLONG(R.string.furlong, R.string.furlong_symbol, "fur",
            new BigDecimal("201.168"), new BigDecimal("0.0049709695379")),

    /**
     * Light-year unit.
     */
    LIGHT_YEAR(R.string.light_year, R.string.light_year_symbol, "ly",
            new BigDecimal("9460730472580800.0"), new BigDecimal("0.0000000000000001057000834024615463709")),

    /**
     * Sun unit.
     */
    SUN(R.string.sun, R.string.sun_symbol, "sun",
            new BigDecimal("0.0303030303"), new BigDecimal("33.000000003"),
            Locale.JAPAN, Locale.JAPANESE),

    /**
     * Syaku unit.
     */
    SYAKU(R.string.syaku, R.string.syaku_symbol, "syaku",
            new BigDecimal("0.303030303"), new BigDecimal("3.3000000003"),
            Locale.JAPAN, Locale.JAPANESE),

    /**
     * Kujira Jaku unit.
     */
    KUJIRA_JAKU(R.string.kujira_jaku, R.string.kujira_jaku_symbol, "kjaku",
            new BigDecimal("0.3787878788"), new BigDecimal("2.6399999999"),
            Locale.JAPAN, Locale.JAPANESE),

    /**
     * Ken unit.
     */
    KEN(R.string.ken, R.string.ken_symbol, "ken",
            new BigDecimal("1.818181818"), new BigDecimal("0.5500000001"),
            Locale.JAPAN, Locale.JAPANESE),

    /**
     * Ends the constant list. METRE is the base unit, the only entry with ONE for both rates. Each
     * entry stores its two rates separately, and they are only near reciprocals: 0.0254 ×
     * 39.3700787401574803 is just under 1. A round trip through INCH can therefore miss the
     * starting value slightly. Abbreviations must stay distinct and free of "_", or the
     * function-name keys would collide.
     */
    ;
    /**
     * An empty array of LengthUnit
     */
    public static final LengthUnit[] EMPTY_ARRAY = {};

    /**
     * Map holding the function names and their corresponding unit pairs.
     */
    private static final Map<String, UnitPair> functionsMap = new HashMap<>();

    private final int labelResource;
    private final int symbolResource;
    private final String abbreviation;
    private final String symbolString;
    private final BigDecimal conversionRateToBaseUnit;
    private final BigDecimal conversionRateFromBaseUnit;
    /**
     * Constants declared without locales get an empty varargs array here, never null. Only sun,
     * syaku, kujira jaku and ken pass JAPAN and JAPANESE.
     */
    private final Locale[] specificLocales;

    /**
     * Constructs a LengthUnit with the specified properties.
     *
     * @param labelResource                 The label resource ID.
     * @param symbolResource                The symbol resource ID.
     * @param abbreviation                  The abbreviation.
     * @param conversionRateToBaseUnit      The conversion rate to base unit.
     * @param conversionRateFromBaseUnit    The conversion rate from base unit.
     * @param specificLocales               The specific locales.
     */
    LengthUnit(@StringRes int labelResource,
               @StringRes int symbolResource,
               String abbreviation,
               BigDecimal conversionRateToBaseUnit,
               BigDecimal conversionRateFromBaseUnit,
               Locale... specificLocales) {
        this.labelResource = labelResource;
        this.symbolResource = symbolResource;
        this.abbreviation = abbreviation;
        this.conversionRateToBaseUnit = conversionRateToBaseUnit;
        this.conversionRateFromBaseUnit = conversionRateFromBaseUnit;
        this.specificLocales = specificLocales;
        // The symbol is resolved once, when the enum class initialises. The field is final, so
        // later resource or locale changes never reach toString or fromSymbol.
        this.symbolString = CommonUtils.getString(symbolResource);
    }

    /**
     * Retrieves the LengthUnit object corresponding to the given abbreviation.
     *
     * @param abbr The abbreviation of the unit.
     * @return The LengthUnit object corresponding to the abbreviation, or null if not found.
     */
    public static LengthUnit fromAbbreviation(String abbr) {
        // Only units kept by filterByLocale are searched, and the first case-sensitive match wins.
        // A null abbr matches nothing, since every abbreviation is non-null.
        LengthUnit[] units = UnitCategory.filterByLocale(values(), LengthUnit.EMPTY_ARRAY);
        for (LengthUnit unit : units) {
            if (TextUtils.equals(unit.abbreviation, abbr)) {
                return unit;
            }
        }
        return null;
    }

    /**
     * Retrieves the LengthUnit object corresponding to the given symbol.
     *
     * @param symbol The symbol of the unit.
     * @return The LengthUnit object corresponding to the symbol, or null if not found.
     */
    public static LengthUnit fromSymbol(String symbol) {
        // Matches against the symbol text cached at class initialisation. Any other text,
        // including null, returns null.
        LengthUnit[] units = UnitCategory.filterByLocale(values(), LengthUnit.EMPTY_ARRAY);
        for (LengthUnit unit : units) {
            if (TextUtils.equals(unit.symbolString, symbol)) {
                return unit;
            }
        }
        return null;
    }

    /**
     * Retrieves all function names.
     *
     * @return All function names set.
     */
    @NonNull
    public static Set<String> getFunctionNames() {
        // The map is built lazily on first use and never cleared, so it reflects the locale filter
        // at that moment. If the filter keeps fewer than two units, the map stays empty and the
        // build reruns on every call.
        if (functionsMap.isEmpty()) {
            initializeFunctions();
        }
        return functionsMap.keySet();
    }

    /**
     * Retrieves all functions.
     *
     * @return A map containing all functions.
     */
    @NonNull
    public static Map<String, UnitPair> getFunctionsMap() {
        if (functionsMap.isEmpty()) {
            initializeFunctions();
        }
        // Returns the live map, not a copy, so changes made by callers affect every later lookup.
        return functionsMap;
    }

    /**
     * Retrieves the units associated with a function name.
     *
     * @param functionName The name of the function.
     * @return The UnitPair containing the units for the function, or null if not found.
     */
    public static UnitPair getUnitsByFunctionName(String functionName) {
        if (functionsMap.isEmpty()) {
            initializeFunctions();
        }
        return functionsMap.get(functionName);
    }

    /**
     * Initializes the functions map.
     */
    synchronized private static void initializeFunctions() {
        // Adds one entry per ordered pair of distinct units, keyed "from_to" like getFunctionName.
        // n kept units give n × (n − 1) entries: 13 units give 156 and all 17 give 272.
        for (LengthUnit unit : UnitCategory.filterByLocale(values(), EMPTY_ARRAY)) {
            for (LengthUnit other : UnitCategory.filterByLocale(values(), EMPTY_ARRAY)) {
                if (unit != other) {
                    functionsMap.put(unit.getAbbreviation() + "_" + other.getAbbreviation(), new UnitPair(unit, other));
                }
            }
        }
    }

    @Override
    public double convertTo(double value, @NonNull Unit unit) {
        // The same unit short-circuits before any rate is applied, so the value comes back
        // unrounded.
        if (this == unit)
            return value;
        if (unit instanceof LengthUnit) {
            // The factor is source toBase × target fromBase, computed exactly and then rounded to
            // double before scaling. For mile to kilometre it is 1609.344 × 0.001 = 1.609344, so 2
            // mi gives 3.218688. A null or non-length unit falls through to the exception.
            return conversionRateToBaseUnit.multiply(((LengthUnit) unit).conversionRateFromBaseUnit).doubleValue() * value;
        }
        throw new IllegalArgumentException("unit must be LengthUnit");
    }

    @Override
    public BigDecimal convertTo(@NonNull BigDecimal value, @NonNull Unit unit) {
        if (this == unit) {
            return value;
        }
        if (unit instanceof LengthUnit) {
            // The product is exact, and its scale is the sum of the operands' scales. For foot to
            // inch, 0.3048 × 39.3700787401574803 = 11.99999999999999999544, with scale 20.
            return value.multiply(conversionRateToBaseUnit.multiply(((LengthUnit) unit).conversionRateFromBaseUnit));
        }
        throw new IllegalArgumentException("unit must be LengthUnit");
    }

    @Override
    public String getAbbreviation() {
        return abbreviation;
    }

    /**
     * Retrieves the function name for the current unit and another unit.
     *
     * @param unit The other unit.
     * @return The function name.
     */
    @Override
    public String getFunctionName(@NonNull Unit unit) {
        // Uses the same "from_to" format as the map keys. Any Unit is accepted, so a
        // cross-category pair yields a name absent from the map.
        return getAbbreviation() + "_" + unit.getAbbreviation();
    }

    @Override
    public int getLabelResource() {
        return labelResource;
    }

    /**
     * Retrieves the other units.
     *
     * @return The other units.
     */
    @Override
    public Unit[] getOthers() {
        // Applies the same locale filtering as the lookups, then removes this unit.
        return UnitCategory.filter(UnitCategory.filterByLocale(LengthUnit.values(), EMPTY_ARRAY), this);
    }

    @Override
    public Locale[] getSpecificLocales() {
        // Returns the stored array itself, so edits by callers change this constant.
        return specificLocales;
    }

    /**
     * Retrieves the symbol resource ID.
     *
     * @return The symbol resource ID.
     */
    public @StringRes
    int getSymbolResource() {
        return symbolResource;
    }

    /**
     * Checks if the unit is the base unit.
     *
     * @return true if it is the base unit, false otherwise.
     */
    @Override
    public boolean isBaseUnit() {
        // True only for METRE among these constants.
        return DecimalComparator.isEqual(
                conversionRateToBaseUnit, BigDecimal.ONE)
                && DecimalComparator.isEqual(conversionRateFromBaseUnit, BigDecimal.ONE);
    }

    @Override
    public String toString() {
        return symbolString;
    }
}
