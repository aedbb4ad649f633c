package androidx.work;

import com.aldelio.notecal.engine.function.VersionedName;
import com.google.gson.Gson;

/** The shipped build's merged CacheSerializer; mode 26 stores a VersionedName as Gson JSON. */
public final class VersionedNameSerializer implements o5.CacheSerializerBridge {

  private final int mode;

  public VersionedNameSerializer(int mode) {
    this.mode = mode;
  }

  @Override
  public Object n(String data) {
    return new Gson().fromJson(data, VersionedName.class);
  }

  @Override
  public String o(Object object) {
    return new Gson().toJson(object);
  }
}
