package I6;

import com.aldelio.notecal.engine.function.VersionedName;

/** The shipped build's merged SizeOf; mode 26 measures a cached VersionedName by its text length. */
public final class VersionedNameSizeOf implements o5.SizeOfBridge {

  private final int mode;

  public VersionedNameSizeOf(int mode) {
    this.mode = mode;
  }

  @Override
  public int h(Object object) {
    return ((VersionedName) object).name.length();
  }
}
