package observers;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * Hands each value to one consumer and an error to another. A failing value consumer ends the
 * subscription and goes to the error consumer.
 */
public final class CallbackObserver implements Observer<Object>, Disposable {

    public final Consumer onNext;
    public final Consumer onError;
    /**
     * Holds the upstream subscription. The DISPOSED marker in it means the stream has ended or was
     * cancelled, and every method checks for it.
     */
    public final AtomicReference<Disposable> upstream = new AtomicReference<>();

    public CallbackObserver(Consumer onNext, Consumer onError) {
        this.onNext = onNext;
        this.onError = onError;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // setOnce accepts only the first subscription; a second one is disposed and reported to
        // RxJava's error handler.
        DisposableHelper.setOnce(upstream, d);
    }

    @Override
    public void onNext(Object value) {
        if (isDisposed()) {
            return;
        }
        try {
            onNext.accept(value);
        } catch (Throwable e) {
            Exceptions.throwIfFatal(e);
            // Upstream is cancelled before the error consumer runs, so no further values arrive
            // after a failed one.
            upstream.get().dispose();
            onError(e);
        }
    }

    @Override
    public void onError(Throwable e) {
        if (isDisposed()) {
            // An error that arrives after the end has no consumer left, so it goes to RxJava's
            // global error handler rather than being lost.
            RxJavaPlugins.onError(e);
            return;
        }
        // The end is marked before the consumer runs, so anything the consumer triggers sees this
        // observer as disposed.
        upstream.lazySet(DisposableHelper.DISPOSED);
        try {
            onError.accept(e);
        } catch (Throwable inner) {
            Exceptions.throwIfFatal(inner);
            RxJavaPlugins.onError(inner);
        }
    }

    @Override
    public void onComplete() {
        // Completion calls no consumer; it only marks the end.
        upstream.lazySet(DisposableHelper.DISPOSED);
    }

    @Override
    public void dispose() {
        DisposableHelper.dispose(upstream);
    }

    @Override
    public boolean isDisposed() {
        return upstream.get() == DisposableHelper.DISPOSED;
    }
}
