/*
 * Implements MeasurementBridge by forwarding every zzkq call to a wrapped zzkq with the same
 * arguments and returning its result unchanged, so all behavior comes from the delegate.
 */
package app.measure;

import android.os.Bundle;

import com.google.android.gms.measurement.internal.zzkq;

import java.util.List;
import java.util.Map;

public final class DelegatingMeasurementBridge extends MeasurementBridge {

    /**
     * Set once in the constructor; every method dereferences it, so a null delegate fails on the
     * first call with NullPointerException.
     */
    public final zzkq delegate;

    public DelegatingMeasurementBridge(zzkq delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void a(String str, String str2, Bundle bundle) {
        this.delegate.a(str, str2, bundle);
    }

    @Override
    public final List b(String str, String str2) {
        return this.delegate.b(str, str2);
    }

    @Override
    public final void c(String str) {
        this.delegate.c(str);
    }

    @Override
    public final Map d(String str, String str2, boolean z) {
        return this.delegate.d(str, str2, z);
    }

    @Override
    public final void e(String str, String str2, Bundle bundle) {
        this.delegate.e(str, str2, bundle);
    }

    /**
     * The two zza overloads differ by parameter type: the String one returns an int and the Bundle
     * one returns nothing. Each goes to the matching overload on the delegate.
     */
    @Override
    public final int zza(String str) {
        return this.delegate.zza(str);
    }

    @Override
    public final void zza(Bundle bundle) {
        this.delegate.zza(bundle);
    }

    @Override
    public final void zzc(String str) {
        this.delegate.zzc(str);
    }

    @Override
    public final long zzf() {
        return this.delegate.zzf();
    }

    @Override
    public final String zzg() {
        return this.delegate.zzg();
    }

    @Override
    public final String zzh() {
        return this.delegate.zzh();
    }

    @Override
    public final String zzi() {
        return this.delegate.zzi();
    }

    @Override
    public final String zzj() {
        return this.delegate.zzj();
    }
}
