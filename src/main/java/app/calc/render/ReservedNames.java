/*
 * A shared, modifiable set of constant names, holding one entry after class loading.
 */
package app.calc.render;

import java.util.HashSet;

public abstract class ReservedNames {
  public static final HashSet<String> CONSTANT_NAMES = new HashSet<>();

  static {
    CONSTANT_NAMES.add("\u03c0");
  }
}
