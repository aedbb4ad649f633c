package o5;

import android.content.Context;

import com.vincentbrison.openlibraries.android.dualcache.Builder;
import com.vincentbrison.openlibraries.android.dualcache.CacheSerializer;
import com.vincentbrison.openlibraries.android.dualcache.DualCacheRamMode;
import com.vincentbrison.openlibraries.android.dualcache.SizeOf;

/**
 * Bridge for DualCache's Builder: b (field) the RAM size, c the RAM mode, d the size measure;
 * b(..) uses a serializer on the app's private disk; a() builds.
 */
public final class DualCacheBuilderBridge {

  private static final int APP_VERSION = 1;

  private final Builder<Object> builder;

  public int b;

  public DualCacheRamMode c;

  public SizeOf<Object> d;

  public DualCacheBuilderBridge(String name) {
    this.builder = new Builder<>(name, APP_VERSION);
  }

  public DualCacheBuilderBridge b(int diskSize, CacheSerializer<Object> serializer, Context context) {
    builder.useSerializerInDisk(diskSize, true, serializer, context);
    return this;
  }

  public DualCacheBridge a() {
    if (c == DualCacheRamMode.ENABLE_WITH_REFERENCE) {
      builder.useReferenceInRam(b, d);
    } else {
      builder.noRam();
    }
    return new DualCacheBridge(builder.build());
  }
}
