/*
 * Carries the numeric pad's text back to whoever asked for it: a click posts the field's text, as
 * typed, under NumericPadDialogFragment.ARG_VALUE to the pad's parent fragment manager.
 */
package com.aldelio.notecal.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.EditText;

import app.keypad.NumericPadDialogFragment;

/**
 * The numeric pad's Set button: hands the entered text back as the fragment result for the
 * request key.
 */
public final class NumericValueSetListener implements DialogInterface.OnClickListener {

    public final NumericPadDialogFragment fragment;
    public final EditText editText;
    public final String requestKey;

    public NumericValueSetListener(NumericPadDialogFragment fragment, EditText editText, String requestKey) {
        this.fragment = fragment;
        this.editText = editText;
        this.requestKey = requestKey;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Bundle result = new Bundle();
        result.putString(NumericPadDialogFragment.ARG_VALUE, editText.getText().toString());
        // Only a result listener registered on that same manager under the same request key
        // receives the Bundle; an empty field sends an empty string.
        fragment.getParentFragmentManager().setFragmentResult(requestKey, result);
    }
}
