package U4;

import java.io.Reader;

import com.google.gson.JsonElement;

/**
 * Bridge for Gson's JsonTreeReader: M0 takes the element to read, which R4.GsonBridge.b hands to Gson's
 * fromJson(JsonElement, TypeToken). B to E are the stack fields the callers reset.
 */
public class JsonTreeReaderBridge extends Z4.JsonReaderBridge {

  public static final Reader F = new Reader() {
    @Override
    public int read(char[] buffer, int offset, int count) {
      throw new AssertionError();
    }

    @Override
    public void close() {
      throw new AssertionError();
    }
  };

  public Object[] B;

  public int C;

  public String[] D;

  public int[] E;

  public JsonElement element;

  public JsonTreeReaderBridge(Reader in) {
    super(in);
  }

  public void M0(JsonElement element) {
    this.element = element;
  }
}
