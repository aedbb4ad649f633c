package androidx.work;

import com.aldelio.notecal.engine.function.VersionedName;
import com.google.gson.Gson;

/** The shipped build's merged CacheSerializer under its short name; mode 26 stores a VersionedName as Gson JSON. */
public final class b_2 implements o5.b_2 {

  private final int mode;

  public b_2(int mode) {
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
