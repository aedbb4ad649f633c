/*
 * DualCache's sizeOf forwards to h, so an implementation needs to supply only h to measure RAM
 * entries.
 */
package o5;

import com.vincentbrison.openlibraries.android.dualcache.SizeOf;

/** DualCache's SizeOf: h is sizeOf. */
public interface SizeOfBridge extends SizeOf<Object> {

  int h(Object object);

  @Override
  default int sizeOf(Object object) {
    return h(object);
  }
}
