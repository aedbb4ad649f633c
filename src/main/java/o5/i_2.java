package o5;

import com.vincentbrison.openlibraries.android.dualcache.SizeOf;

/** DualCache's SizeOf under its shipped short name: h is sizeOf. */
public interface i_2 extends SizeOf<Object> {

  int h(Object object);

  @Override
  default int sizeOf(Object object) {
    return h(object);
  }
}
