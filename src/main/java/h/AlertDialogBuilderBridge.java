/*
 * Chainable short-named setters over AppCompat's AlertDialog.Builder; values placed in the params
 * object a are copied onto the builder only when the dialog is created or shown.
 */
package h;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/**
 * Bridge for AppCompat's AlertDialog.Builder: a (field) its params, e setTitle, b setMessage, d
 * setPositiveButton, c setNegativeButton, a() create, f() show.
 */
public class AlertDialogBuilderBridge extends AlertDialog.Builder {

  public final AlertParamsBridge a = new AlertParamsBridge();

  public AlertDialogBuilderBridge(Context context) {
    super(context);
  }

  public AlertDialogBuilderBridge e(int titleId) {
    setTitle(titleId);
    return this;
  }

  public AlertDialogBuilderBridge b(int messageId) {
    setMessage(messageId);
    return this;
  }

  public AlertDialogBuilderBridge d(int textId, DialogInterface.OnClickListener listener) {
    setPositiveButton(textId, listener);
    return this;
  }

  public AlertDialogBuilderBridge c(int textId, DialogInterface.OnClickListener listener) {
    setNegativeButton(textId, listener);
    return this;
  }

  public AlertDialog a() {
    // Applied after the chained setters, so a non-null title or message in a replaces one set
    // through e or b, and cancelable is always set from a.m.
    a.applyTo(this);
    return create();
  }

  /**
   * Same step as a(), then shows the dialog.
   */
  public AlertDialog f() {
    a.applyTo(this);
    return show();
  }
}
