/*
 * Handles the Yes button of the confirmation dialog built by
 * ConfirmableListPreferenceDialogFragment. It runs the superclass close logic with the stored
 * positive result, which saves the clicked list entry, and then dismisses the confirmation dialog.
 */
package f2;

import android.content.DialogInterface;

public final class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final ConfirmableListPreferenceDialogFragment fragment;
    public final boolean positiveResult;

    public ConfirmClickListener(ConfirmableListPreferenceDialogFragment confirmableListPreferenceDialogFragment, boolean positiveResult) {
        this.fragment = confirmableListPreferenceDialogFragment;
        this.positiveResult = positiveResult;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        ConfirmableListPreferenceDialogFragment.invokeSuperOnDialogClosed(this.fragment, this.positiveResult);
        dialogInterface.dismiss();
    }
}
