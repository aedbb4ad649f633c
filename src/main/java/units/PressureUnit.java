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
 * Enumeration representing pressure units.
 * This enum provides methods for unit conversion and retrieving various properties of units.
 */
public enum PressureUnit implements Unit {
    /**
     * Pascal unit.
     */
    PASCAL(R.string.pascal, R.string.pascal_symbol, "pa",
            BigDecimal.ONE, BigDecimal.ONE),

    /**
     * Hectopascal unit.
     */
    HECTOPASCAL(R.string.hectopascal, R.string.hectopascal_symbol, "hpa",
            new BigDecimal("100"), new BigDecimal("0.01")),

    /**
     * Bar unit.
     */
    BAR(R.string.bar, R.string.bar_symbol, "bar",
            new BigDecimal("100000"), new BigDecimal("0.00001")),

    /**
     * Centimetre of mercury unit.
     */
    CENTIMETRE_OF_MERCURY(R.string.centimetre_of_mercury, R.string.centimetre_of_mercury_symbol, "cmhg",
            new BigDecimal("1333.223684211"), new BigDecimal("0.0007500616827039033")),

    /**
     * Inch of mercury unit.
     */
    INCH_OF_MERCURY(R.string.inch_of_mercury, R.string.inch_of_mercury_symbol, "inhg",
            new BigDecimal("3386.388640341"), new BigDecimal("0.00029529983301")),

    /**
     * Centimetre of water unit.
     */
    CENTIMETRE_OF_WATER(R.string.centimetre_of_water, R.string.centimetre_of_water_symbol, "cmh2o",
            new BigDecimal("98.0665"), new BigDecimal("0.01019716212977928")),

    /**
     * Inch of water unit.
     */
    INCH_OF_WATER(R.string.inch_of_water, R.string.inch_of_water_symbol, "inh2o",
            new BigDecimal("249.089077"), new BigDecimal("0.004014628068175")),

    /**
     * Pound per square inch unit.
     */
    POUND_PER_SQUARE_INCH(R.string.pound_per_square_inch, R.string.pound_per_square_inch_symbol, "psi",
            new BigDecimal("6894.75672"), new BigDecimal("0.000145037749787")),

    /**
     * Pound per square foot unit.
     */
    POUND_PER_SQUARE_FOOT(R.string.pound_per_square_foot, R.string.pound_per_square_foot_symbol, "psf",
            new BigDecimal("47.880258888889"), new BigDecimal("0.020885434273039")),

    /**
     * Atmosphere unit.
     */
    ATM(R.string.atm, R.string.atm_symbol, "atm",
            new BigDecimal("101325"), new BigDecimal("0.000009869232667160128")),

    /**
     * Kilogram-force per square centimetre unit.
     */
    KILOGRAM_PER_SQUARE_CENTIMETRE(R.string.kilogram_per_square_centimetre, R.string.kilogram_per_square_centimetre_symbol, "kgfpcm2",
            new BigDecimal("98066.52"), new BigDecimal("0.00001019716005")),

    /**
     * Torr unit.
     */
    TORR(R.string.torr, R.string.torr_symbol, "torr",
            new BigDecimal("133.3223684211"), new BigDecimal("0.007500616827039033")),

    /**
     * Ends the constant list. PASCAL is the base unit, the only entry with ONE for both rates. The
     * two rates per entry are separate approximations: for ATM, 101325 × 0.0000098692 =
     * 0.99999669, so atm to pascal and back loses about 3.3 parts per million. Abbreviations must
     * stay distinct and free of "_" to keep function-name keys unique.
     */
    ;

    /**
     * An empty array of PressureUnit
     */
    public static final PressureUnit[] EMPTY_ARRAY = {};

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
     * No pressure constant passes locales, so this is always an empty array.
     */
    private final Locale[] specificLocales;

    /**
     * Constructs a {@code PressureUnit} instance with the specified values.
     *
     * @param labelResource                 The resource ID of the unit's label.
     * @param symbolResource                The resource ID of the unit's symbol.
     * @param abbreviation                  The abbreviation of the unit.
     * @param conversionRateToBaseUnit      The conversion rate to the base unit.
     * @param conversionRateFromBaseUnit    The conversion rate from the base unit.
     * @param specificLocales               Specific locales for which the unit is supported.
     */
    PressureUnit(@StringRes int labelResource,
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
        // The symbol is resolved once, when the enum class initialises. Because the field is
        // final, later resource or locale changes never reach toString or fromSymbol.
        this.symbolString = CommonUtils.getString(symbolResource);
    }

    /**
     * Retrieves the PressureUnit object corresponding to the given abbreviation.
     *
     * @param abbr The abbreviation of the unit.
     * @return The PressureUnit object corresponding to the abbreviation, or null if not found.
     */
    public static PressureUnit fromAbbreviation(String abbr) {
        // Only locale-filtered units are searched, and the first case-sensitive match wins. A null
        // abbr returns null, because every abbreviation is non-null.
        PressureUnit[] units = UnitCategory.filterByLocale(values(), PressureUnit.EMPTY_ARRAY);
        for (PressureUnit unit : units) {
            if (TextUtils.equals(unit.abbreviation, abbr)) {
                return unit;
            }
        }
        return null;
    }

    /**
     * Retrieves the PressureUnit object corresponding to the given symbol.
     *
     * @param symbol The symbol of the unit.
     * @return The PressureUnit object corresponding to the symbol, or null if not found.
     */
    public static PressureUnit fromSymbol(String symbol) {
        // Compares against the symbol text cached at class initialisation. Unequal or null input
        // returns null.
        PressureUnit[] units = UnitCategory.filterByLocale(values(), EMPTY_ARRAY);
        for (PressureUnit unit : units) {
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
        // The map is filled lazily and never cleared, so the locale filter at the first call
        // decides its contents for good. If fewer than two units pass, it stays empty and the fill
        // reruns on each call.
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
        // Returns the backing map, not a copy, so callers that modify it change every later
        // lookup.
        return functionsMap;
    }

    /**
     * Retrieves the units associated with a function name.
     *
     * @param functionName The name of the function.
     * @return The UnitPair containing the units for the function, or null if not found.
     */
    public static synchronized UnitPair getUnitsByFunctionName(String functionName) {
        if (functionsMap.isEmpty()) {
            initializeFunctions();
        }
        return functionsMap.get(functionName);
    }

    /**
     * Initializes the functions map.
     */
    synchronized private static void initializeFunctions() {
        // Builds one entry per ordered pair of distinct units, keyed "from_to" as getFunctionName
        // produces. 12 kept units give 12 × 11 = 132 entries.
        for (PressureUnit unit : UnitCategory.filterByLocale(values(), EMPTY_ARRAY)) {
            for (PressureUnit other : UnitCategory.filterByLocale(values(), EMPTY_ARRAY)) {
                if (unit != other) {
                    functionsMap.put(unit.getAbbreviation() + "_" + other.getAbbreviation(), new UnitPair(unit, other));
                }
            }
        }
    }

    /**
     * Converts the value from this unit to the specified destination unit.
     *
     * @param value the numerical value to convert.
     * @param unit  the destination unit to convert the value to.
     * @return the converted value.
     * @throws IllegalArgumentException if the destination unit is not a PressureUnit.
     */
    @Override
    public double convertTo(double value, @NonNull Unit unit) {
        // The same unit skips the rate multiplication, so the input returns exactly.
        if (this == unit)
            return value;
        if (unit instanceof PressureUnit) {
            // The factor source toBase × target fromBase is exact in BigDecimal, then rounded to
            // double before scaling. For bar to psi it is 100000 × 0.000145037749787 =
            // 14.5037749787. Huge inputs can overflow to infinity in the double multiply. A null
            // or non-pressure unit reaches the exception.
            return conversionRateToBaseUnit.multiply(((PressureUnit) unit).conversionRateFromBaseUnit).doubleValue() * value;
        }
        throw new IllegalArgumentException("unit must be PressureUnit");
    }

    /**
     * Converts a {@code BigDecimal} value from this unit to another unit.
     *
     * @param value The value to be converted.
     * @param unit  The target unit to which the value needs to be converted.
     * @return The converted value in the target unit.
     * @throws IllegalArgumentException If the target unit is not compatible with this unit.
     */
    @Override
    public BigDecimal convertTo(@NonNull BigDecimal value, @NonNull Unit unit) {
        if (this == unit) {
            return value;
        }
        if (unit instanceof PressureUnit) {
            // The product is exact, with a scale equal to the sum of the operand scales. For atm
            // to hPa the factor is 101325 × 0.01 = 1013.25 (scale 2), so a value of 2 gives
            // 2026.50. A null value with a different unit fails in multiply.
            return value.multiply(conversionRateToBaseUnit.multiply(((PressureUnit) unit).conversionRateFromBaseUnit));
        }
        throw new IllegalArgumentException("unit must be PressureUnit");
    }

    /**
     * Retrieves the abbreviation of the pressure unit.
     *
     * @return The abbreviation of the pressure unit.
     */
    @Override
    public String getAbbreviation() {
        return abbreviation;
    }

    /**
     * Retrieves the function name for the conversion between this unit and another unit.
     * The function name is formed by concatenating the abbreviation of this unit and the abbreviation of the other unit,
     * separated by an underscore.
     *
     * @param unit The other unit for which the function name is generated.
     * @return The function name for the conversion.
     */
    @Override
    public String getFunctionName(@NonNull Unit unit) {
        // Matches the key format used by initializeFunctions. Any Unit is accepted, so a pair
        // across categories gives a name not in the map.
        return getAbbreviation() + "_" + unit.getAbbreviation();
    }

    /**
     * Retrieves the label resource ID of this unit.
     *
     * @return An integer representing the resource ID of the unit's label.
     */
    @Override
    public int getLabelResource() {
        return labelResource;
    }

    /**
     * Retrieves an array of other pressure units associated with this unit.
     *
     * @return An array containing other pressure units.
     */
    @Override
    public Unit[] getOthers() {
        // Applies the same locale filtering as the lookups, with this unit removed.
        return UnitCategory.filter(UnitCategory.filterByLocale(PressureUnit.values(), PressureUnit.EMPTY_ARRAY), this);
    }


    /**
     * Retrieves the specific locales for which this unit is supported.
     *
     * @return An array of {@code Locale} objects representing the specific locales.
     */
    @Override
    public Locale[] getSpecificLocales() {
        // Returns the stored array itself, not a copy.
        return specificLocales;
    }

    /**
     * Retrieves the symbol resource of the unit.
     * The symbol resource is a string resource representing the symbol of the unit.
     *
     * @return The symbol resource of the unit.
     */
    public @StringRes
    int getSymbolResource() {
        return symbolResource;
    }

    /**
     * Checks if this unit is the base unit.
     * A unit is considered to be the base unit if its conversion rates to and from the base unit are both equal to 1.
     *
     * @return {@code true} if this unit is the base unit, {@code false} otherwise.
     */
    @Override
    public boolean isBaseUnit() {
        // True only for PASCAL among these constants.
        return DecimalComparator.isEqual(
                conversionRateToBaseUnit, BigDecimal.ONE)
                && DecimalComparator.isEqual(conversionRateFromBaseUnit, BigDecimal.ONE);
    }

    /**
     * Returns the string representation of this pressure unit.
     * The string representation is the symbol of the unit.
     *
     * @return The string representation of the unit.
     */
    @Override
    public String toString() {
        return symbolString;
    }
}
