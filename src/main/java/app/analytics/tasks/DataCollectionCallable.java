/*
 * Runs one measurement or data-collection operation chosen by kind, casting context and input to
 * what that kind needs and returning the outcome from call(). Kinds 0 to 2 ask zzhq or zzni
 * objects for a bundle, an AppInstanceStore lookup or an app instance id. Kind 3 runs a Runnable,
 * and kind 5 calls CollectionController.update with Boolean.FALSE. Kind 4 and every unlisted kind
 * go through runTask.
 */
package app.analytics.tasks;

import android.os.Bundle;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.measurement.internal.zzaj;
import com.google.android.gms.measurement.internal.zzhq;
import com.google.android.gms.measurement.internal.zziq;
import com.google.android.gms.measurement.internal.zzni;
import com.google.android.gms.measurement.internal.zzo;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import app.analytics.EventLogger;
import app.analytics.FileStore;
import app.work2.KeyboardUtils;
import app.work2.KeypadLayoutController;
import model.Payload;
import reports.CleanupFileFilter;
import reports.CollectionController;
import reports.DataCollectionGate;
import reports.ReportSender;

public final class DataCollectionCallable implements Callable {
    /**
     * Decides the branch in call() and, for values routed to runTask, the branch there too; a
     * value such as 6 reaches ReportSender.process through both defaults.
     */
    public final int kind;
    /**
     * Cast per kind: a zzo for 0 and 2, a String key for 1 and 5, a Runnable for 3, a Boolean for
     * 4 and a Payload otherwise.
     */
    public final Object input;
    public final Object context;

    public DataCollectionCallable(int kind, Object context, Object input) {
        this.kind = kind;
        this.input = input;
        this.context = context;
    }

    @Override
    public final Object call() {
        int i = this.kind;
        Object input = this.input;
        Object context = this.context;
        switch (i) {
            case 0: {
                zzhq service = (zzhq) context;
                zzo params = (zzo) input;

                service.c.U();
                String packageName = params.m;
                Bundle data = service.c.c(packageName);
                return new zzaj(data);
            }
            case 1: {
                zzhq service = (zzhq) context;
                service.c.U();
                String key = (String) input;
                AppInstanceStore store = service.c.o;
                zzni.h(store);
                return store.findAll(key);
            }
            case 2: {
                String appInstanceId = null;
                zzni measurement = (zzni) context;
                zzo params = (zzo) input;

                String packageName = params.m;
                Preconditions.i(packageName);

                zziq consent = measurement.C(packageName);
                consent.getClass();
                zziq.zza storageType = zziq.zza.ANALYTICS_STORAGE;
                // Both the stored consent for the package and a consent built by zziq.c(100,
                // params.H) must grant ANALYTICS_STORAGE; if either denies it, the denial is
                // logged and null is returned.
                if (consent.i(storageType)
                        && zziq.c(100, params.H).i(storageType)) {
                    appInstanceId = measurement.b(params).g();
                } else {
                    measurement.zzj().z.b("Analytics storage consent denied. Returning null app instance id");
                }
                return appInstanceId;
            }
            case 3:
                ((Runnable) input).run();
                return null;

            case 4:
                return runTask();

            case 5:
                CollectionController.update((CollectionController) context, (String) input, Boolean.FALSE);
                return null;

            default:
                return runTask();
        }
    }

    /**
     * For kind 4 the input Boolean decides between signalling collection and deleting stored
     * files; every other kind casts context to a ReportSender and input to a Payload.
     */
    public final Task runTask() {
        Task task;
        Object value = input;

        switch (kind) {
            case 4:
                Boolean enabled = (Boolean) value;
                if (enabled.booleanValue()) {
                    KeypadLayoutController holder = (KeypadLayoutController) this.context;
                    DataCollectionGate gate = ((CollectionController) holder.controller).dataCollection;
                    if (!enabled.booleanValue()) {
                        gate.getClass();
                        throw new IllegalStateException("An invalid data collection token was used.");
                    }
                    // grantedSignal.b(null) is called before the chaining below, so it happens
                    // whatever the pending task later does.
                    gate.grantedSignal.b(null);
                    Executor executor = (Executor) ((CollectionController) holder.controller).executors.executor;
                    // The result is whatever holder.pendingTask.m(executor, ...) returns, given a
                    // KeyboardUtils built from this callable, the same executor and the code 19.
                    task = ((Task) holder.pendingTask).m(executor, new KeyboardUtils(this, executor, 19));
                } else {
                    // Collection not enabled: delete the stored files
                    CollectionController controller = (CollectionController) ((KeypadLayoutController) this.context).controller;
                    CleanupFileFilter filter = CollectionController.cleanupFilter;
                    // Only files in the controller directory that cleanupFilter accepts are
                    // deleted here, and the result of delete() is not checked, so a file that
                    // stays does not stop the loop.
                    for (File file : (List<File>) FileStore.toList(((File) controller.directoryHolder.value).listFiles(filter))) {
                        file.delete();
                    }
                    FileStore store = ((EventLogger) controller.loggerHolder.value).storage;
                    EventLogger.deleteFiles(FileStore.toList(((File) store.primaryDir).listFiles()));
                    EventLogger.deleteFiles(FileStore.toList(((File) store.secondaryDir).listFiles()));
                    EventLogger.deleteFiles(FileStore.toList(((File) store.tertiaryDir).listFiles()));
                    // completionSource is given null, and the returned task comes from
                    // Tasks.e(null) rather than from any pending work.
                    controller.completionSource.b(null);
                    task = Tasks.e(null);
                }
                return task;
            default:
                return ReportSender.process((ReportSender) this.context, (Payload) value);
        }
    }
}
