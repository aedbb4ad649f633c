package coroutinesupport;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;

/** Hands each element to onNext; keeps the error handler and the context it runs in. */
public final class UndeliveredCallback implements Function1<Object, Unit> {
    public final Function1<Object, Unit> onNext;
    public final Object onError;
    public final CoroutineContext context;
    public final int kind;

    public UndeliveredCallback(Function1<Object, Unit> onNext, Object onError, CoroutineContext context, int kind) {
        this.onNext = onNext;
        this.onError = onError;
        this.context = context;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Object element) {
        return onNext.invoke(element);
    }
}
