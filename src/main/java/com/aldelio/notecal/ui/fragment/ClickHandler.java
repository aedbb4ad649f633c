package com.aldelio.notecal.ui.fragment;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import app.keypad.DialogShowListener;
import app.keypad.DialogShowListener2;
import app.keypad.FilenameInputDialog;
import app.keypad.NumericPadDialogFragment;
import app.keypad.PrintWebViewClient;
import app.keypad.ValueInputDialogFragment;

/**
 * The positive buttons of dialogs that must stay open on invalid input, and similar clicks, by
 * mode: 0 prints the note of a print dialog, 1 submits the file name dialog, 4 submits the value
 * dialog; 2 is a message bar's Close action, after which the bar dismisses itself; 3 opens the
 * numeric pad for a unit converter page's value field (UnitConverterPadFragment takes its result).
 */
public final class ClickHandler implements View.OnClickListener {
    public final Object owner;
    public final int mode;

    public ClickHandler(Object owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                print((DialogShowListener) this.owner);
                return;
            case 1:
                FilenameInputDialog.submit((FilenameInputDialog) ((DialogShowListener2) this.owner).owner);
                return;
            case 3: {
                UnitConverterPadFragment fragment = ((UnitConverterPadAdapter) this.owner).fragment;
                NumericPadDialogFragment.show(fragment.getParentFragmentManager(), fragment, fragment, ((TextView) view).getText().toString());
                return;
            }
            case 4:
                ValueInputDialogFragment.submit((ValueInputDialogFragment) ((DialogShowListener2) this.owner).owner);
                return;
            default:
                // Close on a message bar: nothing more to do than the dismissal that follows.
        }
    }

    /** Lays the note out as a page (font size and line numbers as chosen) and hands it to printing. */
    private static void print(DialogShowListener listener) {
        PrintDialog dialog = (PrintDialog) listener.owner;
        String title = (String) listener.arg1;
        String formulas = (String) listener.arg2;
        boolean lineNumbers = dialog.checkIsOutputLineNo.isChecked();
        StringBuilder html = new StringBuilder("<html><body style=\"font-size:")
                .append(dialog.seekFontSize.getProgress()).append("px\">");
        if (!TextUtils.isEmpty(title)) {
            html.append("<h3>").append(TextUtils.htmlEncode(title)).append("</h3>");
        }
        html.append("<pre>");
        String[] lines = formulas == null ? new String[0] : formulas.split("\n", -1);
        for (int i = 0; i < lines.length; i++) {
            if (lineNumbers) {
                html.append(i + 1).append(' ');
            }
            html.append(TextUtils.htmlEncode(lines[i])).append('\n');
        }
        html.append("</pre></body></html>");
        WebView webView = new WebView(dialog.getActivity());
        webView.setWebViewClient(new PrintWebViewClient(dialog, TextUtils.isEmpty(title) ? "note" : title));
        webView.loadDataWithBaseURL(null, html.toString(), "text/html", "UTF-8", null);
    }
}
