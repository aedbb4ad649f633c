/*
 * Sends a page to the system print service once it has finished loading in a WebView, using the
 * given job name for both the print adapter and the print job.
 */
package app.keypad;

import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.aldelio.notecal.ui.fragment.PrintDialog;

import app.graphics.ViewHelper;
import app.keypad2.Toasts;

public final class PrintWebViewClient extends WebViewClient {

    public final PrintDialog dialog;
    public final String jobName;

    public PrintWebViewClient(PrintDialog dialog, String jobName) {
        this.dialog = dialog;
        this.jobName = jobName;
    }

    @Override
    public final void onPageFinished(WebView webView, String url) {
        try {
            // Any failure while creating the adapter or starting the job shows an error toast with
            // the exception message and is recorded.
            final PrintDocumentAdapter printAdapter = webView.createPrintDocumentAdapter(this.jobName);
            final PrintManager printManager = (PrintManager)webView.getContext().getSystemService("print");
            printManager.print(this.jobName, printAdapter, new PrintAttributes.Builder().build());
        } catch (Exception ex) {
            Toasts.showErrorToast(0, this.dialog.getActivity(), ex.getMessage());
            ViewHelper.recordException2(ex);
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String s) {
        // Returning false lets the WebView load every URL itself instead of passing it to another
        // app.
        return false;
    }
}
