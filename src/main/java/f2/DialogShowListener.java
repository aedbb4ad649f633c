/*
 * Once the EditTextPreferenceDialogFragment dialog is showing, replaces its positive button
 * handler with a ModeClickListener in mode 8 that receives this listener and the dialog, so
 * pressing OK no longer closes the dialog on its own.
 */
package f2;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final EditTextPreferenceDialogFragment fragment;

    public DialogShowListener(EditTextPreferenceDialogFragment editTextPreferenceDialogFragment) {
        this.fragment = editTextPreferenceDialogFragment;
    }

    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dialogInterface) {
        ((AlertDialog) dialogInterface).getButton(-1).setOnClickListener(new androidx.appcompat.widget.ModeClickListener(8, this, dialogInterface));
    }
}
