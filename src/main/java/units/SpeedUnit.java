/*
 * Speed units converted by scaling through metres per second: each constant carries a factor into
 * that base and a factor back out, and a conversion multiplies the value by the source's to-base
 * factor times the target's from-base factor. Lookups by abbreviation or by displayed symbol scan
 * the units returned by UnitCategory.filterByLocale. A static map from names such as "kph_mph" to
 * UnitPair objects is filled lazily on the first call to any of the three map accessors, and all
 * later calls share it.
 */
package units;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import conversion.UnitPair;
import app.util.CommonUtils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public enum SpeedUnit implements Unit {
	/**
	 * Each constant gives its to-base factor, then its from-base factor; METER_SEC has both set to
	 * one, which is exactly what isBaseUnit tests.
	 */
	METER_SEC(2131821883, 2131821998, "mps", BigDecimal.ONE, BigDecimal.ONE),
	METER_MIN(2131821882, 2131821997, "mpm", new BigDecimal("0.01666666666667"), new BigDecimal("60")),
	KM_MIN(2131821880, 2131821995, "kpm", new BigDecimal("16.6666666666667"), new BigDecimal("0.06")),
	KM_HR(2131821879, 2131821994, "kph", new BigDecimal("0.27777777777778"), new BigDecimal("3.6")),
	MILE_HR(2131821884, 2131821999, "mph", new BigDecimal("0.44704"), new BigDecimal("2.2369362920544")),
	FEET_SEC(2131821878, 2131821993, "fps", new BigDecimal("0.3048"), new BigDecimal("3.2808398950131")),
	KNOT(2131821881, 2131821996, "kn", new BigDecimal("0.51444444444444"), new BigDecimal("1.9438444924406"));

	public static final @NonNull SpeedUnit[] EMPTY_ARRAY = new SpeedUnit[0];

	/**
	 * Keys are the source and target abbreviations joined by an underscore; the map stays empty
	 * until initializeFunctions runs.
	 */
	private static final Map<String, UnitPair> functionsMap = new HashMap<String, UnitPair>();

	private final int labelResource;
	private final int symbolResource;
	private final String abbreviation;
	private final String symbolString;
	private final BigDecimal conversionRateToBaseUnit;
	private final BigDecimal conversionRateFromBaseUnit;
	private final Locale[] specificLocales;

	SpeedUnit(int labelResource, int symbolResource, String abbreviation, BigDecimal conversionRateToBaseUnit,
			BigDecimal conversionRateFromBaseUnit, Locale... specificLocales) {
		this.labelResource = labelResource;
		this.symbolResource = symbolResource;
		this.abbreviation = abbreviation;
		this.conversionRateToBaseUnit = conversionRateToBaseUnit;
		this.conversionRateFromBaseUnit = conversionRateFromBaseUnit;
		this.specificLocales = specificLocales;
		// The symbol text is resolved once, when the enum initialises, and is what fromSymbol
		// compares and toString returns.
		this.symbolString = CommonUtils.getString(symbolResource);
	}

	/**
	 * Returns the first matching unit, or null; the match is exact and case-sensitive, so "KPH"
	 * finds nothing.
	 */
	@Nullable public static SpeedUnit fromAbbreviation(@NonNull String abbreviation) {
		for (SpeedUnit unit : UnitCategory.filterByLocale(values(), EMPTY_ARRAY)) {
			if (TextUtils.equals(unit.abbreviation, abbreviation)) {
				return unit;
			}
		}
		return null;
	}

	@Nullable public static SpeedUnit fromSymbol(@NonNull String symbol) {
		for (SpeedUnit unit : UnitCategory.filterByLocale(values(), EMPTY_ARRAY)) {
			if (TextUtils.equals(unit.symbolString, symbol)) {
				return unit;
			}
		}
		return null;
	}

	/**
	 * The key set is a view of the shared map, so it shows the same entries as getFunctionsMap.
	 */
	@NonNull public static Set<String> getFunctionNames() {
		// An empty map is the signal to build it, so each accessor checks before reading.
		if (functionsMap.isEmpty()) {
			initializeFunctions();
		}
		return functionsMap.keySet();
	}

	@NonNull public static Map<String, UnitPair> getFunctionsMap() {
		if (functionsMap.isEmpty()) {
			initializeFunctions();
		}
		return functionsMap;
	}

	@Nullable public static UnitPair getUnitsByFunctionName(@NonNull String functionName) {
		if (functionsMap.isEmpty()) {
			initializeFunctions();
		}
		return functionsMap.get(functionName);
	}

	/**
	 * Adds one entry for each ordered pair of distinct units, so "kph_mph" and "mph_kph" both
	 * exist, while a unit paired with itself gets no key.
	 */
	private static synchronized void initializeFunctions() {
		for (Unit unit1 : UnitCategory.filterByLocale(values(), EMPTY_ARRAY)) {
			for (Unit unit2 : UnitCategory.filterByLocale(values(), EMPTY_ARRAY)) {
				if (unit1 != unit2) {
					functionsMap.put(unit1.getAbbreviation() + "_" + unit2.getAbbreviation(), new UnitPair(unit1, unit2));
				}
			}
		}
	}

	/**
	 * Example: KM_HR to MILE_HR multiplies by 0.27777777777778 × 2.2369362920544 ≈ 0.62137, so 100
	 * kph gives about 62.14 mph. The combined factor is computed in BigDecimal and only then
	 * turned into a double.
	 */
	@Override public double convertTo(double value, @NonNull Unit unit) {
		if (this == unit) {
			return value;
		}
		if (unit instanceof SpeedUnit) {
			return value * this.conversionRateToBaseUnit.multiply(((SpeedUnit) unit).conversionRateFromBaseUnit).doubleValue();
		}
		// A unit from any other category is rejected rather than converted.
		throw new IllegalArgumentException("unit must be SpeedUnit");
	}

	@Override @NonNull public BigDecimal convertTo(@NonNull BigDecimal value, @NonNull Unit unit) {
		if (this == unit) {
			return value;
		}
		if (unit instanceof SpeedUnit) {
			// Keeps full BigDecimal arithmetic, but the result carries the rounding already in
			// factors such as 0.01666666666667.
			return value.multiply(this.conversionRateToBaseUnit.multiply(((SpeedUnit) unit).conversionRateFromBaseUnit));
		}
		throw new IllegalArgumentException("unit must be SpeedUnit");
	}

	@Override @NonNull public String getAbbreviation() {
		return abbreviation;
	}

	/**
	 * Builds the same key format as initializeFunctions, so the result can be passed to
	 * getUnitsByFunctionName.
	 */
	@Override @NonNull public String getFunctionName(@NonNull Unit unit) {
		return getAbbreviation() + "_" + unit.getAbbreviation();
	}

	@Override public int getLabelResource() {
		return labelResource;
	}

	@Override @NonNull public Unit[] getOthers() {
		// The locale-filtered units, minus this one, as UnitCategory.filter returns them.
		return UnitCategory.filter(UnitCategory.filterByLocale(values(), EMPTY_ARRAY), this);
	}

	@Override @NonNull public Locale[] getSpecificLocales() {
		return specificLocales;
	}

	public int getSymbolResource() {
		return symbolResource;
	}

	@Override public boolean isBaseUnit() {
		// True only when both factors compare equal to one; among these constants, that is
		// METER_SEC alone.
		return numbers.DecimalComparator.isEqual(this.conversionRateToBaseUnit, BigDecimal.ONE) &&
				numbers.DecimalComparator.isEqual(this.conversionRateFromBaseUnit, BigDecimal.ONE);
	}

	/**
	 * Returns the resolved symbol, not the constant name, so string conversion shows the symbol.
	 */
	@Override public @NonNull String toString() {
		return symbolString;
	}
}
