/*
 * Supplies the mode that ConfigVerifier.run reads to choose its reflective path; mode 0 needs API
 * 28 or later.
 */
package app.startup;

import android.content.Context;

public final class SdkConfigVerifier extends ConfigVerifier {
    public final int mode;
    public SdkConfigVerifier(Context context, int mode) {
        super(context);
        this.mode = mode;
    }
}
