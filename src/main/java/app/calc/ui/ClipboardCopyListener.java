/*
 * Span that carries a fixed text and number instead of a line. Its action copies the text to the
 * clipboard as plain text, and its click reports the number to the owner's listener with line
 * index 0. The mode is stored and switched on, but every branch in both methods does the same
 * thing, so any mode value behaves identically.
 */
package app.calc.ui;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.view.View;

import app.editor.EditorTheme;
import app.keypad2.NoUnderlineActionSpan;
import app.keypad2.Toasts;
import app.util.CommonUtils;

public final class ClipboardCopyListener extends NoUnderlineActionSpan {
    public final int mode;
    public final EditorTextWatcher owner;
    /**
     * Number reported on click, kept apart from text, which is what gets copied.
     */
    public final Number value;
    public final String text;

    public ClipboardCopyListener(
            EditorTextWatcher owner,
            Number value,
            String text,
            int mode
    ) {
        this.mode = mode;
        this.owner = owner;
        this.value = value;
        this.text = text;
    }

    @Override
    public void performAction() {
        Context context;
        switch (this.mode) {
            case 0:
                // The context reference may yield null; then nothing is copied and no toast
                // appears.
                context = this.owner.contextRef.get();
                if (context != null) {
                    ClipData clip = new ClipData(
                            new ClipDescription(
                                    "text_data",
                                    new String[]{"text/plain"}),
                            new ClipData.Item(this.text)
                    );

                    ((ClipboardManager) context.getSystemService(
                            "clipboard"))
                            .setPrimaryClip(clip);

                    // The toast appears only below Android 13, whose system UI already confirms
                    // clipboard copies.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                        Toasts.showInfoToast(0, context,
                                CommonUtils
                                        .getFormattedString(
                                                2131821773,
                                                this.text));
                    }
                }

                return;
            default:

                context = this.owner.contextRef.get();
                if (context != null) {
                    ClipData clip = new ClipData(
                            new ClipDescription(
                                    "text_data",
                                    new String[]{"text/plain"}),
                            new ClipData.Item(this.text));

                    ((ClipboardManager) context.getSystemService(
                            "clipboard"))
                            .setPrimaryClip(clip);


                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                        Toasts.showInfoToast(0, context,
                                CommonUtils.getFormattedString(
                                        2131821773, this.text));
                    }
                }
        }
    }

    @Override
    public void onClick(View view) {
        EditorTheme listener;
        switch (this.mode) {
            case 0:
                listener = this.owner.listenerRef.get();
                if (listener != null) {
                    // The line index is always 0 here, unlike the line-bound spans, which pass
                    // their line's own 1-based index.
                    listener.onResultClick(0, this.value);
                }
                return;
            default:
                listener = this.owner.listenerRef.get();
                if (listener != null) {
                    listener.onResultClick(0, this.value);
                }
        }
    }

}
