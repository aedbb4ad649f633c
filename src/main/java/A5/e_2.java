package A5;

import io.reactivex.CompletableSource;

/** RxJava's CompletableSource under its shipped short name (the lifecycle scope of k5's observers). */
public interface e_2 extends CompletableSource {
}
