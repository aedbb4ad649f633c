/*
 * Tracks a service binding for the main activity and tears it down in release. The activity is
 * held only weakly. One main-thread Handler is created when the class loads and is shared by all
 * instances.
 */
package app.ui;

import android.os.Handler;
import android.os.Looper;

import com.aldelio.notecal.ui.activity.CalcNoteActivity;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

import app.startup.WeakActivityPoster;
import service.ServiceBinding;

public final class ServiceController
{
  public final WeakReference activityRef;
  public ServiceBinding connection;
  public WeakActivityPoster service;
  public String pendingText;
  public static final Handler mainHandler;

  public static final byte[] keyBytes;

  public ServiceController(final CalcNoteActivity activity)
  {
    new AtomicBoolean(false);
    new AtomicBoolean(false);
    pendingText = null;
    this.activityRef = new WeakReference(activity);
  }

  public final void release()
  {
    final ServiceBinding connection = this.connection;
    if (connection != null)
    {
      // Locking the binding object keeps the unbind and the clearing of boundService together
      // against other code that locks the same object.
      synchronized (connection)
      {
        // Unbinds only while a service is recorded as bound and clears the field afterwards, so a
        // second release skips unbindService.
        if (connection.boundService != null)
        {
          try
          {
            // unbindService throws IllegalArgumentException for a connection the system does not
            // hold; it is ignored so that the state is still cleared.
            connection.context.unbindService(connection);
          }
          catch (IllegalArgumentException e) {}
          connection.boundService = null;
        }
        // The handler's looper is quit even when nothing was bound, so messages sent to that
        // handler afterwards are not processed.
        connection.handler.getLooper().quit();
      }
    }

    CalcNoteActivity activity = ((CalcNoteActivity)this.activityRef.get());
  }

  static {
    mainHandler = new Handler(Looper.getMainLooper());
    keyBytes = new byte[20];
  }

}
