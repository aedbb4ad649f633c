/*
 * Holds one binding for a config and fans its ServiceConnection callbacks out to every client
 * registered in serviceConnections. state moves from 2 (not bound) to 3 when a bind starts, to 1
 * on connect, and back to 2 on disconnect, binding death or a failed bind. The callbacks lock the
 * owner's connections map, the same lock ConnectionSupervisor holds while reading and changing
 * this state.
 */
package app.support;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.os.Message;
import android.os.StrictMode;

import com.google.android.gms.common.internal.zzo;
import com.google.android.gms.common.internal.zzt;
import com.google.android.gms.common.stats.ConnectionTracker;

import java.util.Collection;
import java.util.HashMap;
import java.util.concurrent.Executor;

public final class GmsServiceConnection implements ServiceConnection, zzt {
    public final ConnectionSupervisor owner;
    public final zzo config;
    /**
     * Maps each client ServiceConnection to itself, so it works as a set; iteration order is not
     * defined.
     */
    public final HashMap serviceConnections;
    public int state;
    public boolean bound;
    public IBinder binder;
    public ComponentName componentName;


    public GmsServiceConnection(ConnectionSupervisor owner, zzo config) {
        this.owner = owner;
        this.config = config;
        this.serviceConnections = new HashMap();
        this.state = 2;
    }

    /**
     * The tracker's boolean result becomes bound. On success a timeout message (what 1, keyed by
     * config) is queued for bindTimeoutMs; on failure state returns to 2 and the connection is
     * passed to the tracker's b, with IllegalArgumentException ignored.
     */
    public final void bindService(String action, Executor executor) {
        this.state = 3;
        StrictMode.VmPolicy vmPolicy = StrictMode.getVmPolicy();
        // permitUnsafeIntentLaunch exists only from Android 12 (S), so older releases keep the
        // current policy unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder(vmPolicy).permitUnsafeIntentLaunch().build());
        }
        try {
            ConnectionTracker tracker = this.owner.connectionTracker;
            Context context = this.owner.context;
            boolean result = tracker.c(context, action, this.config.a(context), this, 4225, executor);
            this.bound = result;
            if (result) {
                Message obtainMessage = this.owner.handler.obtainMessage(1, this.config);
                this.owner.handler.sendMessageDelayed(obtainMessage, this.owner.bindTimeoutMs);
            } else {
                this.state = 2;
                try {
                    ConnectionTracker connectionTracker = this.owner.connectionTracker;
                    Context ownerContext = this.owner.context;
                    connectionTracker.b(ownerContext, this);
                } catch (IllegalArgumentException e) {
                }
            }
            // The saved policy is restored on both the normal path and the exception path, so the
            // relaxed policy never outlives the bind call.
            StrictMode.setVmPolicy(vmPolicy);
        } catch (Throwable th) {
            StrictMode.setVmPolicy(vmPolicy);
            throw th;
        }
    }

    @Override // android.content.ServiceConnection
    public final void onBindingDied(ComponentName componentName) {
        // A dead binding is handled exactly like a disconnect: clients are told and state returns
        // to 2.
        onServiceDisconnected(componentName);
    }

    @Override // android.content.ServiceConnection
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        synchronized (this.owner.connections) {
            // Cancels the bind timeout queued in bindService.
            this.owner.handler.removeMessages(1, this.config);
            // Cached so a client added later through ConnectionSupervisor.c can receive the same
            // binder without a new bind.
            this.binder = iBinder;
            this.componentName = componentName;
            for (ServiceConnection serviceConnection : (Collection<ServiceConnection>) this.serviceConnections.values()) {
                serviceConnection.onServiceConnected(componentName, iBinder);
            }
            // Set only after the fan-out, but holding the lock keeps c from observing the gap.
            this.state = 1;
        }
    }

    @Override // android.content.ServiceConnection
    public final void onServiceDisconnected(ComponentName componentName) {
        synchronized (this.owner.connections) {
            this.owner.handler.removeMessages(1, this.config);
            this.binder = null;
            this.componentName = componentName;
            for (ServiceConnection serviceConnection : (Collection<ServiceConnection>) this.serviceConnections.values()) {
                serviceConnection.onServiceDisconnected(componentName);
            }
            this.state = 2;
        }
    }
}
