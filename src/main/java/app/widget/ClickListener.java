package app.widget;

import android.view.View;

/**
 * Base of a bound view's click listener.
 */
public abstract class ClickListener implements View.OnClickListener {
}
