/*
 * Reacts to a finished Play services Task in one of two ways, chosen by mode. In mode 0, when
 * task.l() is true, it gets tasks from the consolidator's d and e through b(), joins them with
 * Tasks.g, and registers a TaskCallback holding the consolidator and both tasks on consolidator.c.
 * Otherwise any exception from task.h() is recorded. Any other mode casts client to zaab and
 * removes target from its b collection.
 */
package app.startup;

import app.graphics.ViewHelper;
import app.util.TaskCallback;

import com.aldelio.notecal.CalcNoteApplication;
import com.google.android.gms.common.api.internal.zaab;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

public final class TaskCompletionHandler implements OnCompleteListener {
    public final int mode;
    public final Object client;
    public final Object target;

    public TaskCompletionHandler(int mode, CalcNoteApplication app, I4.a_2 target) {
        this.mode = mode;
        this.client = app;
        this.target = target;
    }

    @Override
    public final void c(Task task) {
        int mode = this.mode;
        Object target = this.target;
        switch (mode) {
            case 0:
                try {
                    if (task.l()) {
                        I4.a_2 consolidator = (I4.a_2) target;
                        Task minTask = consolidator.d.b();
                        Task maxTask = consolidator.e.b();
                        Tasks.g(minTask, maxTask).g(consolidator.c, new TaskCallback(consolidator, minTask, maxTask, 9));
                    } else if (task.h() != null) {
                        ViewHelper.recordException2(task.h());
                    }
                    return;
                } catch (Exception ignored) {
                    return;
                }
            default:
                zaab helper = (zaab) this.client;
                helper.b.remove((TaskCompletionSource) target);
                return;
        }
    }
}
