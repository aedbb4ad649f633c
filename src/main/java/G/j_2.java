package G;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.core.content.res.ResourcesCompat;

/** AndroidX ResourcesCompat under its shipped short name: a is getDrawable. */
public final class j_2 {

  private j_2() {
  }

  public static Drawable a(Resources resources, int id, Resources.Theme theme) {
    return ResourcesCompat.getDrawable(resources, id, theme);
  }
}
