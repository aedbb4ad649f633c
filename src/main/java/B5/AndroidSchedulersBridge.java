package B5;

import A5.u_2;

import io.reactivex.android.schedulers.AndroidSchedulers;

/** RxAndroid's AndroidSchedulers: a is mainThread. */
public final class AndroidSchedulersBridge {

  private static u_2 mainThread;

  private AndroidSchedulersBridge() {
  }

  public static synchronized u_2 a() {
    if (mainThread == null) {
      mainThread = new u_2(AndroidSchedulers.mainThread());
    }
    return mainThread;
  }
}
