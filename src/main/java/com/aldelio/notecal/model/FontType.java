/*
 * Font choices, each a family name plus a style, where a null family means the platform default
 * family. Each constant creates its Typeface once, when the enum loads, and getBoldTypeface maps
 * any choice to the bold constant of the same family.
 */
package com.aldelio.notecal.model;

import android.graphics.Typeface;
import android.text.TextUtils;

import androidx.annotation.Nullable;

public enum FontType {

    DEFAULT(null, Typeface.NORMAL),
    DEFAULT_BOLD(null, Typeface.BOLD),
    DEFAULT_ITALIC(null, Typeface.ITALIC),
    SERIF("serif", Typeface.NORMAL),
    SERIF_BOLD("serif", Typeface.BOLD),
    SERIF_ITALIC("serif", Typeface.ITALIC),
    SANS_SERIF("sans-serif", Typeface.NORMAL),
    SANS_SERIF_BOLD("sans-serif", Typeface.BOLD),
    SANS_SERIF_ITALIC("sans-serif", Typeface.ITALIC),
    MONOSPACE("monospace", Typeface.NORMAL),
    MONOSPACE_BOLD("monospace", Typeface.BOLD),
    MONOSPACE_ITALIC("monospace", Typeface.ITALIC),
    ;

    private final String fontFamily;
    private final int fontStyle;
    /**
     * Built once in the constructor from fontFamily and fontStyle, then handed out unchanged by
     * getTypeface.
     */
    private final Typeface typeface;

    FontType(@Nullable String fontFamily, int fontStyle) {
        this.fontFamily = fontFamily;
        this.fontStyle = fontStyle;
        this.typeface = Typeface.create(fontFamily, fontStyle);
    }

    /**
     * Chooses by family only and ignores style, so SERIF_ITALIC yields the SERIF_BOLD typeface.
     * The DEFAULT constants have a null family, which TextUtils.equals matches to none of the
     * three named families, so they fall through to DEFAULT_BOLD.
     */
    public Typeface getBoldTypeface() {
        if (TextUtils.equals(SERIF.getFontFamily(), this.fontFamily)) {
            return FontType.SERIF_BOLD.getTypeface();
        } else if (TextUtils.equals(SANS_SERIF.getFontFamily(), this.fontFamily)) {
            return FontType.SANS_SERIF_BOLD.getTypeface();
        } else if (TextUtils.equals(MONOSPACE.getFontFamily(), this.fontFamily)) {
            return FontType.MONOSPACE_BOLD.getTypeface();
        } else {
            return FontType.DEFAULT_BOLD.getTypeface();
        }
    }

    public String getFontFamily() {
        return fontFamily;
    }

    public int getFontStyle() {
        return fontStyle;
    }

    public Typeface getTypeface() {
        return typeface;
    }

}
