package f2;

import android.content.DialogInterface;

import app.view.q_2;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final EditTextPreferenceDialogFragment fragment;

    public DialogShowListener(EditTextPreferenceDialogFragment editTextPreferenceDialogFragment) {
        this.fragment = editTextPreferenceDialogFragment;
    }

    /**
     * Replaces the positive button (-1) handler once the dialog is shown; the handler gets this
     * listener and the dialog.
     */
    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dialogInterface) {
        ((q_2) dialogInterface).g(-1).setOnClickListener(new androidx.appcompat.widget.c_2(8, this, dialogInterface));
    }
}
