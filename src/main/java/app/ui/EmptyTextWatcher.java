/*
 * Gives TextWatcher subclasses empty defaults for the earlier callbacks, so a subclass only has to
 * implement afterTextChanged.
 */
package app.ui;

import android.text.TextWatcher;

public abstract class EmptyTextWatcher implements TextWatcher {
    /**
     * The int argument is ignored, and the object ends up the same as with the no-argument
     * constructor.
     */
    public EmptyTextWatcher(int unused) {
    }

    public EmptyTextWatcher() {
    }

    /**
     * Declared final, so no subclass can react to text while it is changing.
     */
    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }
}
