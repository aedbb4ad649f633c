/*
 * Holds two untyped slots, primary and secondary, plus a kind tag. Each constructor fills the
 * slots for one role, and each method casts them to the types that role expects. Roles include a
 * bitmap pool (kind 7), per-name locks with a read-write lock (kind 25), a header list (kind 27),
 * a file lock (kind 22), a card frame (kind 1), and by default a state holder paired with a
 * ResultFuture. A method only works on an instance built for its role; otherwise its casts or
 * calls fail with ClassCastException or NullPointerException.
 */
package app.work2;

import reactive.ActivityAction;

import app.db.Database;

import app.analytics.tasks.DelayedTask;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableString;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsetsAnimation;

import androidx.lifecycle.A_2;
import androidx.lifecycle.C_2;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.x_2;
import androidx.work.D_2;

import com.bumptech.glide.load.ImageHeaderParser;
import com.google.android.gms.measurement.internal.zzbf;
import com.google.android.gms.measurement.internal.zzfz;
import com.google.android.gms.measurement.internal.zzhm;
import com.google.android.gms.measurement.internal.zzjc;
import com.google.android.gms.measurement.internal.zzna;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import app.view.FileDescriptorSource;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.ref.WeakReference;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Queue;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import app.resource.HeldResource;

import org.json.JSONException;

import app.listen.Listener;
import app.listen.ListenerTarget;

import app.net.FunctionCall;
import app.emit.ValueEmitter;
import app.keypad2.KeypadButtonListener;
import app.keypad2.KeypadController;
import app.errors.MessageException;
import app.supply.ValueSource;
import app.pool.BitmapStore;
import app.pool.ByteArrayStore;
import app.pool.KeyQueue;
import app.pool.PoolStrategy;
import app.pool.Reusable;
import app.pool.SizeKey;
import app.codec.CodecOptions;
import app.codec.EncodeMode;
import app.codec.Encoder;
import app.codec.ImageTypeReader;
import app.bitmap.PooledBitmap;
import app.bitmap.PooledInputStream;
import app.config.ConfigCache;
import app.config.ConfigSnapshot;
import app.rollout.RolloutEntry;
import app.rollout.RolloutEntryBuilder;
import app.rollout.RolloutSet;
import app.failure.ConfigParseException;
import app.util.BitmapUtil;
import app.util.ClassTripleKey;
import app.collection.LookupMap;
import app.gate.Gate;
import app.card.CardFrame;
import app.graphics.EdgeInsets;
import app.layout.Dimension;
import app.future.ResultFuture;
import app.executor.MainThreadExecutor;
import app.state.WorkState;
import app.support.LayoutWatcher;

public final class MultiHolder implements androidx.preference.PreferenceClickListenerBridge, D_2, PoolStrategy, Encoder, ActivityAction, KeypadController, Continuation, ValueSource, ListenerTarget {
  /**
   * Both slots mean whatever the chosen constructor put there; no method checks kind before
   * casting them.
   */
  public Object primary;
  public Object secondary;
  /**
   * toString switches on this value, and the single-int constructor switches on it to decide which
   * objects to allocate.
   */
  public final int kind;

  /**
   * Keeps only a weak reference to the activity so this holder does not keep it reachable, and
   * hooks a LayoutWatcher in mode 2 into the content view's global-layout notifications.
   */
  public MultiHolder(final Activity activity) {
    kind = 12;
    var v = activity.findViewById(android.R.id.content);
    secondary = new WeakReference<>(activity);

    v.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutWatcher(this, 2));
  }

  /**
   * Sets only the kind; both slots stay null and the second argument is ignored.
   */
  public MultiHolder(final int kind, int i) {
    this.kind = kind;
  }

  /**
   * Converts the animation's lower and upper bounds to EdgeInsets, lower into primary and upper
   * into secondary, which is the order toString prints for kind 2.
   */
  public MultiHolder(final WindowInsetsAnimation.Bounds bounds) {
    kind =  2;
    var a = bounds.getLowerBound();
    primary = EdgeInsets.from(a);
    a = bounds.getUpperBound();
    secondary = EdgeInsets.from(a);
  }

  public MultiHolder(final Dimension a, final Dimension b) {
    kind = 15;

    // Calling getClass makes a null dimension throw NullPointerException before either slot is
    // assigned.
    a.getClass();
    b.getClass();
    if (0.0f <= 0.0f) {
      primary = a;
      secondary = b;
    } else {
      throw new IllegalArgumentException();
    }
  }

  /**
   * The argument order is swapped: object1 lands in secondary and object2 in primary.
   */
  public MultiHolder(final Object object1, final Object object2, final int kind) {
    this.kind = kind;
    secondary = object1;
    primary = object2;
  }

  /**
   * The InsertAdapter in secondary is built from this holder and the same database, in mode 3.
   */
  public MultiHolder(final Database a) {
    kind = 0;
    primary = a;
    secondary = new InsertAdapter(this, a, 3);
  }

  /**
   * Only secondary is set; setBounds reads the card frame from it.
   */
  public MultiHolder(final CardFrame a) {
    kind = 1;
    secondary = a;
  }

  /**
   * lockFidFile uses this with kind 22, the channel as primary and the lock as secondary.
   */
  public MultiHolder(final int kind, final Object primary, final Object secondary) {
    this.kind    = kind;
    this.primary = primary;
    this.secondary = secondary;
  }

  public MultiHolder(final int kind) {
    this.kind = kind;

    // Kind 7 builds the key queue and map for the bitmap pool; 10 an AtomicReference with the
    // LookupMap used by put2; 13 leaves both slots null; 25 the lock map and read-write lock for
    // getLock and unlockKey; 27 the FunctionCall edited by addHeader. Every other kind gets a C_2
    // and a ResultFuture and immediately publishes D_2.h through setState.
    switch (kind) {
      case 7 -> {
        primary = new KeyQueue(0);
        secondary = new KeyboardUtils(8);
      }
      case 10 -> {
        primary = new AtomicReference<>();
        secondary = new LookupMap();
      }
      case 13 -> {
      }
      case 25 -> {
        primary = new ConcurrentHashMap<String, Lock>();
        secondary = new ReentrantReadWriteLock();
      }
      case 27 -> {
        secondary = new FunctionCall(10);

      }
      default -> {
        primary = new C_2();
        secondary = new ResultFuture();
        setState(D_2.h);
      }
    }
  }

  // Takes an exclusive lock on "generatefid.lock"; returns null when the lock cannot be obtained.
  public static MultiHolder lockFidFile(final Context context) {
    // FileChannel.lock blocks until the exclusive lock is granted; on success the caller owns the
    // returned holder and frees both resources with releaseLock.
    FileLock lock = null;
    FileChannel fil = null;

    try {
      File file = new File(context.getFilesDir(), "generatefid.lock");
      var r = new RandomAccessFile(file, "rw");

      fil  = r.getChannel();
      lock = fil.lock();

      return new MultiHolder(22, fil, lock);
    } catch (IOException | Error | OverlappingFileLockException e) {
    }

    // Only reached after a failure: whatever was acquired is undone, lock before channel, and
    // further IOExceptions are ignored.
    if (lock != null) {
      try {
        lock.release();
      } catch (IOException e) {
      }
    }

    if (fil != null) {
      try {
        fil.close();
      } catch (IOException e) {
      }
    }

    return null;
  }

  /**
   * Names must be non-empty and both strings may contain only chars 0x20 to 0x7e; for example, a
   * tab in the value throws "Unexpected char 0x09 at ...". Any existing header with the same name,
   * compared case-insensitively, is replaced.
   */
  public final void addHeader(final String header, final String value) {
    var headers = (FunctionCall) secondary;

    // Throws NullPointerException before any validation when secondary holds no FunctionCall.
    headers.getClass();
    if (header.isEmpty()) {
      throw new IllegalArgumentException("name is empty");
    }

    for (int i = 0, size = header.length(); i < size; ++i) {
      char c = header.charAt(i);

      // Rejects control characters, DEL and everything beyond ASCII; values are checked against
      // the same range below.
      if (c <= '\u001f' || c >= '\u007f') {
        String message = String.format(Locale.US,
          "Unexpected char %#04x at %d in header name: %s",
          (int) c, i, header
        );

        throw new IllegalArgumentException(message);
      }
    }

    if (value == null) {
      throw new IllegalArgumentException("value == null");
    }

    for (int i = 0, size = value.length(); i < size; ++i) {
      char c = value.charAt(i);

      if (c <= '\u001f' || c >= '\u007f') {
        String message = String.format(Locale.US,
          "Unexpected char %#04x at %d in header value: %s",
          (int) c, i, value);

        throw new IllegalArgumentException(message);
      }
    }

    // Drop every existing entry with the same name (name/value pairs are stored flat).
    for (int i = 0; i < headers.entries.size(); i += 2) {
      // After removing a pair, i -= 2 cancels the loop's i += 2 so the pair that shifted into
      // index i is checked too. For entries [a,1,A,2] and header "a", both pairs go and the list
      // ends empty.
      if (header.equalsIgnoreCase((String) headers.entries.get(i))) {
        headers.entries.remove(i);
        headers.entries.remove(i);
        i -= 2;
      }
    }

    headers.entries.add(header);
    // Validation ran on the untrimmed value, but the trimmed value is what gets stored.
    headers.entries.add(value.trim());
  }

  @Override
  public final View getView() {
    return null;
  }

  @Override
  public final Bitmap getBitmap2(final int width, final int height, final Bitmap.Config config) {
    // Reuses a pooled SizeKey when the queue has one, otherwise creates a new one. Its fields are
    // then overwritten, so a recycled key carries only the requested size and config.
    var pool = (KeyQueue) primary;
    var   key  = (Reusable) ((Queue) pool.queue).poll();
    var bkey = (SizeKey) (key == null ? pool.create() : key);

    bkey.width = width;
    bkey.height = height;
    bkey.config = config;

    // The lookup goes through the KeyboardUtils map under the freshly filled key.
    return (Bitmap) ((KeyboardUtils) secondary).get(bkey);
  }

  @Override
  public final void putBitmap(final Bitmap bmp) {
    var pool = (KeyQueue) primary;
    int width    = bmp.getWidth();
    int height   = bmp.getHeight();
    var   config = bmp.getConfig();
    // Uses the same key reuse as getBitmap2, but fills the key from the bitmap itself. A later
    // getBitmap2 with the same width, height and config therefore builds a key with identical
    // fields.
    var touteKey = (Reusable) ((Queue) pool.queue).poll();
    var bkey     = (SizeKey) (touteKey == null ? pool.create() : touteKey);

    bkey.width = width;
    bkey.height = height;
    bkey.config = config;

    ((KeyboardUtils)secondary).put(bkey, bmp);
  }

  @Override
  public final void close() {
    // Clears the weak reference that setCallback stored and then drops it, so the listener is no
    // longer reachable through this holder.
    Object ref = primary;

    if ((WeakReference) primary != null) {
      ((WeakReference) ref).clear();
    }

    primary = null;
  }

  @Override
  public final boolean encode(final Object data, final File file, final CodecOptions opts) {
    // Wraps the drawable's bitmap in a PooledBitmap tied to the BitmapStore in primary, then hands
    // it to the encoder in secondary.
    var resource = (HeldResource) data;
    var drawable = (BitmapDrawable) resource.get();
    var batImage = new PooledBitmap(drawable.getBitmap(), (BitmapStore) primary);

    return ((Encoder) secondary).encode(batImage, file, opts);
  }

  /**
   * Removing the runnable before posting it leaves a single queued copy even after repeated
   * clicks. The method always returns true.
   */
  @Override
  public final boolean e(final Preference preference) {
    ((PreferenceGroup) primary).e0 = Integer.MAX_VALUE;

    var holder = (x_2) secondary;
    var handler = holder.t;
    var runnable = holder.u;

    handler.removeCallbacks(runnable);
    handler.post(runnable);
    ((PreferenceGroup) primary).getClass();

    return true;
  }

  @Override
  public final String getKey(final int width, final int height, final Bitmap.Config config) {
    // For example, 100, 50 and ARGB_8888 give "[100x50], ARGB_8888"; describe produces the same
    // text from a bitmap.
    return formatBitmapInfo(width, height, config);
  }

  @Override
  public final int getSize(final Bitmap bmp) {
    return BitmapUtil.byteSize(bmp);
  }

  @Override
  public final void setCallback(final KeypadButtonListener callback) {
    // Only a weak reference is held; close clears it.
    primary = new WeakReference<>(callback);
  }

  @Override
  public final void setListener(final Listener listener) {
    // The listener is always recorded on the gate, but it reaches the target in primary only while
    // the gate is not closed.
    var door = (Gate) secondary;

    door.listener = listener;

    if (!door.closed) {
      ((ListenerTarget) primary).setListener(listener);
    }
  }

  @Override
  public final String describe(final Bitmap bmp) {
    int width    = bmp.getWidth();
    int height   = bmp.getHeight();
    var   config = bmp.getConfig();

    return formatBitmapInfo(width, height, config);
  }

  @Override
  public final void loadSpannable(final ValueEmitter com) {
    // Any exception, including a failed cast of primary, goes to com.error instead of propagating.
    try {
      com.emit((SpannableString) primary);
    } catch (Exception e) {
      com.error(e);
    }
  }

  @Override
  public final Object throwError() {
    // Never returns normally; primary supplies the exception message.
    throw new MessageException((String) primary);
  }

  @Override
  public final Object then(final Task task) throws Exception {
    // The finished task is ignored; the result of the Callable in primary becomes the
    // continuation's result, and its exceptions propagate.
    return ((Callable) primary).call();
  }

  public final Boolean onBackKey(final KeyEvent event) {
    // Only a BACK key-up counts. The result is null for any other
    // event, false when no click listener is set, and true once the click has run.
    if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
      // The click handler receives the view stored in primary.
      if ((View.OnClickListener) secondary != null) {
        ((View.OnClickListener)secondary).onClick((ViewGroup)primary);
        return true;
      }
      return false;
    }
    return null;
  }

  /**
   * Builds one RolloutEntry per JSON rollout, all stamped with the snapshot's timestamp. A single
   * JSONException aborts the whole parse as ConfigParseException, so no partial set is returned.
   */
  public final RolloutSet parseRollouts(final ConfigSnapshot fetched) throws ConfigParseException {
    var rollouts = fetched.rollouts;
    long timestamp = fetched.timestamp;
    var  builders = new HashSet<RolloutEntry>();

    for (int i = 0; i < rollouts.length(); i++) {
      try {
        var activeRollout = rollouts.getJSONObject(i);
        var rolloutId = activeRollout.getString("rolloutId");
        var affectedParameterKeys =
                activeRollout.getJSONArray("affectedParameterKeys");

        if (affectedParameterKeys.length() > 1) {
          String.format(
            "Rollout has multiple affected parameter keys."
           +"Only the first key will be included in RolloutsState."
           +" rolloutId: %s, affectedParameterKeys: %s",
            rolloutId, affectedParameterKeys
          );
        }

        // optString yields "" when the key array is empty, so such a rollout gets parameter key ""
        // instead of failing.
        var affectedParam = affectedParameterKeys.optString(0, "");
        var defaultParamValue = ((ConfigCache) primary).getCached();
        String value = null;

        if (defaultParamValue != null) {
          {
            try {
              // A missing key throws JSONException; mapping it to null lets the second cache be
              // tried.
              value = defaultParamValue.values.getString(affectedParam);
             } catch (JSONException e) {
              value = null;
            }
          }
        }
        String defaultValue;

        // Fall back to the second config source, then to an empty value.
        if (value == null) {
          // The value is looked up in the primary cache first, then the secondary one; if neither
          // has it, it becomes "".
          var secondary = (ConfigCache) this.secondary;
          var fallbackConfig = secondary.getCached();

          if (fallbackConfig != null) {
            value = null;

            try {
              value = fallbackConfig.values.getString(affectedParam);
            } catch (JSONException e) {
            }
          }
          if (value != null) {
            defaultValue = value;
          } else {
            defaultValue = "";
          }

        } else {
          defaultValue = value;
        }

        var builder = new RolloutEntryBuilder();

        if (rolloutId == null) {
          throw new NullPointerException("Null rolloutId");
        }
        builder.rolloutId = rolloutId;

        // getString throws for a missing variantId, which the outer catch turns into
        // ConfigParseException.
        var variantId = activeRollout.getString("variantId");

        if (variantId == null) {
          throw new NullPointerException("Null variantId");
        }
        builder.variantId = variantId;

        if (affectedParam == null) {
          throw new NullPointerException("Null parameterKey");
        }
        builder.parameterKey = affectedParam;
        builder.parameterValue = defaultValue;
        builder.timestamp = timestamp;
        builder.setMask |= 1;
        builders.add(builder.build());


      } catch (JSONException e) {
        throw new ConfigParseException("Exception parsing rollouts metadata to create RolloutsState.", e);
      }
    }
    return new RolloutSet(builders);
  }

  /**
   * Delegates to the encoder in secondary, just as encode does.
   */
  @Override
  public final EncodeMode decode(final CodecOptions opts) {
    return ((Encoder) secondary).decode(opts);
  }

  @Override
  public final Bitmap removeLast() {
    return (Bitmap) ((KeyboardUtils) secondary).removeLast();
  }

  /**
   * Records the shadow bounds, then pads the card by those bounds plus its content padding. For
   * example, bounds of 4 on each side and content padding of 8 give padding of 12 on each side.
   */
  public final void setBounds(final int left, final int top,
                              final int right, final int bottom) {

    ((CardFrame) secondary).shadowBounds.set(left, top, right, bottom);
    CardFrame.applyPadding(((CardFrame) secondary),
             left + ((CardFrame) secondary).contentPadding.left,
             top + ((CardFrame) secondary).contentPadding.top,
             right + ((CardFrame) secondary).contentPadding.right,
             bottom + ((CardFrame) secondary).contentPadding.bottom);
  }
  @Override
  public final void start() {
  }

  public final Lock getLock(final String str) {
    // If two threads both pass containsKey, putIfAbsent keeps the first lock, so every caller gets
    // the same ReentrantLock for a given name.
    if (((ConcurrentMap) primary).containsKey(str) == false) {
      ((ConcurrentMap) primary).putIfAbsent(str, new ReentrantLock());
    }
    return (Lock) ((ConcurrentMap) primary).get(str);
  }

  /**
   * The stream is read through the ByteArrayStore pool. The finally block closes it and rewinds
   * the descriptor source again, whether or not reading threw.
   */
  public final ImageHeaderParser.ImageType getImageType(final ImageTypeReader advance) throws IOException {
    PooledInputStream pool = null;

    try {
      pool = new PooledInputStream(
      new FileInputStream(((FileDescriptorSource) primary).rewind().getFileDescriptor()),
      (ByteArrayStore) secondary);

      return advance.read(pool);

    } finally {
      if (pool != null) {
        try {
          pool.close();
        } catch (IOException iOException) {
        }
      }
      ((FileDescriptorSource) primary).rewind();
    }
  }

  public final void setState(final WorkState state) {
    A_2 liveData = (C_2) primary;
    boolean wasUnset;

    // Reading the previous value and writing the new one happen under a single lock, so only one
    // of several concurrent calls sees it unset and posts.
    synchronized (liveData.a) {
      wasUnset = liveData.f == A_2.k;
      liveData.f = state;
    }

    // Only the first pending value schedules a delivery on the main thread.
    if (wasUnset) {
      MainThreadExecutor.instance().post(liveData.j);
    }

    // An androidx.work.C_2 state completes the future with that state, and an androidx.work.A_2
    // state fails it with its n field. Any other state leaves the future untouched.
    if (state instanceof androidx.work.C_2) {
      ((ResultFuture) secondary).complete((androidx.work.C_2) state);
    } else if (state instanceof androidx.work.A_2) {
      androidx.work.A_2 failure = (androidx.work.A_2) state;
      ((ResultFuture) secondary).fail(failure.n);
    }
  }

  /**
   * Pairs with lockFidFile: releases the lock taken there, then closes its channel; IOExceptions
   * are swallowed.
   */
  public final void releaseLock() {
    try {
      ((FileLock) secondary).release();
      ((FileChannel) primary).close();
    } catch (IOException e) {
    }
  }

  /**
   * Clears the outer object's u flag. If the B check fails, it only logs and returns; otherwise it
   * re-queues primary and uses v as the delay in seconds.
   */
  public final void retryRegisterTrigger(final Throwable throwable) {
    ((zzjc) secondary).q();
    ((zzjc) secondary).u =  false;

    if (!((zzjc) secondary).m().B(null, zzbf.I0)) {
      ((zzjc) secondary).V();
      ((zzjc) secondary).zzj().r.c("registerTriggerAsync failed with throwable", throwable);
      return;
    }
    ((zzjc) secondary).Q().add((zzna)primary);
    // Starting from v = 1, retries come after 1, 2, 4 and so on up to 64 seconds. The next failure
    // sees 128, resets v to 1 and logs without scheduling.
    if (((zzjc) secondary).v > 64) {
      ((zzjc) secondary).v = 1;
      ((zzjc) secondary).zzj()
      .u.a(zzfz.u(((zzjc) secondary).r().A()),
      zzfz.u(throwable.toString()),
      "registerTriggerAsync failed. May try later. App ID, throwable");
      return;
    }
    ((zzjc) secondary).zzj().u.d(
    "registerTriggerAsync failed. App ID, delay in seconds, throwable",
    zzfz.u(((zzjc) secondary).r().A()),
    zzfz.u(String.valueOf(((zzjc) secondary).v)),
    zzfz.u(throwable.toString()));

    var  outer = (zzjc) secondary;
    int delay = outer.v;

    // The DelayedTask is created on first use and reused for later retries.
    if (outer.w == null) {
      outer.w = new DelayedTask(outer, (zzhm) outer.m, 0);
    }

    // Retry after the current delay (in seconds), then double it.
    outer.w.schedule(delay * 1000);
    ((zzjc) secondary).v <<= 1;
  }

  @Override
  public final String toString() {
    // Only kinds 2 and 7 get readable text, such as "Bounds{lower=... upper=...}"; every other
    // kind uses Object.toString.
    return switch(kind) {
       case 2 -> "Bounds{" + "lower=" + (EdgeInsets) primary +
                 " upper=" + (EdgeInsets) secondary + "}";
       case 7 -> "AttributeStrategy:\n  " + (KeyboardUtils) secondary;

       default -> super.toString();
    };
  }

  public final void put2(final Class arg0, final Class arg1, final Class arg2, final List arg3) {
    // Locking the map keeps concurrent put2 calls from interleaving, and the key combines all
    // three classes.
    synchronized ((LookupMap) secondary) {
      ((LookupMap) secondary).put(new ClassTripleKey(arg0, arg1, arg2), arg3);
    }
  }

  public static String formatBitmapInfo(final int width, final int height, final Bitmap.Config config) {
    return "[" + width + "x" + height + "], " + config;
  }

  /**
   * The caller must already hold both the name's lock and a read lock, since ReentrantLock.unlock
   * throws IllegalMonitorStateException when the current thread does not hold it.
   */
  public final void unlockKey(final String keyStr) {
    getLock(keyStr).unlock();
    ((ReadWriteLock) secondary).readLock().unlock();
  }
}
