package com.aldelio.notecal.ui.fragment;

import android.widget.SeekBar;

/**
 * Shows a print dialog seek bar's value beside it: mode 0 the font size, any other mode the editor
 * width.
 */
public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final PrintDialog dialog;
    public final int mode;

    public SeekBarListener(PrintDialog dialog, int mode) {
        this.dialog = dialog;
        this.mode = mode;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (mode == 0) {
            dialog.textFontSize.setText(String.valueOf(progress));
        } else {
            dialog.textEditorWidth.setText(String.valueOf(progress));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
