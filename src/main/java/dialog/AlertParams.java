package dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * The parts of an alert dialog that callers set directly on app.view.AlertDialogBuilder#params;
 * the builder applies them when it creates the dialog.
 */
public final class AlertParams {

    public final Context context;
    public CharSequence title;
    public CharSequence message;
    public View view;
    public CharSequence neutralButtonText;
    public DialogInterface.OnClickListener neutralButtonListener;

    public AlertParams(Context context) {
        this.context = context;
    }
}
