package app.calc.ui;

import android.view.View;

import app.editor.EditorTheme;
import app.keypad2.NoUnderlineActionSpan;

public final class ClickActionListener extends NoUnderlineActionSpan {
    public final int mode;
    public final EditorTextWatcher owner;

    public ClickActionListener(EditorTextWatcher owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void performAction() {
    }

    @Override
    public void onClick(View view) {
        EditorTheme listener;
        switch (this.mode) {
            case 0:
                // get() may return null, in which case the click is dropped.
                listener = this.owner.listenerRef.get();
                if (listener != null) {
                    listener.onResultClick(0, null);
                }
                return;
            default:
                listener = this.owner.listenerRef.get();
                if (listener != null) {
                    listener.onResultClick(0, null);
                }
        }
    }
}
