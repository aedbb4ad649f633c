/*
 * Defines energy units as an enum whose constants each carry a label and symbol resource, a lookup
 * abbreviation and two BigDecimal rates, one into joules and one out of joules. Converting between
 * two units multiplies the source's rate to the base by the target's rate from the base, in double
 * or BigDecimal arithmetic. Lookups by abbreviation or resolved symbol scan the values returned by
 * UnitCategory.filterByLocale, and a shared static map, filled lazily on first access, keys each
 * ordered pair of distinct filtered units by a name like kcal_kj.
 */
package units;

import com.aldelio.notecal.R;

import app.util.CommonUtils;

import android.text.TextUtils;

import conversion.UnitPair;
import numbers.DecimalComparator;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Energy units: Joule (base), Kilojoule, Calorie, Kilocalorie, Watt-hour, Kilowatt-hour,
 * Kilogram-force metre, Newton metre, Pound-force inch, Pound-force foot, British thermal unit,
 * Tonne of oil equivalent.
 */
public enum EnergyUnit implements Unit {

    /**
     * The first rate converts one of this unit into joules and the second converts one joule into
     * this unit; a unit with both equal to one counts as a base unit.
     */
    JOULE(R.string.unit_joule, R.string.unit_joule_symbol,"j",
            BigDecimal.ONE,
            BigDecimal.ONE),
    KILOJOULE(R.string.unit_kilojoule, R.string.unit_kilojoule_symbol,"kj",
            new BigDecimal("1000"),
            new BigDecimal("0.001")),

    CALORIE(R.string.unit_calorie, R.string.unit_calorie_symbol,"cal",
            new BigDecimal("4.184"),
            new BigDecimal("0.2390057361376673")),
    KILOCALORIE(R.string.unit_kilocalorie, R.string.unit_kilocalorie_symbol,"kcal",
            new BigDecimal("4184"),
            new BigDecimal("0.000239005736138")),

    WATT_HOUR(R.string.unit_watt_hour, R.string.unit_watt_hour_symbol,"wh",
            new BigDecimal("3600"),
            new BigDecimal("0.0002777777777777778")),
    KILOWATT_HOUR(R.string.unit_kilowatt_hour, R.string.unit_kilowatt_hour_symbol,"kwh",
            new BigDecimal("3600000"),
            new BigDecimal("0.0000002777777777777778")),

    KILOGRAM_FORCE_METER(R.string.unit_kilogram_force_meter, R.string.unit_kilogram_force_meter_symbol,"kgfm",
            new BigDecimal("9.80665"),
            new BigDecimal("0.1019716213")),
    /**
     * Uses the same rates as JOULE, so converting between the two multiplies by exactly one and
     * isBaseUnit is true for both.
     */
    NEWTON_METRE(R.string.unit_newton_metre, R.string.unit_newton_metre_symbol,"Nm",
            BigDecimal.ONE,
            BigDecimal.ONE),

    POUND_FORCE_INCH(R.string.unit_pound_force_inch, R.string.unit_pound_force_inch_symbol,"lbfin",
            new BigDecimal("0.1129848290241"),
            new BigDecimal("8.850745791602668")),
    POUND_FORCE_FOOT(R.string.unit_pound_force_foot, R.string.unit_pound_force_foot_symbol,"lbfft",
            new BigDecimal("1.3558179483314004"),
            new BigDecimal("0.7375621493")),

    BRITISH_THERMAL_UNIT(R.string.unit_british_thermal_unit, R.string.unit_british_thermal_unit_symbol,"btu",
            new BigDecimal("1055.0558526"),
            new BigDecimal("0.000947817120331")),
    TONNE_OF_OIL_EQUIVALENT(R.string.unit_tonne_of_oil_equivalent, R.string.unit_tonne_of_oil_equivalent_symbol,"toe",
            new BigDecimal("41868000000"),
            new BigDecimal("0.00000000002388458966275"));

    public static final EnergyUnit[] EMPTY_ARRAY = new EnergyUnit[0];

    /**
     * Starts empty and is filled by initializeFunctions the first time any of the three static
     * accessors finds it empty; nothing in this enum clears it afterwards.
     */
    private static final Map<String, UnitPair> functionsMap = new HashMap<>();

    private final int labelResource;
    private final int symbolResource;
    private final String abbreviation;
    private final BigDecimal conversionRateToBaseUnit;
    private final BigDecimal conversionRateFromBaseUnit;
    /**
     * No constant passes locales, so the varargs leave this as an empty array for every unit.
     */
    private final Locale[] specificLocales;
    private final String symbolString;

    EnergyUnit(int labelResource, int symbolResource, String abbreviation, BigDecimal conversionRateToBaseUnit, BigDecimal conversionRateFromBaseUnit,
               Locale... specificLocales) {
        this.labelResource = labelResource;
        this.symbolResource = symbolResource;
        this.abbreviation = abbreviation;
        this.conversionRateToBaseUnit = conversionRateToBaseUnit;
        this.conversionRateFromBaseUnit = conversionRateFromBaseUnit;
        this.specificLocales = specificLocales;

        // The symbol resource is resolved once, when the enum is first initialized, and that
        // string is what fromSymbol matches and toString returns.
        this.symbolString = CommonUtils.getString(symbolResource);
    }

    /**
     * Matching is exact and case-sensitive on the abbreviation literals, so "nm" finds nothing
     * while "Nm" finds NEWTON_METRE; no match returns null.
     */
    public static EnergyUnit fromAbbreviation(String abbreviation) {
        for (EnergyUnit EnergyUnit : UnitCategory.filterByLocale(values(), EMPTY_ARRAY)) {
            if (TextUtils.equals(EnergyUnit.abbreviation, abbreviation)) {
                return EnergyUnit;
            }
        }
        return null;
    }

    public static EnergyUnit fromSymbol(String symbol) {
        for (EnergyUnit EnergyUnit : UnitCategory.filterByLocale(values(), EMPTY_ARRAY)) {
            if (TextUtils.equals(EnergyUnit.symbolString, symbol)) {
                return EnergyUnit;
            }
        }
        return null;
    }

    public static Set<String> getFunctionNames() {
        if (functionsMap.isEmpty()) initializeFunctions();
        return functionsMap.keySet();
    }

    public static Map<String, UnitPair> getFunctionsMap() {
        if (functionsMap.isEmpty()) initializeFunctions();
        return functionsMap;
    }

    /**
     * Returns null for a name with no entry, including same-unit names such as j_j, which
     * initializeFunctions never adds.
     */
    public static UnitPair getUnitsByFunctionName(String functionName) {
        if (functionsMap.isEmpty()) initializeFunctions();
        return functionsMap.get(functionName);
    }

    private static synchronized void initializeFunctions() {
        for (Unit unit : UnitCategory.filterByLocale(values(), EMPTY_ARRAY)) {
            for (Unit unit2 : UnitCategory.filterByLocale(values(), EMPTY_ARRAY)) {
                // Skipping a unit paired with itself means each unit yields one entry per other
                // filtered unit, keyed source_target.
                if (unit != unit2) {
                    String name = unit.getAbbreviation() + "_" + unit2.getAbbreviation();
                    functionsMap.put(name, new UnitPair(unit, unit2));
                }
            }
        }
    }

    @Override
    public double convertTo(double value, Unit other) {
        if (this == other) {
            return value;
        }
        // Same-unit calls return the value before this type check, so only a different unit must
        // be an EnergyUnit.
        if (!(other instanceof EnergyUnit)) {
            throw new IllegalArgumentException("unit must be EnergyUnit");
        }
        // Worked example: KILOCALORIE to KILOJOULE gives 4184 times 0.001 = 4.184, so 2 kcal
        // becomes 8.368 kJ; the factor is exact in BigDecimal and only rounded when turned into a
        // double.
        BigDecimal result = conversionRateToBaseUnit.multiply(((EnergyUnit) other).conversionRateFromBaseUnit);
        return value * result.doubleValue();
    }

    @Override
    public BigDecimal convertTo(BigDecimal value, Unit other) {
        if (this == other) {
            return value;
        }
        if (!(other instanceof EnergyUnit)) {
            throw new IllegalArgumentException("unit must be EnergyUnit");
        }
        BigDecimal result = conversionRateToBaseUnit.multiply(((EnergyUnit) other).conversionRateFromBaseUnit);
        // The product keeps every digit of the value and both rates, so the result's scale grows
        // with theirs rather than being rounded.
        return value.multiply(result);
    }

    @Override
    public String getAbbreviation() {
        return abbreviation;
    }

    @Override
    public String getFunctionName(Unit other) {
        return getAbbreviation() + "_" + other.getAbbreviation();
    }

    @Override
    public int getLabelResource() {
        return labelResource;
    }

    @Override
    public Unit[] getOthers() {
        EnergyUnit[] values = UnitCategory.filterByLocale(values(), EMPTY_ARRAY);
        return UnitCategory.filter(values, this);
    }

    @Override
    public Locale[] getSpecificLocales() {
        return specificLocales;
    }

    public int getSymbolResource() {
        return symbolResource;
    }

    @Override
    public boolean isBaseUnit() {
        return DecimalComparator.isEqual(conversionRateToBaseUnit, BigDecimal.ONE)
                && DecimalComparator.isEqual(conversionRateFromBaseUnit, BigDecimal.ONE);
    }

    @Override
    public String toString() {
        return symbolString;
    }
}
