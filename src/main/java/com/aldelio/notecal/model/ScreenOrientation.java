/*
 * Pairs each screen orientation with a lowercase text form and the keypad orientation to use with
 * it.
 */
package com.aldelio.notecal.model;

import androidx.annotation.NonNull;

public enum ScreenOrientation {
    PORTRAIT("portrait", KeypadOrientation.PORTRAIT),
    LANDSCAPE("landscape", KeypadOrientation.LANDSCAPE);

    private final String value;
    private final KeypadOrientation keypadOrientation;

    ScreenOrientation(String value, KeypadOrientation keypadOrientation) {
        this.value = value;
        this.keypadOrientation = keypadOrientation;
    }

    /**
     * Matches the text form ignoring case, so "Landscape" gives LANDSCAPE; text that matches
     * nothing returns null rather than throwing.
     */
    public static ScreenOrientation fromString(@NonNull String text) {
        for (ScreenOrientation v : values()) {
            if (v.value.equalsIgnoreCase(text)) {
                return v;
            }
        }
        return null;
    }

    public KeypadOrientation toKeypadOrientation() {
        return keypadOrientation;
    }
}
