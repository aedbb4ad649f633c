package androidx.fragment.app;

/**
 * The shipped build's merged calculation exception under its short name; code tells the kind
 * (2 an empty argument list, 3 an infinite value, 4 a failed script function).
 */
public final class G_2 extends RuntimeException {

  public final int code;

  public G_2(int code) {
    super("calculation error " + code);
    this.code = code;
  }

  public G_2(Throwable cause, int code) {
    super("calculation error " + code, cause);
    this.code = code;
  }
}
