package rx;

import emitters.TaskEmitter;

import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;

/**
 * Work run when a Completable is subscribed; it reports to the emitter when done or failed.
 */
public interface CompletableAction extends CompletableOnSubscribe
{
    void save(TaskEmitter emitter);

    @Override
    default void subscribe(final CompletableEmitter emitter)
    {
        save(new TaskEmitter(emitter));
    }
}
