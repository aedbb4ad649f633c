/*
 * Switches the share dialog's options and its negative button as a group when one of two checkable
 * views is checked. Mode 0 enables the formatting, answer, total and line-number checkboxes, the
 * separator controls and the negative button. Any other mode disables all of them except the total
 * checkbox. An unchecked event changes nothing, so the state set by the last checked view stays in
 * place.
 */
package com.aldelio.notecal.ui.fragment;

import android.content.DialogInterface;
import android.widget.CompoundButton;

import androidx.appcompat.app.AlertDialog;

public final class ShareDialogCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final int mode;

    public final AlertDialog alertDialog;

    public final ShareDialog shareDialog;

    public ShareDialogCheckListener(ShareDialog shareDialog, AlertDialog alertDialog, int mode) {
        this.mode = mode;
        this.shareDialog = shareDialog;
        this.alertDialog = alertDialog;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (mode) {
            case 0: {
                // Only the checked transition acts. The same listener class with the other mode
                // handles the opposite state.
                if(isChecked) {
                    this.shareDialog.checkIsFormatting.setEnabled(true);
                    this.shareDialog.checkIsOutputAnswer.setEnabled(true);
                    this.shareDialog.checkIsOutputTotal.setEnabled(true);
                    this.shareDialog.checkIsOutputLineNo.setEnabled(true);
                    this.shareDialog.textSeparator.setEnabled(true);
                    this.shareDialog.spinnerSeparator.setEnabled(true);
                    // The negative button is looked up from the AlertDialog on each event, so the
                    // dialog's buttons must already exist when this fires.
                    this.alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setEnabled(true);
                }
                break;
            }
            default: {
                if(isChecked) {
                    this.shareDialog.checkIsFormatting.setEnabled(false);
                    this.shareDialog.checkIsOutputAnswer.setEnabled(false);
                    // In this mode the total checkbox is the one option left enabled while every
                    // other control and the negative button are turned off.
                    this.shareDialog.checkIsOutputTotal.setEnabled(true);
                    this.shareDialog.checkIsOutputLineNo.setEnabled(false);
                    this.shareDialog.textSeparator.setEnabled(false);
                    this.shareDialog.spinnerSeparator.setEnabled(false);
                    this.alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setEnabled(false);
                }
                break;
            }
        }
    }
}
