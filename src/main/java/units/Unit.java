package units;

import java.math.BigDecimal;
import java.util.Locale;

/**
 * Category-specific units are enums, so name() is supplied by Enum.
 */
public interface Unit {
	/** Is this unit the base unit for its measurement type */
	public boolean isBaseUnit();

	public String getAbbreviation();

	/** A readable name of the given Unit */
	public int getLabelResource();

	/**
	 * Returns "from_to" abbreviations, the key format of each unit enum's function map.
	 */
	public String getFunctionName(Unit to);

	public Locale[] getSpecificLocales();

	/** Converts value of this Unit in given target unit */
	public double convertTo(double value, Unit target);

	/** Converts value of this Unit in given target unit */
	public BigDecimal convertTo(BigDecimal value, Unit target);

	/**
	 * Returns other units in case Unit may be converted to any other (that's
	 * also representable by same enum)
	 * 
	 */
	public Unit[] getOthers();

	/**
	 * Name of the enum constant implementing this unit
	 */
	public String name();
}
