package f2;

import android.content.DialogInterface;
import android.widget.EditText;

import com.aldelio.notecal.ui.preference.DialogClickListener;

import app.view.q_2;

/**
 * Holds what the pattern dialog's buttons need and attaches their handlers in onShow.
 */
public final class DateFormatDialogShowListener implements DialogInterface.OnShowListener {
    public final q_2 alertDialog;
    public final DialogInterface dialog;
    public final EditText editText;
    public final DialogClickListener fragment;

    public DateFormatDialogShowListener(DialogClickListener dialogClickListener, EditText editText, DialogInterface dialogInterface, q_2 appAlertDialog) {
        this.fragment = dialogClickListener;
        this.editText = editText;
        this.dialog = dialogInterface;
        this.alertDialog = appAlertDialog;
    }

    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dialogInterface) {
        q_2 appAlertDialog = (q_2) dialogInterface;
        // -1, -3 and -2 are the platform positive, neutral and negative button ids; they map to
        // actions 0 (save), 1 (open address) and 2 (close).
        appAlertDialog.g(-1).setOnClickListener(new DateFormatButtonClickListener(this, 0));
        appAlertDialog.g(-3).setOnClickListener(new DateFormatButtonClickListener(this, 1));
        appAlertDialog.g(-2).setOnClickListener(new DateFormatButtonClickListener(this, 2));
    }
}
