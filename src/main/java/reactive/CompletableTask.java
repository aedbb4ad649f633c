package reactive;

import io.reactivex.CompletableOnSubscribe;

/**
 * Work run when a Completable is subscribed (an RxJava CompletableOnSubscribe).
 */
public interface CompletableTask extends CompletableOnSubscribe {
}
