/*
 * Consumer whose mode fixes both the expected input type and how it is handled: modes 0, 2, 4 and
 * 6 take a CharSequence and set it as text, and every other mode takes a Throwable and records it.
 * Text for modes 2 and 4 goes to the view held by lineNoViewRef and for other modes to the view
 * held by mainViewRef; a missing view drops the text.
 */
package app.calc.ui;

import android.widget.TextView;

import E5.ConsumerBridge;

import app.graphics.ViewHelper;

public final class TextOrErrorConsumer implements ConsumerBridge {
    public final int mode;
    public final EditorTextWatcher owner;

    public TextOrErrorConsumer(EditorTextWatcher owner, int  mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void accept(Object input) {
        // Input of the wrong type for the mode fails the cast with ClassCastException.
        switch (this.mode) {
            case 0:
                this.setTextValue((CharSequence) input);
                return;
            case 1:
                this.logError((Throwable) input);
                return;
            case 2:
                this.setTextValue((CharSequence) input);
                return;
            case 3:
                this.logError((Throwable) input);
                return;
            case 4:
                this.setTextValue((CharSequence) input);
                return;
            case 5:
                this.logError((Throwable) input);
                return;
            case 6:
                this.setTextValue((CharSequence) input);
                return;
            default:
                this.logError((Throwable) input);
        }
    }

    public final void setTextValue(CharSequence value) {
        EditorTextWatcher owner = this.owner;
        TextView textView;
        // Mode 6 falls to the default branch and so targets the main view.
        switch (this.mode) {
            case 0:
                textView = owner.mainViewRef.get();
                if (textView != null) {
                    textView.setText(value);
                }
                return;
            case 2:
                textView = owner.lineNoViewRef.get();
                if (textView != null) {
                    textView.setText(value);
                }
                return;
            case 4:
                textView = owner.lineNoViewRef.get();
                if (textView != null) {
                    textView.setText(value);
                }
                return;
            default:
                textView = owner.mainViewRef.get();
                if (textView != null) {
                    textView.setText(value);
                }
        }
    }

    public final void logError(Throwable input) {
        // Every mode records the throwable the same way.
        switch (this.mode) {
            case 1:
                ViewHelper.recordException2(input);
                return;
            case 3:
                ViewHelper.recordException2(input);
                return;
            case 5:
                ViewHelper.recordException2(input);
                return;
        }
        ViewHelper.recordException2(input);
    }

}
