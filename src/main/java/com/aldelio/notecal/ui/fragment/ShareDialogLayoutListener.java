/*
 * A one-shot global-layout listener that sets the share dialog's negative button to match the
 * selected output radio. The button is enabled for text output and disabled for image output, and
 * it is left alone when neither radio is checked. After its first call it removes itself from the
 * view tree observer of the view it was given.
 */
package com.aldelio.notecal.ui.fragment;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.appcompat.app.AlertDialog;

public final class ShareDialogLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final View view;

    public final AlertDialog alertDialog;

    public final ShareDialog shareDialog;

    public ShareDialogLayoutListener(ShareDialog shareDialog, AlertDialog alertDialog, View view) {
        this.shareDialog = shareDialog;
        this.alertDialog = alertDialog;
        this.view = view;
    }

    @Override
    public final void onGlobalLayout() {
        // The button can still be null if the dialog has not created its buttons yet, which is why
        // each branch checks before using it.
        View button = this.alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        try {
            if(this.shareDialog.radioOutputText.isChecked()) {
                if(button != null) {
                    button.setEnabled(true);
                }
            } else if(this.shareDialog.radioOutputImage.isChecked()) {
                if (button != null) {
                    button.setEnabled(false);
                }
            }

            // If we ask for onGlobalLayout we should remove it since it is auto re-triggered
            // when component on screen is changing.
        } finally {
            // Removal sits in finally so the listener is detached even if reading the radios
            // throws. Without it, every later layout pass would run this again.
            this.view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }
}
