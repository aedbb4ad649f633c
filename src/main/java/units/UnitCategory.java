/*
 * Lists the measurement categories, each with an icon, a label and a showDefault flag, and maps
 * each category to its unit enum. getUnits and valueOfUnit pick the enum through a switch on the
 * constant. getBaseUnit searches the result of getUnits. The static helpers filterByLocale and
 * filter are shared by the unit enums: the first drops units not meant for the default locale, and
 * the second lists a unit's peers.
 */
package units;

import com.aldelio.notecal.R;

import java.util.ArrayList;
import java.util.Locale;

public enum UnitCategory {
	LENGTH(R.drawable.ic_length, R.string.label_length, true), AREA(R.drawable.ic_area, R.string.label_area, true),
	VOLUME(R.drawable.ic_volume, R.string.label_volume, true), MASS(R.drawable.ic_mass, R.string.label_mass, true),
	TEMPERATURE(R.drawable.ic_temperature, R.string.label_temperature, true), TIME(R.drawable.ic_time,
			R.string.label_time, true), SPEED(R.drawable.ic_speed, R.string.label_speed, true),
	FUEL(R.drawable.ic_fuel, R.string.label_fuel, true), PRESSURE(R.drawable.ic_pressure, R.string.label_pressure, true), WORK(
			R.drawable.ic_energy, R.string.label_energy, true);

	private final int iconId;
	private final int labelId;
	/**
	 * Set from the constructor's startingMode argument; every category currently passes true.
	 */
	private final boolean showDefault;



	private UnitCategory(int iconId, int labelId, boolean startingMode) {
		this.iconId = iconId;
		this.labelId = labelId;

		this.showDefault = startingMode;
	}

	/**
	 * Builds a freshly filtered array on each call, so a change of default locale shows up on the
	 * next call; WORK maps to EnergyUnit.
	 */
	public Unit[] getUnits() {
		switch (this) {
		case TEMPERATURE:
			return filterByLocale(TemperatureUnit.values(), TemperatureUnit.EMPTY_ARRAY);
		case LENGTH:
			return filterByLocale(LengthUnit.values(), LengthUnit.EMPTY_ARRAY);
		case AREA:
			return filterByLocale(AreaUnit.values(), AreaUnit.EMPTY_ARRAY);
		case VOLUME:
			return filterByLocale(VolumeUnit.values(), VolumeUnit.EMPTY_ARRAY);
		case MASS:
			return filterByLocale(MassUnit.values(), MassUnit.EMPTY_ARRAY);
		case TIME:
			return filterByLocale(TimeUnit2.values(), TimeUnit2.EMPTY_ARRAY);
		case SPEED:
			return filterByLocale(SpeedUnit.values(), SpeedUnit.EMPTY_ARRAY);
		case FUEL:
			return filterByLocale(FuelUnit.values(), FuelUnit.EMPTY_ARRAY);
		case PRESSURE:
			return filterByLocale(PressureUnit.values(), PressureUnit.EMPTY_ARRAY);
		case WORK:
			return filterByLocale(EnergyUnit.values(), EnergyUnit.EMPTY_ARRAY);
		}

		// Reached only if a constant lacks a case above; every current constant has one.
		throw new AssertionError(name() + " is unexpected UnitCategory");
	}

	/**
	 * Tries the display symbol first and the enum constant name second, so
	 * TIME.valueOfUnit("HOUR") returns HOUR unless some time symbol equals "HOUR". An unknown name
	 * makes valueOf throw IllegalArgumentException, and a null one makes it throw
	 * NullPointerException; both are caught below, and the method returns null.
	 */
	public Unit valueOfUnit(String symbol) {
		try {
			switch (this) {
			case TEMPERATURE: {
				Unit unit = TemperatureUnit.fromSymbol(symbol);
				if (unit == null) {
					unit = TemperatureUnit.valueOf(symbol);
				}
				return unit;
			}
			case LENGTH: {
				Unit unit = LengthUnit.fromSymbol(symbol);
				if (unit == null) {
					unit = LengthUnit.valueOf(symbol);
				}
				return unit;
			}
			case AREA: {
				Unit unit = AreaUnit.fromSymbol(symbol);
				if (unit == null) {
					unit = AreaUnit.valueOf(symbol);
				}
				return unit;
			}
			case VOLUME: {
				Unit unit = VolumeUnit.fromSymbol(symbol);
				if (unit == null) {
					unit = VolumeUnit.valueOf(symbol);
				}
				return unit;
			}
			case MASS: {
				Unit unit = MassUnit.fromSymbol(symbol);
				if (unit == null) {
					unit = MassUnit.valueOf(symbol);
				}
				return unit;
			}
			case TIME: {
				Unit unit = TimeUnit2.fromSymbol(symbol);
				if (unit == null) {
					unit = TimeUnit2.valueOf(symbol);
				}
				return unit;
			}
			case SPEED: {
				Unit unit = SpeedUnit.fromSymbol(symbol);
				if (unit == null) {
					unit = SpeedUnit.valueOf(symbol);
				}
				return unit;
			}
			case FUEL: {
				Unit unit = FuelUnit.fromSymbol(symbol);
				if (unit == null) {
					unit = FuelUnit.valueOf(symbol);
				}
				return unit;
			}
			case PRESSURE: {
				Unit unit = PressureUnit.fromSymbol(symbol);
				if (unit == null) {
					unit = PressureUnit.valueOf(symbol);
				}
				return unit;
			}
			case WORK: {
				Unit unit = EnergyUnit.fromSymbol(symbol);
				if (unit == null) {
					unit = EnergyUnit.valueOf(symbol);
				}
				return unit;
			}
			}

		} catch (Exception e) {
			// unknown symbol or constant name: fall through to null
		}

		return null;
	}

	/**
	 * Returns the first unit whose isBaseUnit is true, or null when none of the locale-filtered
	 * units qualifies.
	 */
	public Unit getBaseUnit() {
		for (Unit unit : getUnits()) {
			if (unit.isBaseUnit()) {
				return unit;
			}
		}

		return null;
	}

	public int getIconId() {
		return iconId;
	}

	public int getLabelId() {
		return labelId;
	}

	public boolean isShowDefault() {
		return showDefault;
	}

	/**
	 * Expects exclude to appear exactly once in units, since the result is allocated one slot
	 * shorter than the input and filled in order.
	 */
	public static Unit[] filter(Unit[] units, Unit exclude) {
		Unit[] result = new Unit[units.length - 1];
		int i = 0;
		for (Unit unit : units) {
			if (unit != exclude) {
				result[i++] = unit;
			}
		}

		return result;
	}

	/**
	 * A unit with a null or empty locale list is always kept; otherwise it is kept when one of its
	 * locales equals Locale.getDefault(). Passing the zero-length typed array to toArray gives a
	 * result of the concrete enum array type T[] rather than Object[].
	 */
	public static <T extends Unit> T[] filterByLocale(T[] units, T[] empty) {
		ArrayList<Unit> result = new ArrayList<>();
		for (final Unit unit : units) {
			if (unit.getSpecificLocales() == null || unit.getSpecificLocales().length == 0) {
				result.add(unit);
			} else {
				for (final Locale specificLocale : unit.getSpecificLocales()) {
					if (specificLocale.equals(Locale.getDefault())) {
						result.add(unit);
					}
				}
			}
		}

		return result.toArray(empty);
	}
}
