/*
 * Lets an implementation supply only n and o. The default methods map DualCache's fromString and
 * toString onto them, so the object works wherever DualCache expects a CacheSerializer.
 */
package o5;

import com.vincentbrison.openlibraries.android.dualcache.CacheSerializer;

/** DualCache's CacheSerializer: n is fromString, o toString. */
public interface CacheSerializerBridge extends CacheSerializer<Object> {

  Object n(String data);

  String o(Object object);

  @Override
  default Object fromString(String data) {
    return n(data);
  }

  @Override
  default String toString(Object object) {
    return o(object);
  }
}
