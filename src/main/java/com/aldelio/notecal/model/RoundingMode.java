/*
 * Maps the app's four rounding choices one to one onto java.math.RoundingMode values, exposed
 * through getMode.
 */
package com.aldelio.notecal.model;

public enum RoundingMode {
    UP(java.math.RoundingMode.UP),
    DOWN(java.math.RoundingMode.DOWN),
    HALF_UP(java.math.RoundingMode.HALF_UP),
    HALF_EVEN(java.math.RoundingMode.HALF_EVEN);

    private final java.math.RoundingMode mode;

    RoundingMode(java.math.RoundingMode mode) {
        this.mode = mode;
    }

    public java.math.RoundingMode getMode() {
        return mode;
    }
}
