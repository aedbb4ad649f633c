package callbacks;

import android.graphics.Typeface;

import app.compat.CompatUtils;

/** Hands a loaded typeface to the font callback on the thread it is posted to. */
public final class TypefaceRunnable implements Runnable {
    private final int kind;
    private final CompatUtils callback;
    private final Typeface typeface;

    public TypefaceRunnable(int kind, CompatUtils callback, Typeface typeface) {
        this.kind = kind;
        this.callback = callback;
        this.typeface = typeface;
    }

    @Override
    public void run() {
        callback.onTypefaceApplied(typeface);
    }
}
