/*
 * Places a drawable can take: one of four sides, or the center.
 */
package com.aldelio.notecal.model;

public enum DrawablePosition {

    TOP,
    LEFT,
    RIGHT,
    BOTTOM,
    CENTER

}
