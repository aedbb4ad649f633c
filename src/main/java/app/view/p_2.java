package app.view;

import android.content.Context;

/** AppCompat's AlertDialog.Builder bridge under its second shipped short name (see h.p_2). */
public class p_2 extends h.p_2 {

  public p_2(Context context) {
    super(context);
  }
}
