package Z4;

import com.google.gson.FormattingStyle;
import com.google.gson.Strictness;
import com.google.gson.stream.JsonWriter;

import java.io.Writer;

/**
 * Bridge for Gson's JsonWriter: j0 is setFormattingStyle, k0 setStrictness; u (html-safe) and w
 * (serialize nulls) are the flags Gson.toJson sets on the writer itself.
 */
public class JsonWriterBridge extends JsonWriter {

  public boolean u;

  public boolean w;

  public JsonWriterBridge(Writer out) {
    super(out);
  }

  public void j0(FormattingStyle style) {
    setFormattingStyle(style);
  }

  public void k0(Strictness strictness) {
    setStrictness(strictness);
  }
}
