/*
 * Lists the selectable languages; SYSTEM_DEFAULT carries a null locale, so callers of getLocale
 * must handle null for that value.
 */
package com.aldelio.notecal.model;

import androidx.annotation.Nullable;

import java.util.Locale;

public enum SupportedLanguage {
    SYSTEM_DEFAULT(null),
    US(Locale.US);

    final Locale locale;

    SupportedLanguage(@Nullable Locale locale) {
        this.locale = locale;
    }

    public Locale getLocale() {
        return locale;
    }
}
