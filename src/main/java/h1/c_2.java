package h1;

import android.view.View;

import butterknife.internal.Utils;

/** ButterKnife's Utils under its shipped short name: a castView, b findRequiredView, c findRequiredViewAsType. */
public final class c_2 {

  private c_2() {
  }

  public static <T> T a(View view, int id, String who, Class<T> cls) {
    return Utils.castView(view, id, who, cls);
  }

  public static View b(View source, int id, String who) {
    return Utils.findRequiredView(source, id, who);
  }

  public static <T> T c(View source, int id, String who, Class<T> cls) {
    return Utils.findRequiredViewAsType(source, id, who, cls);
  }
}
