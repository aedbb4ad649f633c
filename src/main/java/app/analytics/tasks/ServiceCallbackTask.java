/*
 * Runs one of two actions that answer a zzdi callback through the service held by an
 * AppMeasurementDynamiteService, picked by kind.
 */
package app.analytics.tasks;

import work.StopWorkRunnable;

import com.google.android.gms.internal.measurement.zzdi;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.google.android.gms.measurement.internal.zzhm;
import com.google.android.gms.measurement.internal.zzld;
import com.google.android.gms.measurement.internal.zzny;
import com.google.android.gms.measurement.internal.zzo;

public final class ServiceCallbackTask implements Runnable {
    public final int kind;
    public final zzdi callback;
    public final AppMeasurementDynamiteService serviceHolder;

    public ServiceCallbackTask(AppMeasurementDynamiteService service, zzdi callback, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.serviceHolder = service;
    }

    @Override
    public final void run() {
        int i = this.kind;
        zzdi callback = this.callback;
        AppMeasurementDynamiteService serviceHolder = this.serviceHolder;
        switch (i) {
            // Kind 0 gets a zzld from serviceHolder.c.l(), calls q() and x() on it, and posts a
            // StopWorkRunnable with code 12 built from the M(false) params and the callback.
            case 0:
                zzld client = serviceHolder.c.l();
                client.q();
                client.x();
                zzo params = client.M(false);
                client.C(new StopWorkRunnable(client, params, callback, 12));
                return;
            default:
                zzny sender = serviceHolder.c.x;
                zzhm.c(sender);
                // A null M counts as false, so P gets true only when M is non-null and true.
                sender.P(callback, serviceHolder.c.M != null && serviceHolder.c.M.booleanValue());
        }
    }
}
