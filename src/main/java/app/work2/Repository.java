/*
 * Holds four untyped fields whose meaning is set by the constructor used, and each method casts
 * them to the types it needs. One constructor fills them by kind code, another builds an emoji
 * lookup from a metadata table, and the empty one leaves them null. The methods then act on those
 * fields as answer lists, info builders, a listener registry entry, database deletes and inserts,
 * an action queue or a serial task chain. A method may only be called on an instance whose fields
 * hold the types it casts to, or the cast throws ClassCastException.
 */
package app.work2;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.SparseArray;

import app.anim.SettingsStore;
import app.calc.render.Expression;
import app.calc.render.ExpressionResults;
import app.collection.KeyedMap;
import app.collection.LongKeyedArray;
import app.compat.CompatUtils;
import app.db.InsertAdapter;
import app.db.SqlDatabase;
import app.emoji.EmojiMetadata;
import app.emoji.EmojiNode;
import app.errors.ClosedQueueException;
import app.flatbuffer.FlatTable;
import app.flatbuffer.MetadataTable;
import app.launch.Launcher;
import app.pool.ObjectPool;
import app.pool.PoolSlot;
import app.queue.ClosedResult;
import app.queue.FailedResult;
import app.queue.SendQueue;
import app.registry.ListenerRegistry;
import app.report.OperatingSystemInfo;
import app.report.ProcessDetails;
import app.request.RequestListener;
import app.scope.TaskScope;
import app.sqlite.SqlStatement;
import app.state2.DispatchJob;
import app.state2.StateAction;
import app.state3.Dispatcher;
import app.statement.SharedStatement;

import com.google.android.gms.tasks.Task;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

public final class Repository
  implements ExpressionResults {

    public Object primary;
    public Object secondary;
    public Object cache;
    public Object listener;

    /**
     * Kind 4 builds keyed containers, 5 three lists, 6 one list and a listener, 8 and 9 nothing,
     * and any other code three object pools of 256 and an array of 32 pool slots.
     */
    public Repository(int kind) {
        switch (kind) {
            case 4:
                primary = new KeyedMap();
                secondary = new SparseArray<>();
                cache = new LongKeyedArray();
                listener = new KeyedMap();
                break;
            case 5:
                // These lists back the answer methods: primary holds answer texts and sets the
                // count, secondary the expressions, and cache the numeric answers, so they must be
                // filled in step.
                primary = new ArrayList<>();
                secondary = new ArrayList<>();
                cache = new ArrayList<>();
                break;
            case 6:
                primary = new ArrayList<>();
                secondary = null;
                cache = null;
                listener = new androidx.appcompat.widget.d_2(this, 6);
                break;
            case 8:
            case 9:
                // fields are left unset
                break;
            default:
                primary = new ObjectPool(256, 0);
                secondary = new ObjectPool(256, 0);
                cache = new ObjectPool(256, 0);
                listener = new PoolSlot[32];
                break;
        }
    }

    /**
     * Builds the emoji lookup: listener keeps the typeface, primary the table, secondary a code
     * point array, and cache an EmojiNode created with 1024.
     */
    public Repository(Typeface typeface, MetadataTable metadataList) {
        this.listener = typeface;
        this.primary = metadataList;
        this.cache = new EmojiNode(1024);
        FlatTable t = (MetadataTable) primary;
        // A zero offset means the vector is absent, so the size becomes 0 and the arrays below
        // stay empty.
        int mo = t.fieldOffset(6);
        int metadataListSize;
        if (mo != 0) {
            int start = mo + t.position;
            // The int at start is a relative offset to the vector, and the vector's first int is
            // its element count.
            int bb = start + ((ByteBuffer) t.buffer).getInt(start);
            metadataListSize = ((ByteBuffer) t.buffer).getInt(bb);
        } else {
            metadataListSize = 0;
        }

        // Two chars per entry leave room for a code point that needs a surrogate pair.
        this.secondary = new char[metadataListSize * 2];

        FlatTable t1 = (MetadataTable) primary;
        int mo2 = t1.fieldOffset(6);
        int size;
        if (mo2 != 0) {
            int start = mo2 + t1.position;
            int bb = start + ((ByteBuffer) t1.buffer).getInt(start);
            size = ((ByteBuffer) t1.buffer).getInt(bb);
        } else {
            size = 0;
        }
        for (int i = 0; i < size; i++) {
            EmojiMetadata m = new EmojiMetadata(this, i);
            FlatTable t2 = m.getMetadataItem();
            int mo3 = t2.fieldOffset(4);
            // Entry i writes its code point at char index i*2; for entry 3 that is slots 6 and 7,
            // and a one-char code point leaves slot 7 at zero.
            char[] charArray = Character.toChars(mo3 != 0 ? ((ByteBuffer) t2.buffer).getInt(mo3 + t2.position) : 0);
            System.arraycopy(charArray, 0, ((char[]) secondary), i * 2, charArray.length);
            // Each entry must have at least one code point, since the put below uses length minus
            // one as its end index.
            CompatUtils.checkArgument("invalid metadata codepoint length", m.getCodepointsLength() > 0);

            ((EmojiNode) cache).put(m, 0, m.getCodepointsLength() - 1);
        }
    }

/**
 * Registers the shared listener on the animator, so listener must be an Animator.AnimatorListener,
 * and records the values and animator in the primary list.
 */
public final void addAnimation(int[] values, ValueAnimator animator) {
        SettingsStore info = new SettingsStore(values, animator);
        animator.addListener((Animator.AnimatorListener) listener);
        ((ArrayList) primary).add(info);
    }
    @Override
    public final int getAnswerCount() {
        return (((List) primary)).size();
    }

    @Override
    public final Expression getExpression(int position) {
      return (Expression) ((List) secondary).get(position);
    }

        /**
         * Builds process details only when all four fields are set; otherwise it names each
         * missing one, so a null primary and cache give "Missing required properties: processName
         * importance".
         */
        public final ProcessDetails buildProcessInfo() {
            java.lang.String str = "";
            if (this.primary == null) {
                str = " processName";
            }
            if (this.secondary == null) {
                str = str + " pid";
            }
            if (this.cache == null) {
                str = str + " importance";
            }
            if (this.listener == null) {
                str = str + " defaultProcess";
            }
            if (str.isEmpty()) {
                return new ProcessDetails((String) primary, (Integer) secondary, (Integer) cache, (Boolean) listener);
            }
            throw new IllegalStateException("Missing required properties:" + str);
        }

    @Override
    public final Number getAnswer(int position) {
        return ((List<Number>) cache).get(position);
    }

    @Override
    public final String getAnswerText(int position) {
        return ((List<String>) primary).get(position);
    }

        /**
         * Same check as buildProcessInfo, with the fields named platform, version, buildVersion
         * and jailbroken.
         */
        public final OperatingSystemInfo buildDeviceInfo() {
            java.lang.String str = "";
            if (this.primary == null) {
                str = " platform";
            }
            if (this.secondary == null) {
                str = str + " version";
            }
            if (this.cache == null) {
                str = str + " buildVersion";
            }
            if (this.listener == null) {
                str = str + " jailbroken";
            }
            if (str.isEmpty()) {
                return new OperatingSystemInfo((Integer) primary, (String) secondary, (String) cache, (Boolean) listener);
            }
            throw new IllegalStateException("Missing required properties:" + str);
        }
/**
 * Adds the secondary listener to the set kept under the cache key, creating the set on first use;
 * a null listener or an empty key does nothing.
 */
public final void addMapping() {
        if (((RequestListener) secondary) != null && !TextUtils.isEmpty((String) cache)) {
            Set preloadListenerSet;
            Map requestSetMap = ((ListenerRegistry) listener).listenersByKey;
            // Locking the map keeps two concurrent calls for a new key from each creating and
            // storing a separate set.
            synchronized (requestSetMap) {
                requestSetMap = ((ListenerRegistry) listener).listenersByKey;
                if (requestSetMap.containsKey((String) cache)) {
                    preloadListenerSet = (Set) requestSetMap.get((String) cache);
                } else {
                    preloadListenerSet = new HashSet<>();
                    requestSetMap.put((String) cache, preloadListenerSet);
                }
                if (!preloadListenerSet.contains(((RequestListener) secondary))) {
                    preloadListenerSet.add(((RequestListener) secondary));
                }
            }
        }
    }

/**
 * Runs the shared delete statement with the key bound to its first parameter, or null when the key
 * is null, inside a transaction off the main thread.
 */
public final void deleteByKey(java.lang.String key) {
        SharedStatement sharedStatement = (SharedStatement) cache;
        SqlDatabase database = (SqlDatabase) primary;
        database.assertNotMainThread();
        SqlStatement acquire = sharedStatement.acquire();
        if (key == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, key);
        }
        database.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            // The finally block ends the transaction and returns the statement to the shared
            // holder even when the update throws.
            database.endTransaction();
            sharedStatement.release(acquire);
        }
    }

public final void deleteAll() {
        // Uses listener as the statement holder for deleting everything, unlike deleteByKey, which
        // uses cache.
        SharedStatement sharedStatement = (SharedStatement) listener;
        SqlDatabase database = (SqlDatabase) primary;
        database.assertNotMainThread();
        SqlStatement acquire = sharedStatement.acquire();
        database.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            sharedStatement.release(acquire);
        }
    }

public final void insertItem(StoredItem item) {
        SqlDatabase database = (SqlDatabase) primary;
        database.assertNotMainThread();
        database.beginTransaction();
        try {
            ((InsertAdapter) secondary).insert(item);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

public final void dispatch(StateAction action) {
        // The offer result decides the outcome: a closed queue rethrows its cause, or a
        // ClosedQueueException when it closed without one, and a failed offer throws
        // IllegalStateException.
        Object tryEmit = ((SendQueue) cache).offer(action);
        boolean closed = tryEmit instanceof ClosedResult;
        if (closed) {
            ClosedResult businessObj = (ClosedResult) tryEmit;
            Throwable cause = businessObj.cause;
            // sneakyThrow throws by itself, so the outer throw only ends the statement; a checked
            // cause escapes unwrapped.
            throw sneakyThrow(cause != null ? cause : new ClosedQueueException("Channel was closed normally"));
        }
        boolean failObj = tryEmit instanceof FailedResult;
        if (!!failObj) {
            throw new IllegalStateException("Check failed.".toString());
        }
        // only the first pending action starts the processing job
        if (((AtomicInteger) listener).getAndIncrement() == 0) {
            Launcher.launch((TaskScope) primary, new DispatchJob(this, null));
        }
    }

/**
 * Chains the callable after the task stored in secondary, then stores a continuation of it as the
 * new tail, so callables run one after another under the lock on cache; the returned task is the
 * callable's own, not the tail.
 */
public final Task enqueueSerial(final Callable callable) {
        synchronized (cache) {
            final MultiHolder multiHolder = new MultiHolder(this, callable, 17);
            final Executor executor = (Executor) primary;
            Task task = ((Task) secondary).f(executor, multiHolder);
            secondary = task.f((Executor) primary, new Dispatcher(this, 10));
            return task;
        }
    }

/**
 * Same chaining as enqueueSerial, but starts the callable's task with g instead of f.
 */
public final Task enqueueSerialTask(final Callable task) {
        synchronized (cache) {
            final MultiHolder holder = new MultiHolder(this, task, 17);
            final Executor executor = (Executor) primary;
            Task result = ((Task) secondary).g(executor, holder);
            secondary = result.f((Executor) primary, new Dispatcher(this, 10));
            return result;
        }
    }

    public Repository() {}

    // rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
