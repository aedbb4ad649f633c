package app.keypad2;

import android.view.View;

import com.aldelio.notecal.ui.view.KeyboardlessEditText;

/**
 * Long click on a keyboardless editor: the default selection handling goes on, and the soft
 * keyboard stays hidden.
 */
public final class LongClickHandler implements View.OnLongClickListener {
    public final KeyboardlessEditText editText;

    public LongClickHandler(KeyboardlessEditText editText) {
        this.editText = editText;
    }

    @Override
    public boolean onLongClick(View view) {
        this.editText.hideSoftKeyboard();
        return false;
    }
}
