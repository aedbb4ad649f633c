/*
 * Date display patterns, each constant holding its own SimpleDateFormat that is built when the
 * enum loads and reused for every call to format. CUSTOM carries no pattern, so format must not be
 * called on it.
 */
package com.aldelio.notecal.model;

import java.text.SimpleDateFormat;
import java.util.Date;

public enum DateFormat {

    SLASH_YYYY_MM_DD(new SimpleDateFormat("yyyy/MM/dd")),
    SLASH_MM_DD(new SimpleDateFormat("MM/dd")),

    SLASH_DD_MM_YYYY(new SimpleDateFormat("dd/MM/yyyy")),
    SLASH_DD_MM_YY(new SimpleDateFormat("dd/MM/yy")),
    SLASH_DD_MM(new SimpleDateFormat("dd/MM")),

    HYPHEN_YYYY_MM_DD(new SimpleDateFormat("yyyy-MM-dd")),
    HYPHEN_MM_DD(new SimpleDateFormat("MM-dd")),
    HYPHEN_MM_DD_YY(new SimpleDateFormat("MM-dd-yy")),

    HYPHEN_DD_MM_YY(new SimpleDateFormat("dd-MM-yy")),
    HYPHEN_DD_MM(new SimpleDateFormat("dd-MM")),

    DOT_DD_MM_YYYY(new SimpleDateFormat("dd.MM.yyyy")),
    DOT_DD_MM(new SimpleDateFormat("dd.MM")),

    CUSTOM(null),
    ;

    /**
     * Null only for CUSTOM. One instance is shared by all callers, and SimpleDateFormat keeps
     * mutable state while formatting, so concurrent calls from several threads need outside
     * locking.
     */
    private final SimpleDateFormat format;

    DateFormat(SimpleDateFormat format) {
        this.format = format;
    }

    public String format(Date date) {
        return format.format(date);
    }

}
