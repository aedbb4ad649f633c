package fonts;

import app.compat.CompatUtils;

/** Tells the font callback that loading failed, with the failure reason. */
public final class FontFailureRunnable implements Runnable {
    private final CompatUtils callback;
    private final int reason;
    private final int kind;

    public FontFailureRunnable(CompatUtils callback, int reason, int kind) {
        this.callback = callback;
        this.reason = reason;
        this.kind = kind;
    }

    @Override
    public void run() {
        callback.onFrameChanged(reason);
    }
}
