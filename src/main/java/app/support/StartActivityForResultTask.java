/*
 * Launches a stored Intent for a result from either an Activity or a LifecycleFragment host,
 * chosen by kind, always with request code 2.
 */
package app.support;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.internal.LifecycleFragment;
import com.google.android.gms.common.internal.DialogRedirect;

public final class StartActivityForResultTask extends DialogRedirect {
    public final int kind;
    public final Intent intent;
    public final Object host;
    public final int requestCode;

    /**
     * kind must match host: 0 needs an Activity and any other value a LifecycleFragment, or a()
     * throws ClassCastException.
     */
    public StartActivityForResultTask(Intent intent, Object host, int kind) {
        this.kind = kind;
        this.intent = intent;
        this.host = host;
        this.requestCode = 2;
    }

    @Override // com.google.android.gms.common.internal.DialogRedirect
    public final void a() {
        int kind = this.kind;
        int requestCode = this.requestCode;
        Object host = this.host;
        Intent intent = this.intent;
        switch (kind) {
            case 0:
                // A null intent launches nothing and returns silently.
                if (intent != null) {
                    ((Activity) host).startActivityForResult(intent, requestCode);
                    return;
                }
                return;
            default:
                if (intent != null) {
                    ((LifecycleFragment) host).startActivityForResult(intent, requestCode);
                    return;
                }
                return;
        }
    }
}
