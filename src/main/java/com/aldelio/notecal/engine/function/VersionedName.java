/*
 * Immutable pairing of a name with a numeric version.
 */
package com.aldelio.notecal.engine.function;

public final class VersionedName {
  public final String name;

  public final long version;

  public VersionedName(String name, long version) {
    this.name = name;
    this.version = version;
  }
}
