/*
 * Abstract base implementing zzkq with no members of its own.
 */
package app.measure;

import com.google.android.gms.measurement.internal.zzkq;

public abstract class MeasurementBridge implements zzkq {
}
