package com.aldelio.notecal.model;

import android.text.TextUtils;

/**
 * This enum represents separators for line no notation.
 *
 */
public enum LineNoSeparator {

    /** pipe **/
    VERTICAL_LINE("|", "|"),

    /** colon **/
    COLON(":", ":"),

    /** tab **/
    TAB("TAB", "\t");

    /**
     * sign is the stored and displayed token. separator is the text actually inserted, and differs
     * only for TAB.
     */
    private final String sign;

    private final String separator;

    private LineNoSeparator(final String sign, final String separator) {
        this.sign = sign;
        this.separator = separator;
    }

    /**
     * Factory method for {@link LineNoSeparator}
     *
     * @param sign the sign
     * @return the {@link LineNoSeparator} corresponding to specified sign
     */
    public static LineNoSeparator fromSign(final String sign) {
        // Matching is exact. An unknown or null sign returns null, so callers must handle a
        // missing separator.
        for (LineNoSeparator lineNoSeparator : LineNoSeparator.values()) {
            if (TextUtils.equals(lineNoSeparator.getSign(), sign)) {
                return lineNoSeparator;
            }
        }

        return null;
    }

    /**
     * Gets the separator of this {@link LineNoSeparator}.
     *
     * @return the separator
     */
    public String getSeparator() {
        return this.separator;
    }


    /**
     * Gets the sign of this {@link LineNoSeparator}.
     *
     * @return the separator sign
     */
    public String getSign() {
        return this.sign;
    }
}
