package navigation;

import androidx.activity.OnBackPressedCallback;

/**
 * A back-press callback for the activity's OnBackPressedDispatcher; subclasses handle the press in
 * handleBack().
 */
public abstract class BackCallback extends OnBackPressedCallback {
    public BackCallback(boolean enabled) {
        super(enabled);
    }

    public abstract void handleBack();

    @Override
    public final void handleOnBackPressed() {
        handleBack();
    }
}
