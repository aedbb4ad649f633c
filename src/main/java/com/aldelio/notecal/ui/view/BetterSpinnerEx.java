/*
 * ArgumentCountSpinner subclass that starts with no selected position (-1), handles its own item
 * clicks, and does nothing when filtering completes.
 */
package com.aldelio.notecal.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import app.keypad2.ArgumentCountSpinner;

public class BetterSpinnerEx extends ArgumentCountSpinner {

    public BetterSpinnerEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.selectedPosition = -1;
        this.setOnItemClickListener(this);
    }

    @Override
    public final void onFilterComplete(int count) {
    }
}
