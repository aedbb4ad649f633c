/*
 * Once an AlertDialog is shown, gives its positive button a click listener chosen by mode. Mode 0
 * gets MultiClickListener mode 0, mode 1 gets ClickHandler, and any other mode gets
 * MultiClickListener mode 4. owner, arg1 and arg2 are carried for those listeners to read.
 */
package app.keypad;

import android.content.DialogInterface;

import androidx.fragment.app.DialogFragment;

import androidx.appcompat.app.AlertDialog;

import com.aldelio.notecal.ui.fragment.ClickHandler;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final int mode;
    public final DialogFragment owner;
    public final Object arg1;
    public final Object arg2;

    public DialogShowListener(DialogFragment owner, Object arg1, Object arg2, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    @Override
    public final void onShow(DialogInterface d) {
        switch (this.mode) {
            case 0: {
                final AlertDialog t = (AlertDialog) d;
                // getButton(-1) is BUTTON_POSITIVE, available once the dialog is shown. A listener
                // set on the button itself replaces the dialog's default click-then-dismiss, so
                // the new handler decides whether the dialog closes.
                t.getButton(-1).setOnClickListener(new MultiClickListener(0, this, d));
                break;
            }
            case 1: {
                final AlertDialog owner = (AlertDialog) d;
                owner.getButton(-1).setOnClickListener(new ClickHandler(this, 0));
                break;
            }
            default: {
                final AlertDialog dialog = (AlertDialog) d;
                dialog.getButton(-1).setOnClickListener(new MultiClickListener(4, this, d));
                break;
            }
        }
    }
}
