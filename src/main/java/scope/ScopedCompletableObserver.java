/*
 * Subscribes to the scope alongside the Completable; when the scope ends, the Completable's
 * subscription is disposed, after which onComplete and onError are swallowed.
 */
package scope;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.CompletableObserver;
import io.reactivex.CompletableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.observers.DisposableCompletableObserver;
import reactive.ScopeSource;

/**
 * Passes a Completable's outcome to the delegate until the scope ends; when the scope ends first,
 * the subscription is disposed and nothing more is passed on.
 */
public final class ScopedCompletableObserver implements CompletableObserver {

    public final CompletableObserver delegate;
    public final Object scope;
    public final AtomicReference<Disposable> upstream = new AtomicReference<>();
    private DisposableCompletableObserver scopeObserver;

    public ScopedCompletableObserver(CompletableObserver delegate, ScopeSource scope) {
        this.delegate = delegate;
        this.scope = scope;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // setOnce rejects a second onSubscribe, so the scope is subscribed at most once.
        if (DisposableHelper.setOnce(upstream, d)) {
            // A null scope fails this test and leaves the Completable unscoped.
            if (scope instanceof CompletableSource) {
                ((CompletableSource) scope).subscribe(scopeObserver = new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        DisposableHelper.dispose(upstream);
                    }

                    @Override
                    public void onError(Throwable e) {
                        DisposableHelper.dispose(upstream);
                    }
                });
            }
            // The scope is subscribed first, so a scope that ends during its own subscribe
            // disposes the upstream before the delegate sees it.
            delegate.onSubscribe(d);
        }
    }

    @Override
    public void onComplete() {
        if (scopeObserver != null) {
            // The Completable has finished, so the scope subscription is released.
            scopeObserver.dispose();
        }
        // isDisposed detects only the DISPOSED marker that dispose(upstream) stores, so this
        // blocks events after the scope ends but not after the delegate disposes d itself.
        if (!DisposableHelper.isDisposed(upstream.get())) {
            delegate.onComplete();
        }
    }

    @Override
    public void onError(Throwable e) {
        if (scopeObserver != null) {
            scopeObserver.dispose();
        }
        if (!DisposableHelper.isDisposed(upstream.get())) {
            delegate.onError(e);
        }
    }
}
