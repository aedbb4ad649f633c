package I6;

import com.aldelio.notecal.engine.function.VersionedName;

/** The shipped build's merged SizeOf under its short name; mode 26 measures a cached VersionedName by its text length. */
public final class b_2 implements o5.i_2 {

  private final int mode;

  public b_2(int mode) {
    this.mode = mode;
  }

  @Override
  public int h(Object object) {
    return ((VersionedName) object).name.length();
  }
}
