package progress;

import androidx.core.widget.ContentLoadingProgressBar;

/**
 * Shows (mode 2) or hides (mode 3) a loading spinner, posted to the spinner's own queue.
 */
public final class ProgressBarAction implements Runnable {

    public final ContentLoadingProgressBar progressBar;
    public final int mode;

    public ProgressBarAction(ContentLoadingProgressBar progressBar, int mode) {
        this.progressBar = progressBar;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (mode == 2) {
            progressBar.show();
        } else {
            progressBar.hide();
        }
    }
}
