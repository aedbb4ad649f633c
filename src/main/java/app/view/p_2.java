package app.view;

import android.content.Context;

/** AppCompat's AlertDialog.Builder bridge under its second shipped short name (see h.AlertDialogBuilderBridge). */
public class p_2 extends h.AlertDialogBuilderBridge {

  public p_2(Context context) {
    super(context);
  }
}
