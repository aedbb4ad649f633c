package com.aldelio.notecal.model;

/**
 * Font size in sp and icon size in dp for each menu size. For example, MEDIUM gives 20sp text with
 * a 30dp icon.
 */
public enum KeypadMenuSize {
    SMALL(18,24),
    MEDIUM(20,30),
    LARGE(22,36);

    private final int fontSizeSP;
    private final int iconSizeDP;

    KeypadMenuSize(final int fontSizeSP, final int iconSizeDP) {
        this.fontSizeSP = fontSizeSP;
        this.iconSizeDP = iconSizeDP;
    }

    /**
     * Gets font size of menu button.
     *
     * @return font size SP
     */
    public int getFontSizeSP() {
        return this.fontSizeSP;
    }

    /**
     * Gets icon size of menu button.
     *
     * @return icon size DP
     */
    public int getIconSizeDP() {
        return this.iconSizeDP;
    }
}
