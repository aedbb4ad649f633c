package singles;

import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;
import reactive.AsyncSingle;

/**
 * A Single that runs a task when subscribed; the task hands its value or error to the emitter.
 */
public final class TaskSingle<T> extends AsyncSingle<T> {

    public final int kind;

    public TaskSingle(SingleOnSubscribe<T> task, int kind) {
        super(Single.create(task));
        this.kind = kind;
    }
}
