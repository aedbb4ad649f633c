/*
 * Defines the volume units, each with a rate to cubic metres and a rate from cubic metres. A value
 * is converted by multiplying it by the source's to-rate and the target's from-rate. Lookups,
 * getOthers and the lazily filled pair map pass through UnitCategory.filterByLocale, so only units
 * kept for the default locale take part. The three pair-map getters are synchronized, so the empty
 * check and the fill run under the class lock, and a concurrent caller waits for the complete map.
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

public enum VolumeUnit implements Unit {
	/**
	 * CUBIC_CM and MILLILITRE carry identical rates, so converting between them multiplies by
	 * 0.000001 × 1000000 = 1.000000, and a BigDecimal 5 ml becomes 5.000000 cm3.
	 */
	CUBIC_CM(R.string.label_volume_cubic_cm, R.string.symbol_volume_cubic_cm, "cm3", new BigDecimal("0.000001"), new BigDecimal("1000000")),
	/**
	 * This is the only constant whose two rates are both exactly one, so isBaseUnit and
	 * UnitCategory.getBaseUnit pick it for VOLUME.
	 */
	CUBIC_M(R.string.label_volume_cubic_m, R.string.symbol_volume_cubic_m, "m3", BigDecimal.ONE, BigDecimal.ONE),
	MILLILITRE(R.string.label_volume_ml, R.string.symbol_volume_ml, "ml", new BigDecimal("0.000001"), new BigDecimal("1000000")),
	LITRE(R.string.label_volume_l, R.string.symbol_volume_l, "l", new BigDecimal("0.001"), new BigDecimal("1000")),
	/**
	 * Each from-rate is close to the reciprocal of its to-rate but stored with its own number of
	 * digits, so a result's precision depends on the target's from-rate as well as the source's
	 * to-rate.
	 */
	TEASPOON(R.string.label_volume_tsp, R.string.symbol_volume_tsp, "tsp", new BigDecimal("0.0000049289215938"), new BigDecimal("202884.136211058")),
	TABLESPOON(R.string.label_volume_tbs, R.string.symbol_volume_tbs, "tbs", new BigDecimal("0.0000147867647812"), new BigDecimal("67628.045403686")),
	CUP(R.string.label_volume_cup, R.string.symbol_volume_cup, "cup", new BigDecimal("0.0002365882365"), new BigDecimal("4226.7528377304")),
	CUBIC_INCH(R.string.label_volume_cubic_inch, R.string.symbol_volume_cubic_inch, "in3", new BigDecimal("0.000016387064"), new BigDecimal("61023.744094732284")),
	CUBIC_FOOT(R.string.label_volume_cubic_foot, R.string.symbol_volume_cubic_foot, "ft3", new BigDecimal("0.028316846592"), new BigDecimal("35.3146667214885903")),
	CUBIC_YARD(R.string.label_volume_cubic_yard, R.string.symbol_volume_cubic_yard, "yd3", new BigDecimal("0.7645548692741148"), new BigDecimal("1.3079506")),
	GALLON(R.string.label_volume_gallon, R.string.symbol_volume_gallon, "gal", new BigDecimal("0.003785411784"), new BigDecimal("264.172052358148415")),
	GALLON_UK(R.string.label_volume_uk_gallon, R.string.symbol_volume_uk_gallon, "ukgal", new BigDecimal("0.00454609"), new BigDecimal("219.9692482990877875273")),
	FLUID_OUNCE(R.string.label_volume_fluid_ounce, R.string.symbol_volume_fluid_ounce, "floz", new BigDecimal("0.0000295735295625"), new BigDecimal("33814.0227018429972")),
	FLUID_OUNCE_UK(R.string.label_volume_fluid_ounce_uk, R.string.symbol_volume_fluid_ounce_uk, "ukfloz", new BigDecimal("0.0000284130625"), new BigDecimal("35195.07972785404600437")),
	QUART(R.string.label_volume_quart, R.string.symbol_volume_quart, "qt", new BigDecimal("0.000946352946"), new BigDecimal("1056.68820943259366")),
	QUART_UK(R.string.label_volume_uk_quart, R.string.symbol_volume_uk_quart, "ukqt", new BigDecimal("0.0011365225"), new BigDecimal("879.8769931963511501092")),
	PINT(R.string.label_volume_pint, R.string.symbol_volume_pint, "pt", new BigDecimal("0.000473176473"), new BigDecimal("2113.37641886518732")),
	PINT_UK(R.string.label_volume_uk_pint, R.string.symbol_volume_uk_pint, "ukpt", new BigDecimal("0.00056826125"), new BigDecimal("1759.753986392702300218")),
	BARREL(R.string.label_volume_barrel, R.string.symbol_volume_barrel, "bbl", new BigDecimal("0.119240471196"), new BigDecimal("8.38641436057614017079")),
	BARREL_UK(R.string.label_volume_uk_barrel, R.string.symbol_volume_uk_barrel, "ukbbl",new BigDecimal("0.16365924"), new BigDecimal("6.11025689719688298687"));

	private final int labelResource;
	private final int symbolResource;
	private final String abbreviation;
	private final BigDecimal conversionRateToBaseUnit;
	private final BigDecimal conversionRateFromBaseUnit;
	/**
	 * Empty for every constant here because none passes locales, which makes filterByLocale keep
	 * all twenty units.
	 */
	private final Locale[] specificLocales;

	private final String symbolString;

	VolumeUnit(int labelResource, int symbolResource, String abbreviation, BigDecimal conversionValue, BigDecimal reversionValue, Locale... specificLocales) {
		this.labelResource = labelResource;
		this.symbolResource = symbolResource;
		this.abbreviation = abbreviation;
		this.conversionRateToBaseUnit =  conversionValue;
		this.conversionRateFromBaseUnit = reversionValue;
		this.specificLocales = specificLocales;

		// Resolved when the enum constant is constructed and cached for toString and fromSymbol.
		symbolString = CommonUtils.getString2(symbolResource);
	}

	/**
	 * Returns the first locale-visible unit, in declaration order, whose display symbol equals the
	 * argument, or null when none matches.
	 */
	public static VolumeUnit fromSymbol(String symbol) {
		VolumeUnit[] units = UnitCategory.filterByLocale(values(), EMPTY_ARRAY);
		for (VolumeUnit unit : units) {
			if (TextUtils.equals(unit.symbolString, symbol)) {
				return unit;
			}
		}
		return null;
	}

	/**
	 * Matches the internal abbreviation, the same text used in pair-map keys, rather than the
	 * display symbol.
	 */
	public static VolumeUnit fromAbbreviation(String abb) {
		VolumeUnit[] units = UnitCategory.filterByLocale(values(), EMPTY_ARRAY);
		for (VolumeUnit unit : units) {
			if (TextUtils.equals(unit.abbreviation, abb)) {
				return unit;
			}
		}
		return null;
	}

	public final static VolumeUnit[] EMPTY_ARRAY = new VolumeUnit[0];

	/**
	 * Filled once with every ordered pair of distinct units, 20 × 19 = 380 entries; for example
	 * "l_cm3" maps to UnitPair(LITRE, CUBIC_CM). A locale change after that first fill is not
	 * reflected.
	 */
	private final static Map<String, UnitPair> functionsMap = new HashMap<>();
	public static synchronized Map<String, UnitPair> getFunctionsMap() {
		if (functionsMap.isEmpty()) {
			initializeFunctions();
		}
		return functionsMap;
	}

	public static synchronized Set<String> getFunctionNames() {
		if (functionsMap.isEmpty()) {
			initializeFunctions();
		}
		return functionsMap.keySet();
	}

	/**
	 * Returns null for a name built from a unit and itself, such as "l_l", because such pairs are
	 * never stored.
	 */
	public static synchronized UnitPair getUnitsByFunctionName(String name) {
		if (functionsMap.isEmpty()) {
			initializeFunctions();
		}
		return functionsMap.get(name);
	}

	private static synchronized void initializeFunctions() {
		for (Unit unit : UnitCategory.filterByLocale(VolumeUnit.values(), VolumeUnit.EMPTY_ARRAY)) {
			for (Unit other : UnitCategory.filterByLocale(VolumeUnit.values(), VolumeUnit.EMPTY_ARRAY)) {
				if (unit != other) {
					functionsMap.put(unit.getAbbreviation() + "_" + other.getAbbreviation(), new UnitPair(unit, other));
				}
			}
		}
	}

	public String getFunctionName(Unit to) {
		return getAbbreviation() + "_" + to.getAbbreviation();
	}

	/**
	 * Forms the exact rate product in BigDecimal and then finishes in double: LITRE to CUBIC_CM
	 * gives 0.001 × 1000000 = 1000.000, so 2.0 becomes 2000.0.
	 */
	public double convertTo(double value, Unit unit) {
		if (this == unit) {
			return value;
		}
		
		// Any target outside VolumeUnit, including null, fails this check and throws
		// IllegalArgumentException.
		if (!(unit instanceof VolumeUnit)) {
			throw new IllegalArgumentException("unit must be VolumeUnit");
		}

		return conversionRateToBaseUnit.multiply(((VolumeUnit) unit).conversionRateFromBaseUnit).doubleValue() * value;
	}

	/**
	 * The scale grows with each factor: GALLON to LITRE multiplies by 0.003785411784 × 1000 =
	 * 3.785411784000, so an input of 2 returns 7.570823568000.
	 */
	public BigDecimal convertTo(BigDecimal value, Unit unit) {
		if (this == unit) {
			return value;
		}
		
		if (!(unit instanceof VolumeUnit)) {
			throw new IllegalArgumentException("unit must be VolumeUnit");
		}

		return value.multiply(conversionRateToBaseUnit.multiply(((VolumeUnit) unit).conversionRateFromBaseUnit));
	}

	/**
	 * Lists every locale-visible volume unit except this one; UnitCategory.filter sizes the result
	 * one shorter than its input.
	 */
	public Unit[] getOthers() {
		return UnitCategory.filter(UnitCategory.filterByLocale(values(), EMPTY_ARRAY), this);
	}

	public Locale[] getSpecificLocales() {
		return specificLocales;
	}

	public String toString() {
		return symbolString;
	}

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
