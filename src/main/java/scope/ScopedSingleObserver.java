/*
 * Hands a Single's outcome to the delegate only while a scope is still running. When the scope is
 * a CompletableSource, a second observer listens to it, and its completion or error disposes the
 * upstream subscription. Whichever side ends first wins: the Single's result disposes the scope
 * observer, and a disposed upstream stops the result from reaching the delegate.
 */
package scope;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.CompletableSource;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.observers.DisposableCompletableObserver;
import reactive.ScopeSource;

/**
 * Passes a Single's outcome to the delegate until the scope ends; when the scope ends first, the
 * subscription is disposed and nothing more is passed on.
 */
public final class ScopedSingleObserver<T> implements SingleObserver<T> {

    public final Object scope;
    public final SingleObserver<? super T> delegate;
    /**
     * Set once in onSubscribe, then read by both the scope observer and the result callbacks to
     * decide whether the delegate still hears anything.
     */
    public final AtomicReference<Disposable> upstream = new AtomicReference<>();
    private final AtomicReference<Disposable> scopeDisposable = new AtomicReference<>();

    public ScopedSingleObserver(ScopeSource scope, SingleObserver<? super T> delegate) {
        this.scope = scope;
        this.delegate = delegate;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // setOnce refuses a second subscription and disposes the new disposable, so the scope is
        // subscribed to at most once.
        if (DisposableHelper.setOnce(upstream, d)) {
            if (scope instanceof CompletableSource) {
                DisposableCompletableObserver scopeObserver = new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        DisposableHelper.dispose(upstream);
                    }

                    @Override
                    public void onError(Throwable e) {
                        DisposableHelper.dispose(upstream);
                    }
                };
                // Stored before subscribing, so a result arriving after this point can dispose the
                // scope observer. If the scope ends synchronously during subscribe, the upstream
                // is already disposed before the delegate gets it.
                scopeDisposable.set(scopeObserver);
                ((CompletableSource) scope).subscribe(scopeObserver);
            }
            // The delegate receives the upstream disposable itself, not a wrapper.
            delegate.onSubscribe(d);
        }
    }

    @Override
    public void onSuccess(T value) {
        DisposableHelper.dispose(scopeDisposable);
        // A scope that ended first has disposed the upstream, so the value is dropped.
        if (!DisposableHelper.isDisposed(upstream.get())) {
            delegate.onSuccess(value);
        }
    }

    @Override
    public void onError(Throwable e) {
        DisposableHelper.dispose(scopeDisposable);
        if (!DisposableHelper.isDisposed(upstream.get())) {
            delegate.onError(e);
        }
    }
}
