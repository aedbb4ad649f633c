/*
 * Two input gestures to choose between: long tap or swipe.
 */
package com.aldelio.notecal.model;

public enum InputMethod {

    LONG_TAP,
    SWIPE

}
