package com.aldelio.notecal.model;

import androidx.annotation.NonNull;

public enum ScreenType {
    /**
     * Device with smaller screen, such as smartphone.
     */
    PHONE("phone"),
    /**
     * Device with 7-inch tablet screen.
     */
    TABLET_7("7inch-tablet"),
    /**
     * Device with 10-inch tablet screen.
     */
    TABLET_10("10inch-tablet");

    private final String value;

    ScreenType(String value) {
        this.value = value;
    }

    /**
     * Both tablet sizes count as tablets. Only PHONE does not.
     */
    public boolean isTablet() {
        return this == TABLET_7 || this == TABLET_10;
    }

    /**
     * Case-insensitive match on the stored value, for example "7INCH-TABLET". Returns null for
     * unknown text.
     */
    public static ScreenType fromString(@NonNull String text) {
        for (ScreenType v : values()) {
            if (v.value.equalsIgnoreCase(text)) {
                return v;
            }
        }
        return null;
    }
}
