/*
 * Runs one of three deferred measurement actions chosen by kind, using up to three object
 * arguments and a timestamp captured at construction. Kind 0 updates the R and Q fields of a zzni,
 * kind 1 forwards every argument to zzjc.N, and any other kind sends a screen_view bundle to a
 * zzky.
 */
package app.analytics.tasks;

import android.os.Bundle;

import com.google.android.gms.measurement.internal.zzhq;
import com.google.android.gms.measurement.internal.zzjc;
import com.google.android.gms.measurement.internal.zzkv;
import com.google.android.gms.measurement.internal.zzky;
import com.google.android.gms.measurement.internal.zzni;

public final class DispatchTask implements Runnable {
    public final int kind;
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;
    public final long timestamp;

    public final Object target;

    public DispatchTask(Object target, Object firstArg, Object secondArg, Object thirdArg, long timestamp, int kind) {
        this.kind = kind;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
        this.timestamp = timestamp;
        this.target = target;
    }

    @Override
    public final void run() {
        int i = this.kind;
        Object thirdArg = this.thirdArg;
        Object secondArg = this.secondArg;
        Object firstArg = this.firstArg;
        final Object target = this.target;
        switch (i) {
            case 0:
                // With no firstArg, R is set to secondArg and Q cleared only when R is null or
                // already equals secondArg; for example R "a" with secondArg "b" leaves both
                // fields unchanged.
                if (firstArg == null) {
                    zzni measurement = ((zzhq) target).c;
                    String second = (String) secondArg;
                    measurement.zzl().q();
                    String current = measurement.R;
                    if (current == null || current.equals(second)) {
                        measurement.R = second;
                        measurement.Q = null;
                    }
                    return;
                } else {
                    String first = (String) firstArg;
                    String third = (String) thirdArg;
                    // With a firstArg, a zzkv is built from timestamp, thirdArg and firstArg, and
                    // R and Q are overwritten whatever R held before.
                    zzkv entry = new zzkv(timestamp, third, first);
                    zzni measurement = ((zzhq) target).c;
                    String second = (String) secondArg;
                    measurement.zzl().q();
                    String current = measurement.R;
                    if (current != null) {
                        current.equals(second);
                    }
                    measurement.R = second;
                    measurement.Q = entry;
                    return;
                }
            case 1:
                ((zzjc) target).N((String) firstArg, (String) secondArg, thirdArg, timestamp);
                return;
            default:
                zzky tracker = (zzky) target;
                Bundle bundle = (Bundle) firstArg;
                zzkv firstEntry = (zzkv) secondArg;
                zzkv secondEntry = (zzkv) thirdArg;

                // screen_name and screen_class are removed from the caller's bundle before it goes
                // to A; a null bundle is passed on as null.
                if (bundle != null) {
                    bundle.remove("screen_name");
                    bundle.remove("screen_class");
                }
                // bundle is replaced by what p().A returns, and that result, not the stripped
                // input, is what E receives.
                bundle = tracker.p().A("screen_view", bundle, null, false);
                tracker.E(firstEntry, secondEntry, timestamp, true, bundle);
                return;

        }
    }
}
