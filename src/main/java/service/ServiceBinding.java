package service;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;

/**
 * A connection to a bound service, with the context it was bound from and the handler of its
 * worker looper.
 */
public class ServiceBinding implements ServiceConnection {
    public final Context context;
    public final Handler handler;
    public IBinder boundService;

    public ServiceBinding(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    @Override
    public synchronized void onServiceConnected(ComponentName name, IBinder service) {
        boundService = service;
    }

    @Override
    public synchronized void onServiceDisconnected(ComponentName name) {
        boundService = null;
    }
}
