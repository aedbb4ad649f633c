// Stand-in for the charset constants beside gRPC's metadata marshallers (gRPC is not a dependency here): UTF_8 is UTF-8.
package r5;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class Charsets {

  public static final Charset UTF_8 = StandardCharsets.UTF_8;

  private Charsets() {
  }
}
