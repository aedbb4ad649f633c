package com.aldelio.notecal.ui.fragment;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.keypad.FilenameInputDialog;

/**
 * The Enter key of a dialog's text field, by mode: 0 closes the keyboard of the note search (the
 * search runs as the user types), 1 submits the file name dialog.
 */
public final class KeyListener implements View.OnKeyListener {
    public final Object owner;
    public final int mode;

    public KeyListener(Object owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_ENTER) {
            return false;
        }
        if (event.getAction() == KeyEvent.ACTION_UP) {
            switch (this.mode) {
                case 0: {
                    InputMethodManager inputMethodManager = (InputMethodManager) view.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (inputMethodManager != null) {
                        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                    break;
                }
                default:
                    FilenameInputDialog.submit((FilenameInputDialog) this.owner);
            }
        }
        return true;
    }
}
