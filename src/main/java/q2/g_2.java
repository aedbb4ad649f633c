package q2;

import org.apache.commons.io.FilenameUtils;

/** Commons IO's FilenameUtils under its shipped short name: a is indexOfExtension. */
public final class g_2 {

  private g_2() {
  }

  public static int a(String fileName) {
    return FilenameUtils.indexOfExtension(fileName);
  }
}
