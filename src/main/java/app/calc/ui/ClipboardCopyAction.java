/*
 * Result span that CalculatorLine attaches to subtotal results. Its action copies the stored text
 * to the clipboard as plain text, and a click reports the line's 1-based index and numeric result
 * to the owner's listener.
 */
package app.calc.ui;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.view.View;

import app.editor.EditorTheme;
import app.keypad2.ActionSpan;
import app.keypad2.Toasts;
import app.util.CommonUtils;

public final class ClipboardCopyAction extends ActionSpan {

    public final CalculatorLine state;
    public final String text;

    public ClipboardCopyAction(CalculatorLine state, String text) {
        this.state = state;
        this.text = text;
    }

    @Override
    public void performAction() {
        Context context = this.state.owner.contextRef.get();
        if (context != null) {
            // When the context is no longer available, nothing is copied.
            ClipboardManager clipboard = (ClipboardManager)context.getSystemService("clipboard");
            ClipData clip = new ClipData(
                    new ClipDescription("text_data", new String[]{"text/plain"}),
                    new ClipData.Item(this.text)
            );

            clipboard.setPrimaryClip(clip);
            // Android 13 and later show their own clipboard confirmation, so the formatted toast
            // appears only on older releases.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                Toasts.showInfoToast(0, context, CommonUtils.getFormattedString(2131821773, this.text));
            }
        }

    }

    @Override
    public void onClick(View view) {
        EditorTheme listener = this.state.owner.listenerRef.get();
        if (listener != null) {
            CalculatorLine state = this.state;
            // The index is computed at click time, so it follows the line when lines above it are
            // added or removed.
            listener.onResultClick(state.getLineIndex(), state.result);
        }
    }
}
