/*
 * Extends Gson's JsonReader so callers of w0 see malformed input as MalformedJsonExceptionBridge,
 * with Gson's exception kept as its cause.
 */
package Z4;

import com.google.gson.Strictness;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.MalformedJsonException;

import java.io.IOException;
import java.io.Reader;

/** Bridge for Gson's JsonReader: w0 is peek, z0 setStrictness. */
public class JsonReaderBridge extends JsonReader {

  public JsonReaderBridge(Reader in) {
    super(in);
  }

  public JsonToken w0() throws IOException {
    try {
      return peek();
    } catch (MalformedJsonException e) {
      throw new MalformedJsonExceptionBridge(e);
    }
  }

  public void z0(Strictness strictness) {
    setStrictness(strictness);
  }
}
