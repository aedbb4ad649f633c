// Stand-in for an unidentified library's charset constants under its shipped short name: a is UTF-8.
package r5;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class M_2 {

  public static final Charset a = StandardCharsets.UTF_8;

  private M_2() {
  }
}
