/*
 * Enumerates the kinds of results-dialog entries, each bound to a string resource for its display
 * name. The name is resolved once, when the enum is initialized.
 */
package com.aldelio.notecal.model;

import app.util.CommonUtils;

import androidx.annotation.StringRes;

import com.aldelio.notecal.R;

public enum ResultsType {
    DECIMAL(R.string.results_type_decimal),
    HEX_DECIMAL(R.string.results_type_hex_decimal),
    OCTAL(R.string.results_type_octal),
    BINARY(R.string.results_type_binary),
    TWOS_COMPLEMENT_BINARY(R.string.results_type_two_complement),
    TAX_INCLUDED(R.string.results_type_tax_included),
    TAX_EXCLUDED(R.string.results_type_tax_excluded),
    USER_DEFINED(R.string.results_type_user_defined),
    EXPONENTIAL_NOTATION(R.string.results_type_exponential);

    /**
     * This is display text only; the stored JSON identifies a type by its constant name, which
     * createFromJson reads back with valueOf.
     */
    private final String name;

    ResultsType(@StringRes int resId) {
        this.name = CommonUtils.getString(resId);
    }

    public String getName() {
        return name;
    }
}
