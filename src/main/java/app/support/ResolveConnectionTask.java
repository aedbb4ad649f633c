/*
 * Reports a failed client connection: a() turns a nonzero error code, or a zero code when the
 * subclass says the connection is not ready, into a ConnectionResult delivered to the subclass.
 * Before reporting, it calls z(1, null) on the client.
 */
package app.support;

import android.app.PendingIntent;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.zzc;

public abstract class ResolveConnectionTask extends zzc {
    public final BaseGmsClient client;
    public final int errorCode;
    public final Bundle extras;

    public ResolveConnectionTask(BaseGmsClient client, int errorCode, Bundle bundle) {
        super(client);
        this.client = client;
        this.errorCode = errorCode;
        this.extras = bundle;
    }

    @Override // com.google.android.gms.common.internal.zzc
    public final void a() {
        BaseGmsClient baseGmsClient = this.client;
        int errorCode = this.errorCode;
        PendingIntent pendingIntent = null;
        // For a nonzero code the PendingIntent, if any, comes from the "pendingIntent" entry of
        // the extras; with no extras the result carries a null intent.
        if (errorCode != 0) {
            baseGmsClient.z(1, null);
            Bundle bundle = this.extras;
            if (bundle != null) {
                pendingIntent = (PendingIntent) bundle.getParcelable("pendingIntent");
            }
            onConnectionResult(new ConnectionResult(errorCode, pendingIntent));
        } else if (!isConnectionReady()) {
            // A zero code with isConnectionReady false is reported as code 8, while a zero code
            // with a ready connection skips both branches and reports nothing.
            baseGmsClient.z(1, null);
            onConnectionResult(new ConnectionResult(8, null));
        }
    }

    public abstract void onConnectionResult(ConnectionResult connectionResult);

    public abstract boolean isConnectionReady();
}
