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
 * Enumeration representing mass units.
 * This enum provides methods for unit conversion and retrieving various properties of units.
 */
public enum MassUnit implements Unit {
    /**
     * Milligram unit.
     */
    MILLIGRAM(R.string.milligram, R.string.milligram_symbol, "mg",
            new BigDecimal("0.000001"), new BigDecimal("1000000")),

    /**
     * Gram unit.
     */
    GRAM(R.string.gram, R.string.gram_symbol, "g",
            new BigDecimal("0.001"), new BigDecimal("1000")),

    /**
     * Kilogram unit.
     */
    KILOGRAM(R.string.kilogram, R.string.kilogram_symbol, "kg",
            BigDecimal.ONE, BigDecimal.ONE),

    /**
     * Metric ton unit.
     */
    METRIC_TON(R.string.metric_ton, R.string.metric_ton_symbol, "ton",
            new BigDecimal("1000"), new BigDecimal("0.001")),

    /**
     * Grain unit.
     */
    GRAIN(R.string.grain, R.string.grain_symbol, "gr",
            new BigDecimal("0.00006479891"), new BigDecimal("15432.35835294143065061")),

    /**
     * Ounce unit.
     */
    OUNCE(R.string.ounce, R.string.ounce_symbol, "oz",
            new BigDecimal("0.028349523125"), new BigDecimal("35.27396194958041291568")),

    /**
     * Pound unit.
     */
    POUND(R.string.pound, R.string.pound_symbol, "lb",
            new BigDecimal("0.45359237"), new BigDecimal("2.20462262184877581")),

    /**
     * Stone unit.
     */
    STONE(R.string.stone, R.string.stone_symbol, "st",
            new BigDecimal("6.35029318"), new BigDecimal("0.15747304441777")),

    /**
     * Short ton unit.
     */
    SHORT_TON(R.string.short_ton, R.string.short_ton_symbol, "ston",
            new BigDecimal("907.18474"), new BigDecimal("0.0011023113109243879")),

    /**
     * Long ton unit.
     */
    LONG_TON(R.string.long_ton, R.string.long_ton_symbol, "lton",
            new BigDecimal("1016.0469088"), new BigDecimal("0.0009842065276110606282276")),

    /**
     * Ends the constant list. KILOGRAM is the base unit, with ONE for both rates, so GRAM converts
     * to base with 0.001. Each entry's two rates are near reciprocals, not exact ones: POUND gives
     * 0.45359237 × 2.20462262184877581, which is just over 1. Abbreviations must stay distinct and
     * contain no "_", or the function-name keys would collide.
     */
    ;

    /**
     * An empty array of MassUnit
     */
    public static final MassUnit[] EMPTY_ARRAY = {};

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
     * No mass constant passes locales, so every instance holds an empty array here.
     */
    private final Locale[] specificLocales;

    /**
     * Constructs a {@code MassUnit} instance with the specified values.
     *
     * @param labelResource                 The resource ID of the unit's label.
     * @param symbolResource                The resource ID of the unit's symbol.
     * @param abbreviation                  The abbreviation of the unit.
     * @param conversionRateToBaseUnit      The conversion rate to the base unit.
     * @param conversionRateFromBaseUnit    The conversion rate from the base unit.
     * @param specificLocales               Specific locales for which the unit is supported.
     */
    MassUnit(@StringRes int labelResource,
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
     * Retrieves the MassUnit object corresponding to the given abbreviation.
     *
     * @param abbr The abbreviation of the unit.
     * @return The MassUnit object corresponding to the abbreviation, or null if not found.
     */
    public static MassUnit fromAbbreviation(String abbr) {
        // Only units kept by filterByLocale are searched, and the first case-sensitive match wins.
        // A null abbr returns null, since no abbreviation is null.
        MassUnit[] units = UnitCategory.filterByLocale(values(), EMPTY_ARRAY);
        for (MassUnit unit : units) {
            if (TextUtils.equals(unit.abbreviation, abbr)) {
                return unit;
            }
        }
        return null;
    }

    /**
     * Retrieves the MassUnit object corresponding to the given symbol.
     *
     * @param symbol The symbol of the unit.
     * @return The MassUnit object corresponding to the symbol, or null if not found.
     */
    public static MassUnit fromSymbol(String symbol) {
        // Matches against the symbol text cached at class initialisation. Unequal text, including
        // null, returns null.
        MassUnit[] units = UnitCategory.filterByLocale(values(), EMPTY_ARRAY);
        for (MassUnit unit : units) {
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
        // The map is filled on first use and never cleared, so its contents follow the locale
        // filter at that moment. If the filter leaves fewer than two units, the map stays empty
        // and the fill repeats on every call.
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
        // This is the live map itself, so caller edits alter every later lookup.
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
        // Adds one entry for each ordered pair of different units, keyed "from_to". All 10 units
        // kept gives 10 × 9 = 90 entries.
        for (MassUnit unit : UnitCategory.filterByLocale(values(), EMPTY_ARRAY)) {
            for (MassUnit other : UnitCategory.filterByLocale(values(), EMPTY_ARRAY)) {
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
     * @throws IllegalArgumentException if the destination unit is not a MassUnit.
     */
    @Override
    public double convertTo(double value, @NonNull Unit unit) {
        // The same unit returns the input untouched, skipping rate rounding.
        if (this == unit) return value;
        if (unit instanceof MassUnit) {
            // The exact BigDecimal factor, source toBase × target fromBase, is rounded to double
            // before multiplying. For pound to gram it is 0.45359237 × 1000 = 453.59237, so 2 lb
            // gives 907.18474. A null or non-mass unit reaches the exception.
            return conversionRateToBaseUnit.multiply(((MassUnit) unit).conversionRateFromBaseUnit).doubleValue() * value;
        }
        throw new IllegalArgumentException("unit must be MassUnit");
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
        if (unit instanceof MassUnit) {
            // The multiplication is exact, and the result scale is the sum of the scales. For
            // ounce to gram, 0.028349523125 (scale 12) × 1000 (scale 0) = 28.349523125000, still
            // scale 12. The same-unit path above returns the value with its original scale.
            return value.multiply(conversionRateToBaseUnit.multiply(((MassUnit) unit).conversionRateFromBaseUnit));
        }
        throw new IllegalArgumentException("unit must be MassUnit");
    }

    /**
     * Retrieves the abbreviation of the mass unit.
     *
     * @return The abbreviation of the mass unit.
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
        // The format matches the keys built in initializeFunctions. A unit from another category
        // gives a name the map does not hold.
        return getAbbreviation() + "_" + unit.getAbbreviation();
    }

    /**
     * Retrieves the label resource ID of this mass unit.
     *
     * @return The resource ID of the unit's label.
     */
    @Override
    public int getLabelResource() {
        return labelResource;
    }

    /**
     * Retrieves an array of all other mass units excluding the current unit.
     *
     * @return An array of other mass units.
     */
    @Override
    public Unit[] getOthers() {
        // Applies the same locale filtering as the lookups, minus this unit.
        return UnitCategory.filter(UnitCategory.filterByLocale(MassUnit.values(), EMPTY_ARRAY), this);
    }

    /**
     * Retrieves the specific locales for which this unit is supported.
     *
     * @return An array of {@code Locale} objects representing the specific locales.
     */
    @Override
    public Locale[] getSpecificLocales() {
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
        // Only KILOGRAM is declared with ONE for both rates.
        return DecimalComparator.isEqual(conversionRateToBaseUnit, BigDecimal.ONE) &&
                DecimalComparator.isEqual(conversionRateFromBaseUnit, BigDecimal.ONE);
    }

    /**
     * Returns the string representation of this mass unit.
     * The string representation is the symbol of the unit.
     *
     * @return The string representation of the unit.
     */
    @Override
    public String toString() {
        return symbolString;
    }

}
