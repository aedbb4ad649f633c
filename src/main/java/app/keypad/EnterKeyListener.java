package app.keypad;

import android.view.KeyEvent;
import android.view.View;

/**
 * Both modes do the same thing. Only the key-down event
 * submits, so one press submits once. Other keys and the key-up event return false and pass
 * through.
 */
public final class EnterKeyListener implements View.OnKeyListener {
    public final int mode;
    public final ValueInputDialogFragment fragment;

    public EnterKeyListener(ValueInputDialogFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        switch (mode) {
            case 0:
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                    ValueInputDialogFragment.submit(this.fragment);
                    return true;
                }
                break;
            default: {
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                    ValueInputDialogFragment.submit(this.fragment);
                    return true;
                }
                break;
            }
        }
        return false;
    }
}
