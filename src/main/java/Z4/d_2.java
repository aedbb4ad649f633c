package Z4;

import java.io.IOException;

/** Bridge for Gson's MalformedJsonException (final in Gson); Z4.JsonReaderBridge.w0 rethrows it as this. */
public class d_2 extends IOException {

  public d_2(Throwable cause) {
    super(cause.getMessage(), cause);
  }
}
