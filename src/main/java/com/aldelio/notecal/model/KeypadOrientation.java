package com.aldelio.notecal.model;

import android.content.res.Configuration;

import com.aldelio.notecal.R;

/**
 * Represents screen orientation of Keypad.
 *
 */
public enum KeypadOrientation {

    /**
     * Each constant pairs a label resource with the matching Configuration.ORIENTATION_* value.
     */
    PORTRAIT(R.string.orientation_portrait, Configuration.ORIENTATION_PORTRAIT),

    LANDSCAPE(R.string.orientation_landscape, Configuration.ORIENTATION_LANDSCAPE);

    private final int labelResource;

    final int orientation;

    private KeypadOrientation(final int labelResource, final int orientation) {
        this.labelResource = labelResource;
        this.orientation = orientation;
    }

    /**
     * Factory method for creating {@link KeypadOrientation} instance from {@link Configuration#orientation}.
     *
     * @param configurationOrientation {@link Configuration#orientation}
     * @return the created enum constant of {@link KeypadOrientation}
     * @throws IllegalArgumentException in case of <code>configurationOrientation</code> is invalid
     */
    public static KeypadOrientation fromConfigurationOrientation(
            final int configurationOrientation) {
        // Only ORIENTATION_PORTRAIT and ORIENTATION_LANDSCAPE map to a constant. Any other value,
        // such as ORIENTATION_UNDEFINED, throws.
        for (KeypadOrientation keypadOrientation : values()) {
            if (keypadOrientation.orientation == configurationOrientation) {
                return keypadOrientation;
            }
        }

        throw new IllegalArgumentException(
                "Unknown orientation: " + configurationOrientation);
    }

    public int getLabelResource() {
        return this.labelResource;
    }

    /**
     * KeypadManager.filter compares this value with the device's current orientation.
     */
    public int toConfigurationOrientation() {
        return this.orientation;
    }
}
