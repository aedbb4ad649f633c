package app.view;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * What a drawer toggle needs from the screen's action bar (ActionBarDrawerToggle.Delegate): its
 * themed context and the up indicator with its description.
 */
public interface DrawerDelegate {
    Context getThemedContext();

    Drawable getUpIndicator();

    boolean isNavigationVisible();

    void setUpIndicator(Drawable upDrawable, int contentDescRes);

    void setActionBarDescription(int contentDescRes);
}
