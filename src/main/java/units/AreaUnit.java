/*
 * Defines the area units, each with a label and symbol resource, a short abbreviation, and two
 * rates against square metres: one into square metres and one out of them. A conversion multiplies
 * the source unit's into-metres rate by the target's out-of-metres rate, in double or exact
 * BigDecimal arithmetic. Lookups by abbreviation or symbol, getOthers and the shared function map
 * all work from the units that UnitCategory.filterByLocale returns. The map is filled lazily on
 * first use with each unit paired with each unit from its getOthers.
 */
package units;

import com.aldelio.notecal.R;

import conversion.UnitPair;
import numbers.DecimalComparator;
import app.util.CommonUtils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public enum AreaUnit implements Unit {
    SQ_CENTIMETRES(R.string.unit_area_sq_cm, R.string.unit_area_sq_cm_symbol, "cm2", new BigDecimal("0.0001"), new BigDecimal("10000")),
    SQ_METRES(R.string.unit_area_sq_m, R.string.unit_area_sq_m_symbol, "m2", BigDecimal.ONE, BigDecimal.ONE),
    SQ_KILOMETRES(R.string.unit_area_sq_km, R.string.unit_area_sq_km_symbol, "km2", new BigDecimal("1000000"), new BigDecimal("0.000001")),
    ARE(R.string.unit_area_are, R.string.unit_area_are_symbol, "are", new BigDecimal("100"), new BigDecimal("0.01")),
    HECTARE(R.string.unit_area_hectare, R.string.unit_area_hectare_symbol, "ha", new BigDecimal("10000"), new BigDecimal("0.0001")),
    SQ_INCH(R.string.unit_area_sq_inch, R.string.unit_area_sq_inch_symbol, "in2", new BigDecimal("0.00064516"), new BigDecimal("1550.00310000620001")),
    SQ_FOOT(R.string.unit_area_sq_foot, R.string.unit_area_sq_foot_symbol, "ft2", new BigDecimal("0.09290304"), new BigDecimal("10.7639104167097223")),
    SQ_YARD(R.string.unit_area_sq_yard, R.string.unit_area_sq_yard_symbol, "yd2", new BigDecimal("0.83612736"), new BigDecimal("1.19599004630108026")),
    SQ_MILE(R.string.unit_area_sq_mile, R.string.unit_area_sq_mile_symbol, "mi2", new BigDecimal("2589988.110336"), new BigDecimal("0.000000386102158542445847")),
    ACRE(R.string.unit_area_acre, R.string.unit_area_acre_symbol, "ac", new BigDecimal("4046.8564224"), new BigDecimal("0.000247105381467165342")),
    /**
     * JOU, TSUBO and TAN pass Japan and Japanese as specific locales; the units above pass none,
     * so their specificLocales varargs array is empty.
     */
    JOU(R.string.unit_area_jou, R.string.unit_area_jou_symbol, "jou", new BigDecimal("1.62"), new BigDecimal("0.6172839506"), Locale.JAPAN, Locale.JAPANESE),
    TSUBO(R.string.unit_area_tsubo, R.string.unit_area_tsubo_symbol, "tsubo", new BigDecimal("3.305785124"), new BigDecimal("0.3025"), Locale.JAPAN, Locale.JAPANESE),
    TAN(R.string.unit_area_tan, R.string.unit_area_tan_symbol, "tan", new BigDecimal("991.736"), new BigDecimal("0.0010083329"), Locale.JAPAN, Locale.JAPANESE)
    ;

    /**
     * Shared empty array handed to UnitCategory.filterByLocale alongside values() in every lookup
     * below.
     */
    public static final AreaUnit[] EMPTY_ARRAY = new AreaUnit[0];

    private final int labelResource;
    private final int symbolResource;
    private final String abbreviation;
    private final BigDecimal conversionRateToBaseUnit;
    private final BigDecimal conversionRateFromBaseUnit;
    /**
     * Resolved once in the constructor through CommonUtils.getString, so it keeps the text the
     * resource had when the enum was initialised; fromSymbol matches against it and toString
     * returns it.
     */
    private final String symbolString;
    private final Locale[] specificLocales;

    AreaUnit(int labelResource, int symbolResource, String abbreviation, BigDecimal conversionRateToBaseUnit, BigDecimal conversionRateFromBaseUnit, Locale... specificLocales) {
        this.labelResource = labelResource;
        this.symbolResource = symbolResource;
        this.abbreviation = abbreviation;
        this.conversionRateToBaseUnit = conversionRateToBaseUnit;
        this.conversionRateFromBaseUnit = conversionRateFromBaseUnit;
        this.specificLocales = specificLocales;
        this.symbolString = CommonUtils.getString(symbolResource);
    }

    /**
     * Returns the first locale-filtered unit whose abbreviation equals the argument, so "ha" gives
     * HECTARE, or null when nothing matches; every constant has a non-null abbreviation, so a null
     * argument also yields null.
     */
    public static AreaUnit fromAbbreviation(String abbreviation) {
        for (AreaUnit value : UnitCategory.filterByLocale(AreaUnit.values(), EMPTY_ARRAY)) {
            if (TextUtils.equals(value.abbreviation, abbreviation)) {
                return value;
            }
        }
        return null;
    }

    /**
     * Same search as fromAbbreviation, but against the resolved symbol text rather than the fixed
     * abbreviation.
     */
    public static AreaUnit fromSymbol(String symbolString) {
        for (AreaUnit value : UnitCategory.filterByLocale(AreaUnit.values(), EMPTY_ARRAY)) {
            if (TextUtils.equals(value.symbolString, symbolString)) {
                return value;
            }
        }
        return null;
    }

    public static Set<String> getFunctionNames() {
        if (functionsMap.isEmpty()) {
            initializeFunctions();
        }
        return functionsMap.keySet();
    }

    public static Map<String, UnitPair> getFunctionsMap() {
        if (functionsMap.isEmpty()) {
            initializeFunctions();
        }
        return functionsMap;
    }

    /**
     * Keys join two abbreviations with an underscore, so a pair of SQ_METRES and HECTARE is stored
     * under "m2_ha"; the getters fill it when empty and hand out the live map.
     */
    private static final Map<String, UnitPair> functionsMap = new HashMap<>();

    private static synchronized void initializeFunctions() {
        for (AreaUnit leftUnit : UnitCategory.filterByLocale(AreaUnit.values(), AreaUnit.EMPTY_ARRAY)) {
            for (Unit rightUnit : leftUnit.getOthers()) {
                AreaUnit.functionsMap.put(leftUnit.getAbbreviation() + "_" + rightUnit.getAbbreviation(), new UnitPair(leftUnit, rightUnit));
            }
        }
    }

    @Override
    public double convertTo(double value, Unit unit) {
        if (this == unit) {
            return value;
        }
        if (unit instanceof AreaUnit) {
            // The path through square metres collapses into one factor: 2 hectares to ares is 2 ×
            // (10000 × 0.01) = 200. The factor becomes a double before multiplying, so the result
            // has only double precision.
            return value * conversionRateToBaseUnit.multiply(((AreaUnit) unit).conversionRateFromBaseUnit).doubleValue();
        } else {
            // Conversion is only defined within area units.
            throw new IllegalArgumentException("unit must be AreaUnit");
        }
    }

    @Override
    public BigDecimal convertTo(BigDecimal value, Unit unit) {
        if (this == unit) {
            return value;
        }
        if (unit instanceof AreaUnit) {
            // Exact multiplication with no MathContext, so the scale of the result grows with the
            // rates' decimal places: 3 in2 to cm2 is 3 × (0.00064516 × 10000) = 19.35480000.
            return value.multiply(conversionRateToBaseUnit.multiply(((AreaUnit) unit).conversionRateFromBaseUnit));
        } else {
            throw new IllegalArgumentException("unit must be AreaUnit");
        }
    }

    @Override
    public String getAbbreviation() {
        return abbreviation;
    }

    @Override
    public String getFunctionName(Unit otherUnit) {
        // Produces the same key format the functions map uses, so a name built here can be looked
        // up there.
        return getAbbreviation() + "_" + otherUnit.getAbbreviation();
    }

    @Override
    public int getLabelResource() {
        return labelResource;
    }

    @Override
    public Unit[] getOthers() {
        AreaUnit[] areaUnits = UnitCategory.filterByLocale(AreaUnit.values(), AreaUnit.EMPTY_ARRAY);
        return UnitCategory.filter(areaUnits, this);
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
        // Only SQ_METRES has both rates equal to one, so it is the single base unit.
        return DecimalComparator.isEqual(BigDecimal.ONE, conversionRateToBaseUnit) && DecimalComparator.isEqual(BigDecimal.ONE, conversionRateFromBaseUnit);
    }

    @Override
    public String toString() {
        return symbolString;
    }

}
