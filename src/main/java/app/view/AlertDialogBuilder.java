/*
 * Wraps AppCompat's dialog builder so callers can fill the public params instead of calling
 * setters; create() copies each set param into the builder just before building.
 */
package app.view;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import dialog.AlertParams;

/**
 * AppCompat's AlertDialog.Builder, with the title, message, view and neutral button also settable
 * through the public params.
 */
public class AlertDialogBuilder extends AlertDialog.Builder {

    public final AlertParams params;

    public AlertDialogBuilder(Context context) {
        super(context);
        this.params = new AlertParams(getContext());
    }

    public AlertDialogBuilder positiveButton(int textId, DialogInterface.OnClickListener listener) {
        setPositiveButton(textId, listener);
        return this;
    }

    public AlertDialogBuilder negativeButton(int textId, DialogInterface.OnClickListener listener) {
        setNegativeButton(textId, listener);
        return this;
    }

    @Override
    public AlertDialog create() {
        // Null params are skipped, so a title or message set earlier through setTitle or
        // setMessage is kept, while a non-null param overrides it.
        if (params.title != null) {
            setTitle(params.title);
        }
        if (params.message != null) {
            setMessage(params.message);
        }
        if (params.view != null) {
            setView(params.view);
        }
        // The neutral button is added only when its text is set; the listener may be null.
        if (params.neutralButtonText != null) {
            setNeutralButton(params.neutralButtonText, params.neutralButtonListener);
        }
        return super.create();
    }
}
