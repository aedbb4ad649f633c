package app.view;

import android.view.View;

import com.aldelio.notecal.ui.view.KeyboardlessEditText;

/**
 * A click on a keyboardless editor: the cursor moves as usual, and the soft keyboard stays
 * hidden. The mode is the one the editor registers with.
 */
public final class ClickHandler implements View.OnClickListener {
    public final Object owner;
    public final int mode;

    public ClickHandler(Object owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        ((KeyboardlessEditText) this.owner).hideSoftKeyboard();
    }
}
