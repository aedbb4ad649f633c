/*
 * Dismisses a dialog on a button click, with the behaviour chosen by the which value fixed at
 * construction rather than by the button clicked.
 */
package app.ui;

import android.content.DialogInterface;

public final class DialogButtonClickListener implements DialogInterface.OnClickListener {

    public final int which;
    public final Object target;

    public DialogButtonClickListener(Object target, int which) {
        this.which  = which;
        this.target = target;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (this.which) {
            case 0: {
                dialog.dismiss();
                break;
            }
            case 1: {
                dialog.dismiss();
                break;
            }
            default: {
                // In the default mode only the negative button dismisses the dialog. Any other
                // button leaves it open.
                if (which == DialogInterface.BUTTON_NEGATIVE) {
                    dialog.dismiss();
                }
                break;
            }
        }
    }
}
