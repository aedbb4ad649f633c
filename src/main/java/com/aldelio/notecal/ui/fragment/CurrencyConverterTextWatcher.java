/*
 * Watches one of two text fields on the currency converter pad and rebuilds the results adapter
 * after each edit. Code 0 treats the text as a currency unit name: it updates the spinner's
 * leading icon and the adapter's source converter. Any other code stores the text as the adapter's
 * expression. Both paths reload the currency list, refill the adapter with what
 * CurrencyManager.getOthers returns for the source converter, and notify the adapter so the list
 * redraws.
 */
package com.aldelio.notecal.ui.fragment;

import compat.DrawableLoader;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.aldelio.notecal.model.CurrencyManager;

import app.graphics.ViewHelper;

import units.CurrencyUnit;

public final class CurrencyConverterTextWatcher implements TextWatcher {
    public final int action;
    public final CurrencyConverterPadFragment fragment;

    public CurrencyConverterTextWatcher(CurrencyConverterPadFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    /**
     * Only afterTextChanged does work; the text is read once the edit has been applied.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        switch (this.action) {
            case 0:
                // An empty field is ignored, leaving the previous converter and list in place.
                if (!TextUtils.isEmpty(s)) {
                    // CurrencyUnit.valueOf requires the text to match an enum constant name
                    // exactly.
                    CurrencyUnit converter = CurrencyUnit.valueOf(s.toString());
                    this.fragment.spinnerCurrency.setCompoundDrawablesWithIntrinsicBounds(DrawableLoader.getDrawable(this.fragment.getContext().getResources(), converter.getImage(), null), null, null, null);
                    // The converter is stored on the adapter before the refill below, which reads
                    // it back from there.
                    this.fragment.resultsAdapter.converter = converter;
                    // Clearing first means the refill replaces the old rows instead of appending
                    // to them.
                    this.fragment.resultsAdapter.clear();
                    this.fragment.resultsAdapter.addAll(CurrencyManager.getOthers(CurrencyManager.load(), this.fragment.resultsAdapter.converter));
                    this.fragment.resultsAdapter.notifyDataSetChanged();
                    return;
                }
                return;
            default:
                try {
                    String expression = s.toString();
                    // An empty input converts a single unit
                    if (TextUtils.isEmpty(expression)) {
                        this.fragment.resultsAdapter.expression = "1";
                    } else {
                        this.fragment.resultsAdapter.expression = expression;
                    }
                    // The same clear, reload and notify sequence as the currency branch, so a new
                    // expression recomputes every row.
                    this.fragment.resultsAdapter.clear();
                    this.fragment.resultsAdapter.addAll(CurrencyManager.getOthers(CurrencyManager.load(), this.fragment.resultsAdapter.converter));
                    this.fragment.resultsAdapter.notifyDataSetChanged();
                    return;
                } catch (Exception e) {
                    // A failure while rebuilding is recorded, not dropped.
                    ViewHelper.recordException2(e);
                    return;
                }
        }
    }
}
