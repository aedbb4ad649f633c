package mainthread;

import io.reactivex.android.schedulers.AndroidSchedulers;

import reactive.AsyncScheduler;

/**
 * The scheduler that delivers on the main (UI) thread (RxAndroid).
 */
public final class MainThreadSchedulers {

    private static final AsyncScheduler MAIN_THREAD = new AsyncScheduler(AndroidSchedulers.mainThread());

    private MainThreadSchedulers() {
    }

    public static AsyncScheduler get() {
        return MAIN_THREAD;
    }
}
