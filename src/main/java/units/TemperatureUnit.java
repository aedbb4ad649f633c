/*
 * Temperature units converted by explicit formulas rather than scale factors, because most of
 * these scales are offset from one another. convertTo picks a method by the target unit, and that
 * method picks a formula by the source unit, so each of the nine to* methods holds one formula per
 * source scale. Gas mark goes through Fahrenheit: fromGasMark turns a mark into degrees
 * Fahrenheit, and toGasMark turns Fahrenheit back into a mark. Lookups, the lazily built
 * function-name map and the resource fields work as in SpeedUnit, with Celsius reported as the
 * base unit.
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

public enum TemperatureUnit implements Unit {
	/**
	 * There are no conversion factors here; every formula lives in the to* methods. Adding a
	 * constant means adding a case to each switch expression, and the compiler enforces this
	 * because switch expressions must be exhaustive.
	 */
	CELSIUS(2131821885, 2131822000, "degC"),
	FAHRENHEIT(2131821887, 2131822002, "degF"),
	KELVIN(2131821889, 2131822004, "degK"),
	RANKINE(2131821891, 2131822006, "degR"),
	DELISLE(2131821886, 2131822001, "degD"),
	NEWTON(2131821890, 2131822005, "degN"),
	REAUMUR(2131821892, 2131822007, "degRe"),
	ROMER(2131821893, 2131822008, "degRo"),
	GAS_MARK(2131821888, 2131822003, "gas");

	public static final @NonNull TemperatureUnit[] EMPTY_ARRAY = new TemperatureUnit[0];

	/**
	 * Keys look like "degC_degF"; the map is filled on first access through one of the static
	 * accessors.
	 */
	private static final Map<String, UnitPair> functionsMap = new HashMap<String, UnitPair>();

	private final int labelResource;
	private final int symbolResource;
	private final String abbreviation;
	private final String symbolString;
	private final Locale[] specificLocales;

	TemperatureUnit(int labelResource, int symbolResource, String abbreviation, Locale... specificLocales) {
		this.labelResource = labelResource;
		this.symbolResource = symbolResource;
		this.abbreviation = abbreviation;
		this.specificLocales = specificLocales;
		// Resolved once, at initialisation; fromSymbol and toString both rely on it.
		this.symbolString = CommonUtils.getString(symbolResource);
	}

	/**
	 * Exact, case-sensitive match on the stored abbreviation; returns null when nothing matches.
	 */
	@Nullable public static TemperatureUnit fromAbbreviation(@NonNull String abbreviation) {
		for (TemperatureUnit unit : UnitCategory.filterByLocale(values(), EMPTY_ARRAY)) {
			if (TextUtils.equals(unit.abbreviation, abbreviation)) {
				return unit;
			}
		}
		return null;
	}

	@Nullable public static TemperatureUnit fromSymbol(@NonNull String symbol) {
		for (TemperatureUnit unit : UnitCategory.filterByLocale(values(), EMPTY_ARRAY)) {
			if (TextUtils.equals(unit.symbolString, symbol)) {
				return unit;
			}
		}
		return null;
	}

	/**
	 * Returns the live key set of the shared map, built first if it is still empty.
	 */
	@NonNull public static Set<String> getFunctionNames() {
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
	 * Each ordered pair of distinct units gets its own key, so "degC_degF" and "degF_degC" map to
	 * separate UnitPair objects.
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
	 * Example: FAHRENHEIT.convertTo(212, CELSIUS) calls toCelsius on FAHRENHEIT, giving (212 − 32)
	 * × 5 / 9 = 100.
	 */
	@Override public double convertTo(double value, @NonNull Unit unit) {
		if (this == unit) {
			return value;
		}
		if (unit instanceof TemperatureUnit) {
			// The switch is on the target unit; the method it calls then switches on the source,
			// which is this.
			return switch ((TemperatureUnit) unit) {
				case CELSIUS -> this.toCelsius(value);
				case KELVIN -> this.toKelvin(value);
				case FAHRENHEIT -> this.toFahrenheit(value);
				case RANKINE -> this.toRankine(value);
				case DELISLE -> this.toDelisle(value);
				case NEWTON -> this.toNewton(value);
				case REAUMUR -> this.toReaumur(value);
				case ROMER -> this.toRomer(value);
				case GAS_MARK -> this.toGasMark(value);
			};
		}
		throw new IllegalArgumentException("unit must be TemperatureUnit");
	}

	@Override @NonNull public BigDecimal convertTo(@NonNull BigDecimal value, @NonNull Unit unit) {
		// Converts through double, so any extra precision in the input is lost. new
		// BigDecimal(double) keeps the exact binary value, so a result near 0.1 comes back with a
		// long tail of digits.
		return new BigDecimal(convertTo(value.doubleValue(), unit));
	}

	@Override @NonNull public String getAbbreviation() {
		return abbreviation;
	}

	@Override @NonNull public String getFunctionName(@NonNull Unit unit) {
		return getAbbreviation() + "_" + unit.getAbbreviation();
	}

	@Override public int getLabelResource() {
		return labelResource;
	}

	@Override @NonNull public Unit[] getOthers() {
		return UnitCategory.filter(UnitCategory.filterByLocale(values(), EMPTY_ARRAY), this);
	}

	@Override @NonNull public Locale[] getSpecificLocales() {
		return specificLocales;
	}

	public int getSymbolResource() {
		return symbolResource;
	}

	@Override public boolean isBaseUnit() {
		// Celsius is reported as the base unit, yet conversions here go directly between any two
		// scales rather than through Celsius.
		return this == CELSIUS;
	}

	@Override public @NonNull String toString() {
		return symbolString;
	}

	// Gas mark to degrees Fahrenheit
	private double fromGasMark(double gasMark) {
		// At or above mark one, each mark adds 25 °F from 250, so mark 4 gives 350 °F. Below one,
		// each mark adds 100 °F from 200, so mark 0.25 gives 225 °F. Both branches give 275 °F at
		// mark 1.
		if (gasMark >= 1) {
			return 250d + gasMark * 25d;
		}
		if (gasMark < 1) {
			return 200d + gasMark * 100d;
		}
		return 0d;
	}

	/**
	 * Source-to-Celsius formulas. Delisle runs backwards, so 0 °De is 100 °C and 150 °De is 0 °C.
	 */
	private double toCelsius(double value) {
		return switch (this) {
			case CELSIUS -> value;
			case FAHRENHEIT -> (value - 32d) * 5d / 9d;
			case KELVIN -> value - 273.15d;
			case RANKINE -> (value - 491.67d) * 5d / 9d;
			case DELISLE -> 100d - value * 2d / 3d;
			case NEWTON -> value * 100d / 33d;
			case REAUMUR -> value * 5d / 4d;
			case ROMER -> (value - 7.5d) * 40d / 21d;
			// Gas mark passes through Fahrenheit first: mark 4 becomes 350 °F, which becomes about
			// 176.7 °C.
			case GAS_MARK -> (fromGasMark(value) - 32d) * 5d / 9d;
		};
	}

	private double toDelisle(double value) {
		return switch (this) {
			// Delisle counts down from boiling: 100 °C gives 0 °De, and 0 °C gives 150 °De.
			case CELSIUS -> (100d - value) * 1.5d;
			case FAHRENHEIT -> (212d - value) * 5d / 6d;
			case KELVIN -> (373.15d - value) * 1.5d;
			case RANKINE -> (671.67d - value) * 5d / 6d;
			case DELISLE -> value;
			case NEWTON -> (33d - value) * 50d / 11d;
			case REAUMUR -> (80d - value) * 1.875d;
			case ROMER -> (60d - value) * 20d / 7d;
			case GAS_MARK -> (212d - fromGasMark(value)) * 5d / 6d;
		};
	}

	private double toFahrenheit(double value) {
		return switch (this) {
			case CELSIUS -> value * 9d / 5d + 32d;
			case FAHRENHEIT -> value;
			case KELVIN -> value * 9d / 5d - 459.67d;
			case RANKINE -> value - 459.67d;
			case DELISLE -> 212d - value * 6d / 5d;
			case NEWTON -> value * 60d / 11d + 32d;
			case REAUMUR -> value * 9d / 4d + 32d;
			case ROMER -> (value - 7.5d) * 24d / 7d + 32d;
			// Only this case needs no arithmetic beyond fromGasMark, since gas marks are defined
			// against Fahrenheit.
			case GAS_MARK -> fromGasMark(value);
		};
	}

	private double toGasMark(double value) {
		// Any source is first normalised to Fahrenheit, so the gas-mark curve is written only
		// once.
		value = toFahrenheit(value);
		double result = 0d;
		// Inverse of fromGasMark: 350 °F gives 350 × 0.04 − 10 = 4, and 225 °F gives 0.25. The two
		// lines meet at 275 °F, which is mark 1.
		if (value >= 275d) {
			result = value * 0.04d - 10d;
		} else if (value < 275d) {
			result = value * 0.01d - 2d;
		}
		// Anything below 200 °F would give a negative mark, so it is clamped to zero. Converting
		// such a mark back yields 200 °F, not the original temperature.
		if (result < 0d) {
			result = 0d;
		}
		return result;
	}

	private double toKelvin(double value) {
		return switch (this) {
			// Kelvin is Celsius shifted by 273.15, and Rankine is Kelvin scaled by 9/5, so both
			// read zero at absolute zero.
			case CELSIUS -> value + 273.15d;
			case FAHRENHEIT -> (value + 459.67d) * 5d / 9d;
			case KELVIN -> value;
			case RANKINE -> value * 5d / 9d;
			case DELISLE -> 373.15d - value * 2d / 3d;
			case NEWTON -> value * 100d / 33d + 273.15d;
			case REAUMUR -> value * 5d / 4d + 273.15d;
			case ROMER -> (value - 7.5d) * 40d / 21d + 273.15d;
			case GAS_MARK -> (fromGasMark(value) + 459.67d) * 5d / 9d;
		};
	}

	private double toNewton(double value) {
		return switch (this) {
			// Newton puts water's boiling point at 33, hence the factor of 33/100 from Celsius.
			case CELSIUS -> value * 33d / 100d;
			case FAHRENHEIT -> (value - 32d) * 11d / 60d;
			case KELVIN -> (value - 273.15d) * 33d / 100d;
			case RANKINE -> (value - 491.67d) * 11d / 60d;
			case DELISLE -> 33d - value * 11d / 50d;
			case NEWTON -> value;
			case REAUMUR -> value * 33d / 80d;
			case ROMER -> (value - 7.5d) * 22d / 35d;
			case GAS_MARK -> (fromGasMark(value) - 32d) * 11d / 60d;
		};
	}

	private double toRankine(double value) {
		return switch (this) {
			// Rankine uses Fahrenheit-sized degrees counted from absolute zero: 0 °C gives 273.15
			// × 9 / 5 = 491.67 °R.
			case CELSIUS -> (value + 273.15d) * 9d / 5d;
			case FAHRENHEIT -> value + 459.67;
			case KELVIN -> value * 9d / 5d;
			case RANKINE -> value;
			case DELISLE -> 671.67d - value * 6d / 5d;
			case NEWTON -> value * 60d / 11d + 491.67d;
			case REAUMUR -> value * 9d / 4d + 491.67d;
			case ROMER -> (value - 7.5d) * 24d / 7d + 491.67d;
			case GAS_MARK -> fromGasMark(value) + 459.67d;
		};
	}

	private double toReaumur(double value) {
		return switch (this) {
			// Réaumur puts boiling at 80, so its degree is 5/4 of a Celsius degree and readings
			// are 4/5 of Celsius: 100 °C gives 80.
			case CELSIUS -> value * 4d / 5d;
			case FAHRENHEIT -> (value - 32d) * 4d / 9d;
			case KELVIN -> (value - 273.15d) * 4d / 5d;
			case RANKINE -> (value - 491.67d) * 4d / 9d;
			case DELISLE -> 80d - value * 8d / 15d;
			case NEWTON -> value * 80d / 33d;
			case REAUMUR -> value;
			case ROMER -> (value - 7.5d) * 32d / 21d;
			case GAS_MARK -> (fromGasMark(value) - 32d) * 4d / 9d;
		};
	}

	private double toRomer(double value) {
		return switch (this) {
			// Rømer reads 7.5 at freezing, and its degree is 40/21 of a Celsius degree: 100 °C
			// gives 52.5 + 7.5 = 60, which is why the Delisle case below is 60 − value × 7 / 20.
			case CELSIUS -> value * 21d / 40d + 7.5d;
			case FAHRENHEIT -> (value - 32d) * 7d / 24d + 7.5d;
			case KELVIN -> (value - 273.15d) * 21d / 40d + 7.5d;
			case RANKINE -> (value - 491.67d) * 7d / 24d + 7.5d;
			case DELISLE -> 60d - value * 7d / 20d;
			case NEWTON -> value * 35d / 22d + 7.5d;
			case REAUMUR -> value * 21d / 32d + 7.5d;
			case ROMER -> value;
			case GAS_MARK -> (fromGasMark(value) - 32d) * 7d / 24d + 7.5d;
		};
	}
}
