package B5;

import A5.u_2;

import io.reactivex.android.schedulers.AndroidSchedulers;

/** RxAndroid's AndroidSchedulers under its shipped short name: a is mainThread. */
public final class c_2 {

  private static u_2 mainThread;

  private c_2() {
  }

  public static synchronized u_2 a() {
    if (mainThread == null) {
      mainThread = new u_2(AndroidSchedulers.mainThread());
    }
    return mainThread;
  }
}
