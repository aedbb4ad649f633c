/*
 * Routes taps on the currency converter pad to one of three actions, chosen by an integer code
 * fixed at construction. The actions are opening a numeric pad dialog seeded with the fragment's
 * current value, or sending a backspace or return command to the hosting context.
 */
package com.aldelio.notecal.ui.fragment;

import android.view.View;

import app.keypad.NumericPadDialogFragment;

import actions.ButtonActionHandler;

import com.aldelio.notecal.model.StaticButtonAction;

public final class CurrencyConverterPadClickListener implements View.OnClickListener {
    public final int action;
    public final CurrencyConverterPadFragment fragment;

    public CurrencyConverterPadClickListener(CurrencyConverterPadFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Any code other than 0 or 1 falls to the default branch and sends the return command.
        switch (this.action) {
            case 0:
                // Seeds the pad with the text currently in editValue, and passes the fragment for
                // both of the next two parameters.
                NumericPadDialogFragment.show(this.fragment.getParentFragmentManager(), this.fragment, this.fragment, this.fragment.editValue.getText().toString());
                return;
            case 1:
                ((ButtonActionHandler) this.fragment.getContext()).handleButtonAction(this.fragment.imageBackspace, StaticButtonAction.COMMAND_BACKSPACE);
                return;
            default:
                ((ButtonActionHandler) this.fragment.getContext()).handleButtonAction(this.fragment.imageReturn, StaticButtonAction.COMMAND_RETURN);
                return;
        }
    }
}
