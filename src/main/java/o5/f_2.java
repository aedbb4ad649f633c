package o5;

import com.vincentbrison.openlibraries.android.dualcache.DualCacheRamMode;

/** DualCache's DualCacheRamMode constants under the shipped short name. */
public final class f_2 {

  public static final DualCacheRamMode ENABLE_WITH_REFERENCE = DualCacheRamMode.ENABLE_WITH_REFERENCE;

  private f_2() {
  }
}
