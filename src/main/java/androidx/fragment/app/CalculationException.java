package androidx.fragment.app;

/**
 * The shipped build's merged calculation exception; code tells the kind (2 an empty argument list,
 * 3 an infinite value, 4 a failed script function, 5 a failed state check, 11 a failed
 * undelivered-element handler).
 */
public final class CalculationException extends RuntimeException {

  public final int code;

  public CalculationException(int code) {
    super("calculation error " + code);
    this.code = code;
  }

  public CalculationException(Throwable cause, int code) {
    super("calculation error " + code, cause);
    this.code = code;
  }

  /** With its own message (5 a failed state check of CommonUtils.requireState). */
  public CalculationException(String message, int code) {
    super(message);
    this.code = code;
  }

  /** With its own message and cause (11 a failed undelivered-element handler, CompatUtils). */
  public CalculationException(int code, String message, Throwable cause) {
    super(message, cause);
    this.code = code;
  }
}
