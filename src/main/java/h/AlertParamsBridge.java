package h;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * Bridge for AppCompat's AlertController.AlertParams: d title, f
 * message, m cancelable, r custom view. The builder hands them to AlertDialog.Builder's setters.
 */
public final class AlertParamsBridge {

  public CharSequence d;

  public CharSequence f;

  public boolean m = true;

  public View r;

  void applyTo(AlertDialog.Builder builder) {
    if (d != null) {
      builder.setTitle(d);
    }
    if (f != null) {
      builder.setMessage(f);
    }
    builder.setCancelable(m);
    if (r != null) {
      builder.setView(r);
    }
  }
}
