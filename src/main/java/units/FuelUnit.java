/*
 * Defines fuel-economy units, each made of a LengthUnit, a VolumeUnit and a per100Length flag. The
 * flag marks volume per 100 lengths, as opposed to length per volume. No rates are stored: a
 * conversion derives a factor by converting one of this unit's lengths and one of its volumes into
 * the target's units. It then inverts through 100 whenever either side is a per-100 unit, in
 * double or BigDecimal arithmetic. Lookups, getOthers and the lazily filled functions map all
 * start from the units that UnitCategory.filterByLocale returns.
 */
package units;

import com.aldelio.notecal.R;

import conversion.UnitPair;
import app.util.CommonUtils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public enum FuelUnit implements Unit {
    /**
     * The first four entries are distance per volume. The last two are volume per 100 distance, so
     * converting between the two kinds inverts the value.
     */
    KILOMETRE_PER_LITRE      (R.string.unit_fuel_kml, R.string.unit_fuel_kml_symbol, "kml", LengthUnit.KILOMETRE, VolumeUnit.LITRE, false),
    MILE_PER_LITRE           (R.string.unit_fuel_mpl, R.string.unit_fuel_mpl_symbol, "mpl", LengthUnit.MILE, VolumeUnit.LITRE, false),
    MILE_PER_GALLON          (R.string.unit_fuel_mpg, R.string.unit_fuel_mpg_symbol, "mpg", LengthUnit.MILE, VolumeUnit.GALLON, false),
    MILE_PER_GALLON_UK       (R.string.unit_fuel_mpg_uk, R.string.unit_fuel_ukmpg_symbol, "ukmpg", LengthUnit.MILE, VolumeUnit.GALLON_UK, false),
    LITRE_PER_100KILOMETRE   (R.string.unit_fuel_lkm, R.string.unit_fuel_lkm_symbol, "lkm", LengthUnit.KILOMETRE, VolumeUnit.LITRE, true),
    GALLON_PER_100MILE       (R.string.unit_fuel_gpm, R.string.unit_fuel_gpm_symbol, "gpm", LengthUnit.MILE, VolumeUnit.GALLON, true),
    ;

    public static final FuelUnit[] EMPTY_ARRAY = new FuelUnit[0];

    private final int labelResource;
    private final int symbolResource;
    private final String abbreviation;
    private final String symbolString;
    private final Locale[] specificLocales;
    private final LengthUnit lengthUnit;
    private final VolumeUnit volumeUnit;
    private final boolean per100Length;

    FuelUnit(int labelResource, int symbolResource, String abbreviation, LengthUnit lengthUnit, VolumeUnit volumeUnit, boolean per100Length, Locale... specificLocales) {
        this.labelResource = labelResource;
        this.symbolResource = symbolResource;
        this.abbreviation = abbreviation;
        this.lengthUnit = lengthUnit;
        this.volumeUnit = volumeUnit;
        this.per100Length = per100Length;
        this.specificLocales = specificLocales;
        this.symbolString = CommonUtils.getString(symbolResource);
    }

    public static FuelUnit fromAbbreviation(String abbreviation) {
        for (FuelUnit value : UnitCategory.filterByLocale(FuelUnit.values(), EMPTY_ARRAY)) {
            if (TextUtils.equals(value.abbreviation, abbreviation)) {
                return value;
            }
        }
        return null;
    }

    public static FuelUnit fromSymbol(String symbolString) {
        for (FuelUnit value : UnitCategory.filterByLocale(FuelUnit.values(), EMPTY_ARRAY)) {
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
     * Returns null for any key not in the map, including a unit paired with itself, which
     * initializeFunctions never adds.
     */
    public static UnitPair getUnitsByFunctionName(String functionName) {
        if (functionsMap.isEmpty()) {
            initializeFunctions();
        }
        return functionsMap.get(functionName);
    }

    /**
     * Dividing BigDecimals without a MathContext throws on non-terminating quotients such as 100 /
     * 3. Every division below therefore keeps 326 significant digits, truncated toward zero.
     */
    private static final MathContext MATH_CONTEXT = new MathContext(326, RoundingMode.DOWN);
    private static final BigDecimal HUNDRED = new BigDecimal("100");

    private static final Map<String, UnitPair> functionsMap = new HashMap<>();

    /**
     * Pairs each locale-filtered unit with each other one directly, not through getOthers, and
     * skips only a unit paired with itself; keys look like "kml_lkm".
     */
    private static synchronized void initializeFunctions() {
        for (FuelUnit leftUnit : UnitCategory.filterByLocale(FuelUnit.values(), FuelUnit.EMPTY_ARRAY)) {
            for (FuelUnit fuelUnit : UnitCategory.filterByLocale(FuelUnit.values(), FuelUnit.EMPTY_ARRAY)) {
                if (leftUnit != fuelUnit) {
                    functionsMap.put(leftUnit.getAbbreviation() + "_" + fuelUnit.getAbbreviation(), new UnitPair(leftUnit, fuelUnit));
                }
            }
        }
    }

    @Override
    public double convertTo(double value, Unit unit) {
        if (this == unit) {
            return value;
        }
        if (unit instanceof FuelUnit) {
            FuelUnit fuelUnit = (FuelUnit) unit;
            if (this.per100Length) {
                if (fuelUnit.per100Length) {
                    // The factor is one of this unit's lengths in the target's lengths, divided by
                    // one of this unit's volumes in the target's volumes, and it rescales a
                    // distance-per-volume figure. Here 100 / value recovers distance per volume,
                    // the factor converts it, and the outer 100 / turns it back into a per-100
                    // figure. With a value of 0, 100 / value is Infinity and the result is 0.
                    return 100 / (lengthUnit.convertTo(1, fuelUnit.lengthUnit) / volumeUnit.convertTo(1, fuelUnit.volumeUnit) * (100 / value));
                } else {
                    // 5 L/100 km to km/L: 100 / 5 = 20 km, kept as 20 in the target length,
                    // divided by one litre in the target volume (1), gives 20.
                    return lengthUnit.convertTo(100 / value, fuelUnit.lengthUnit) / volumeUnit.convertTo(1, fuelUnit.volumeUnit);
                }
            } else {
                if (fuelUnit.per100Length) {
                    // 20 km/L to L/100 km with a factor of 1 gives 100 / 20 = 5.
                    return 100 / (lengthUnit.convertTo(1, fuelUnit.lengthUnit) / volumeUnit.convertTo(1, fuelUnit.volumeUnit) * value);
                } else {
                    // Both are distance per volume, so this is a plain scale by the factor; km/L
                    // to mi/L multiplies by one kilometre expressed in miles.
                    return lengthUnit.convertTo(1, fuelUnit.lengthUnit) / volumeUnit.convertTo(1, fuelUnit.volumeUnit) * value;
                }
            }
        } else {
            throw new IllegalArgumentException("unit must be FuelUnit");
        }
    }

    @Override
    public BigDecimal convertTo(BigDecimal value, Unit unit) {
        if (this == unit) {
            return value;
        }
        if (unit instanceof FuelUnit) {
            FuelUnit fuelUnit = (FuelUnit) unit;
            // Mirrors the double branches. A zero value throws ArithmeticException from
            // BigDecimal.divide here, instead of producing Infinity.
            if (per100Length) {
                if (fuelUnit.per100Length) {
                    return HUNDRED.divide(HUNDRED.divide(value, MATH_CONTEXT).multiply(lengthUnit.convertTo(BigDecimal.ONE, fuelUnit.lengthUnit).divide(volumeUnit.convertTo(BigDecimal.ONE, fuelUnit.volumeUnit), MATH_CONTEXT)), MATH_CONTEXT);
                } else {
                    return lengthUnit.convertTo(HUNDRED.divide(value, MATH_CONTEXT), fuelUnit.lengthUnit).divide(volumeUnit.convertTo(BigDecimal.ONE, fuelUnit.volumeUnit), MATH_CONTEXT);
                }
            } else {
                if (fuelUnit.per100Length) {
                    return HUNDRED.divide(value.multiply(lengthUnit.convertTo(BigDecimal.ONE, fuelUnit.lengthUnit).divide(volumeUnit.convertTo(BigDecimal.ONE, fuelUnit.volumeUnit), MATH_CONTEXT)), MATH_CONTEXT);
                } else {
                    // The final multiplication has no MathContext, so only the factor's own
                    // division is truncated.
                    return value.multiply(lengthUnit.convertTo(BigDecimal.ONE, fuelUnit.lengthUnit).divide(volumeUnit.convertTo(BigDecimal.ONE, fuelUnit.volumeUnit), MATH_CONTEXT));
                }
            }
        } else {
            throw new IllegalArgumentException("unit must be FuelUnit");
        }
    }

    @Override
    public String getAbbreviation() {
        return abbreviation;
    }

    @Override
    public String getFunctionName(Unit otherUnit) {
        return getAbbreviation() + "_" + otherUnit.getAbbreviation();
    }

    @Override
    public int getLabelResource() {
        return labelResource;
    }

    @Override
    public Unit[] getOthers() {
        FuelUnit[] fuelUnits = UnitCategory.filterByLocale(values(), EMPTY_ARRAY);
        return UnitCategory.filter(fuelUnits, this);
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
        // Fuel units carry no rates, so the base unit is chosen by identity: only
        // KILOMETRE_PER_LITRE.
        return this == KILOMETRE_PER_LITRE;
    }

    @Override
    public String toString() {
        return symbolString;
    }

}
