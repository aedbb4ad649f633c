/*
 * Shares one service binding per config among many clients. c adds a client to the binding for its
 * config, creating and binding a GmsServiceConnection the first time, and b removes a client. When
 * the last client leaves, unbinding is not immediate: a delayed handler message is queued, and
 * binding the same config again before it fires cancels it. The connections map doubles as the
 * lock that GmsServiceConnection callbacks also take, so client membership and connection state
 * change in step.
 */
package app.support;

import android.content.Context;
import android.os.Looper;
import android.os.Message;

import com.google.android.gms.common.internal.GmsClientSupervisor;
import com.google.android.gms.common.internal.zze;
import com.google.android.gms.common.internal.zzo;
import com.google.android.gms.common.stats.ConnectionTracker;
import com.google.android.gms.internal.common.zzi;

import java.util.HashMap;
import java.util.concurrent.Executor;

import app.handler.SupervisorCallback;

public final class ConnectionSupervisor extends GmsClientSupervisor {
    /**
     * Raw map from config to its GmsServiceConnection, also used as the monitor by every method
     * that touches connection state.
     */
    public final HashMap connections;
    public final Context context;
    public final ConnectionTracker connectionTracker;
    public final long unbindDelayMs;
    public final long bindTimeoutMs;
    public volatile Executor executor;

    public volatile zzi handler;

    public ConnectionSupervisor(Context context, Looper looper) {
        this.connections = new HashMap();
        // The callback receives this supervisor so that handler messages can act on its
        // connections.
        SupervisorCallback callback = new SupervisorCallback(this);
        this.context = context.getApplicationContext();
        this.handler = new zzi(looper, callback);
        this.connectionTracker = ConnectionTracker.a();
        // A 5000 ms grace period before a config with no clients is acted on; the 300000 ms (five
        // minutes) below is the wait a GmsServiceConnection schedules after a successful bind.
        this.unbindDelayMs = 5000L;
        this.bindTimeoutMs = 300000L;
        this.executor = null;
    }

    @Override // com.google.android.gms.common.internal.GmsClientSupervisor
    public final void b(zzo config, zze connection) {
        // Throws if the config has no entry or the client was never added, so each b must pair
        // with an earlier c for the same config and client.
        synchronized (this.connections) {
            GmsServiceConnection gmsServiceConnection = (GmsServiceConnection)this.connections.get(config);
            if (gmsServiceConnection == null) {
                throw new IllegalStateException("Nonexistent connection status for service config: ".concat(config.toString()));
            }
            if (!gmsServiceConnection.serviceConnections.containsKey(connection)) {
                throw new IllegalStateException("Trying to unbind a GmsServiceConnection  that was not bound before.  config=".concat(config.toString()));
            }
            gmsServiceConnection.serviceConnections.remove(connection);
            if (gmsServiceConnection.serviceConnections.isEmpty()) {
                // Message what 0 carrying the config as its object; c removes exactly this message
                // by matching the same what and object.
                Message obtainMessage = this.handler.obtainMessage(0, config);
                zzi handler = this.handler;
                handler.sendMessageDelayed(obtainMessage, this.unbindDelayMs);
            }
        }
    }

    @Override // com.google.android.gms.common.internal.GmsClientSupervisor
    public final boolean c(zzo config, zze connection, String str) {
        synchronized (this.connections) {
            GmsServiceConnection gmsServiceConnection = (GmsServiceConnection)this.connections.get(config);
            Executor executor = this.executor;
            if (gmsServiceConnection == null) {
                gmsServiceConnection = new GmsServiceConnection(this, config);
                gmsServiceConnection.serviceConnections.put(connection, connection);
                gmsServiceConnection.bindService(str, executor);
                this.connections.put(config, gmsServiceConnection);
            } else {
                // Cancels any pending empty-config message queued by b, so the existing binding is
                // kept.
                this.handler.removeMessages(0, config);
                if (gmsServiceConnection.serviceConnections.containsKey(connection)) {
                    throw new IllegalStateException("Trying to bind a GmsServiceConnection that was already connected before.  config=".concat(config.toString()));
                }
                gmsServiceConnection.serviceConnections.put(connection, connection);
                // State 1 means connected, so the new client receives the cached binder at once; 2
                // means not bound, so binding restarts; state 3 (bind in progress) just waits,
                // since onServiceConnected notifies every registered client.
                int state = gmsServiceConnection.state;
                if (state == 1) {
                    connection.onServiceConnected(gmsServiceConnection.componentName, gmsServiceConnection.binder);
                } else if (state == 2) {
                    gmsServiceConnection.bindService(str, executor);
                }
            }
            // Returns the bound result of the latest bind attempt for this config, even when this
            // call started no new bind.
            return gmsServiceConnection.bound;
        }
    }
}
