package app.view;

import android.content.Context;

/** AppCompat's AlertDialog.Builder bridge (see h.AlertDialogBuilderBridge). */
public class DialogBuilder extends h.AlertDialogBuilderBridge {

  public DialogBuilder(Context context) {
    super(context);
  }
}
