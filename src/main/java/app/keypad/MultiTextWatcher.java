/*
 * Dispatches text edits by mode. onTextChanged drives the dialog button in non-zero modes, and
 * afterTextChanged drives the adapter in mode 0, so each mode acts in one callback only.
 * ValueInputDialogFragment uses mode 1 with its dialog as payload; target is stored but not read.
 */
package app.keypad;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import adapter.UnitConverterAdapter;

import androidx.appcompat.app.AlertDialog;

/**
 * In mode 0 the payload is a UnitConverterAdapter whose results are rebuilt after each edit. In
 * other modes the payload is an AlertDialog whose positive button is enabled only while the
 * text is non-empty.
 */
public final class MultiTextWatcher implements TextWatcher {
    public final int mode;
    public final Object target;
    public final Object payload;

    public MultiTextWatcher(int mode, Object target, Object payload) {
        this.mode = mode;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        switch (mode) {
            case 0:
                break;
            default: {
                final AlertDialog t = (AlertDialog) payload;
                final View button;
                // getButton can return null, for example before the dialog is first shown, and
                // then the edit changes nothing. Otherwise typing "5" enables the positive button
                // and deleting it disables the button again.
                if ((button = t.getButton(-1)) != null) {
                    button.setEnabled(s.length() > 0);
                    break;
                }
                break;
            }
        }
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        switch (mode) {
            case 0:
                try {
                    final UnitConverterAdapter b = ((UnitConverterAdapter) this.payload);
                    final String value;
                    final String expression;
                    // Empty text falls back to the expression "1", so clearing the field still
                    // rebuilds the list rather than leaving it blank.
                    if (TextUtils.isEmpty(value = editable.toString())) {
                        expression = "1";
                    } else {
                        expression = value;
                    }
                    b.expression = expression;
                    b.clear();
                    b.addAll(b.converter.getOthers());
                    b.notifyDataSetChanged();
                } catch (Exception ignored) {
                }
                break;
            default:
                break;
        }
    }
}
