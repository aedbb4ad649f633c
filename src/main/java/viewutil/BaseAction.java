package viewutil;

import android.view.View;

/**
 * A click that saves the overlay's state and opens the app.
 */
public abstract class BaseAction implements View.OnClickListener {

    public abstract void saveAndOpenApp();

    @Override
    public void onClick(View v) {
        saveAndOpenApp();
    }
}
