package R4;

import com.google.gson.Strictness;

/** Gson's Strictness constants under the shipped short name. */
public final class z_2 {

  public static final Strictness LEGACY_STRICT = Strictness.LEGACY_STRICT;

  private z_2() {
  }
}
