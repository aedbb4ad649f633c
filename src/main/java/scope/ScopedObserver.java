/*
 * Binds an Observable to a scope: subscribing also subscribes the scope, the scope's end or error
 * disposes the upstream, and after that onNext, onError and onComplete no longer reach the
 * delegate.
 */
package scope;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.CompletableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.observers.DisposableCompletableObserver;
import reactive.ScopeSource;

/**
 * Passes an Observable's events to the delegate until the scope ends; when the scope ends first,
 * the subscription is disposed and nothing more is passed on.
 */
public final class ScopedObserver<T> implements Observer<T> {

    public final ScopeSource scope;
    public final Observer<? super T> delegate;
    public final AtomicReference<Disposable> upstream = new AtomicReference<>();
    /**
     * The scope subscription, held so that a terminal event can release it.
     */
    public final AtomicReference<Disposable> scopeObserver = new AtomicReference<>();

    public ScopedObserver(ScopeSource scope, Observer<? super T> delegate) {
        this.scope = scope;
        this.delegate = delegate;
    }

    /**
     * Same as the other constructor, with the arguments in the opposite order.
     */
    public ScopedObserver(Observer<? super T> delegate, ScopeSource scope) {
        this(scope, delegate);
    }

    @Override
    public void onSubscribe(Disposable d) {
        // setOnce rejects a second onSubscribe, which leaves the first scope subscription in
        // place.
        if (DisposableHelper.setOnce(upstream, d)) {
            DisposableCompletableObserver observer = new DisposableCompletableObserver() {
                @Override
                public void onComplete() {
                    DisposableHelper.dispose(upstream);
                }

                @Override
                public void onError(Throwable e) {
                    DisposableHelper.dispose(upstream);
                }
            };
            scopeObserver.set(observer);
            ((CompletableSource) scope).subscribe(observer);
            // If the scope ends during its own subscribe, the upstream is already disposed by the
            // time the delegate receives d.
            delegate.onSubscribe(d);
        }
    }

    @Override
    public void onNext(T value) {
        // The check sees only the marker left by dispose(upstream), so values stop after the scope
        // ends but not after the delegate disposes d directly.
        if (!DisposableHelper.isDisposed(upstream.get())) {
            delegate.onNext(value);
        }
    }

    @Override
    public void onError(Throwable e) {
        if (!DisposableHelper.isDisposed(upstream.get())) {
            DisposableHelper.dispose(scopeObserver);
            delegate.onError(e);
        }
    }

    @Override
    public void onComplete() {
        if (!DisposableHelper.isDisposed(upstream.get())) {
            // the scope is no longer needed
            DisposableHelper.dispose(scopeObserver);
            delegate.onComplete();
        }
    }
}
