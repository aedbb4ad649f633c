/*
 * Once the custom date format dialog is showing, replaces the handlers of its positive, neutral
 * and negative buttons with DateFormatButtonClickListener actions 0, 1 and 2. The fields hold what
 * those handlers need: the pattern field, the owning fragment's listener and the two dialogs to
 * close.
 */
package f2;

import android.content.DialogInterface;
import android.widget.EditText;

import com.aldelio.notecal.ui.preference.DialogClickListener;

import androidx.appcompat.app.AlertDialog;

public final class DateFormatDialogShowListener implements DialogInterface.OnShowListener {
    public final AlertDialog alertDialog;
    public final DialogInterface dialog;
    public final EditText editText;
    public final DialogClickListener fragment;

    public DateFormatDialogShowListener(DialogClickListener dialogClickListener, EditText editText, DialogInterface dialogInterface, AlertDialog appAlertDialog) {
        this.fragment = dialogClickListener;
        this.editText = editText;
        this.dialog = dialogInterface;
        this.alertDialog = appAlertDialog;
    }

    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dialogInterface) {
        AlertDialog appAlertDialog = (AlertDialog) dialogInterface;
        // The buttons exist only once the dialog is shown; a listener set here replaces the
        // default one, so the dialog no longer closes on its own.
        appAlertDialog.getButton(-1).setOnClickListener(new DateFormatButtonClickListener(this, 0));
        appAlertDialog.getButton(-3).setOnClickListener(new DateFormatButtonClickListener(this, 1));
        appAlertDialog.getButton(-2).setOnClickListener(new DateFormatButtonClickListener(this, 2));
    }
}
