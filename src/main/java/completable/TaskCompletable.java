package completable;

import io.reactivex.Completable;
import io.reactivex.CompletableOnSubscribe;
import reactive.AsyncCompletable;

/**
 * A Completable that runs a task when subscribed; the task signals completion or an error.
 */
public final class TaskCompletable extends AsyncCompletable {

    public final int kind;

    public TaskCompletable(CompletableOnSubscribe task, int kind) {
        super(Completable.create(task));
        this.kind = kind;
    }
}
