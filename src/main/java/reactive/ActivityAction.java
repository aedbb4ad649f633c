package reactive;

import emitters.TaskEmitter;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

/**
 * Work run when a Single is subscribed; it reports its value or error to the emitter.
 */
public interface ActivityAction extends SingleOnSubscribe<Object> {

    void execute(TaskEmitter emitter);

    @Override
    default void subscribe(SingleEmitter<Object> emitter) {
        execute(new TaskEmitter(emitter));
    }
}
