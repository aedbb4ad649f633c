package V5;

import A5.u_2;

import io.reactivex.schedulers.Schedulers;

/** RxJava's Schedulers: a computation, b and c io. */
public final class SchedulersBridge {

  public static final u_2 a = new u_2(Schedulers.computation());

  public static final u_2 b = new u_2(Schedulers.io());

  public static final u_2 c = new u_2(Schedulers.io());

  private SchedulersBridge() {
  }
}
