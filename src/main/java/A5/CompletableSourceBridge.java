package A5;

import io.reactivex.CompletableSource;

/** RxJava's CompletableSource (the lifecycle scope of k5's observers). */
public interface CompletableSourceBridge extends CompletableSource {
}
