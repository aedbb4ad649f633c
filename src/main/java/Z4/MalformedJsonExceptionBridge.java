package Z4;

import java.io.IOException;

/** Bridge for Gson's MalformedJsonException (final in Gson); Z4.JsonReaderBridge.w0 rethrows it as this. */
public class MalformedJsonExceptionBridge extends IOException {

  public MalformedJsonExceptionBridge(Throwable cause) {
    super(cause.getMessage(), cause);
  }
}
