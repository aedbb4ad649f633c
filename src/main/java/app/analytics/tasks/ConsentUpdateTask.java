/*
 * Runs one of four operations against service.c on the same zzo params, picked by the kind given
 * at construction. Every branch first calls U() on service.c. Kinds 0 and 2 also call zzl().q()
 * and V() and pass params.m to Preconditions.e before doing their work. When the zzbf.O0 flag
 * check is false, kind 2 builds, logs and stores storage and DMA consent itself; otherwise it
 * hands params to O and then M.
 */
package app.analytics.tasks;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.measurement.zzoe;
import com.google.android.gms.measurement.internal.zzav;
import com.google.android.gms.measurement.internal.zzbf;
import com.google.android.gms.measurement.internal.zzhq;
import com.google.android.gms.measurement.internal.zziq;
import com.google.android.gms.measurement.internal.zzni;
import com.google.android.gms.measurement.internal.zzo;

public final class ConsentUpdateTask implements Runnable {
    /**
     * Selects the branch in run(): 0, 1 and 2 have their own cases, and any other value, such as 3
     * or -1, falls to the default K(params) call.
     */
    public final int kind;
    public final zzo packageParams;
    public final zzhq service;

    public ConsentUpdateTask(zzhq service, zzo params, int kind) {
        this.kind = kind;
        this.packageParams = params;
        this.service = service;
    }

    @Override
    public final void run() {
        int i = this.kind;
        zzo params = this.packageParams;
        zzhq service = this.service;
        switch (i) {
            case 0: {
                service.c.U();
                zzni measurement = service.c;
                measurement.zzl().q();
                measurement.V();
                Preconditions.e(params.m);
                measurement.b(params);
                return;
            }
            case 1:
                service.c.U();
                service.c.I(params);
                return;
            case 2: {
                service.c.U();
                zzni measurement = service.c;
                measurement.zzl().q();
                measurement.V();
                Preconditions.e(params.m);
                if (!measurement.L().B(null, zzbf.O0)) {
                    zziq consent = zziq.c(params.M, params.H);
                    String packageName = params.m;
                    // previous is fetched before s(...) is called below, so the
                    // consent.l(previous) check compares against what C returned ahead of this
                    // write.
                    zziq previous = measurement.C(packageName);
                    measurement.zzj().z.a(packageName, consent, "Setting storage consent, package, consent");
                    measurement.s(packageName, consent);

                    // K(params) runs only when consent.l(previous) holds and either zzoe.zza() is
                    // false or the zzbf.d1 flag check is false.
                    if ((!zzoe.zza() || !measurement.L().B(null, zzbf.d1)) && consent.l(previous)) {
                        measurement.K(params);
                    }

                    zzav dma = zzav.b(params.N);
                    // A DMA value equal to zzav.f is neither logged nor stored.
                    if (!zzav.f.equals(dma)) {
                        measurement.zzj().z.a(packageName, dma, "Setting DMA consent. package, consent");
                        measurement.r(packageName, dma);
                    }
                } else {
                    measurement.O(params);
                    measurement.M(params);
                }
                return;
            }
            default:
                service.c.U();
                service.c.K(params);
        }
    }
}
