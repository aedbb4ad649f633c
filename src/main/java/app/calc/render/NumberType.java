package app.calc.render;

/**
 * Chooses which numeric type values are formatted as.
 */
public enum NumberType {

    /** As Double. */
    DOUBLE,

    /** As BigDecimal. */
    BIG_DECIMAL
}
