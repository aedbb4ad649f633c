package R4;

import com.google.gson.FormattingStyle;
import com.google.gson.Gson;

import java.lang.reflect.Type;

import U4.JsonTreeReaderBridge;
import Y4.TypeTokenBridge;
import Z4.JsonWriterBridge;

/**
 * Bridge for Gson: g and f are the formatting style and html-safe
 * setting a writer takes over; d writes and b reads through Gson.
 */
public final class GsonBridge {

  public final Gson gson = new Gson();

  public final FormattingStyle g = FormattingStyle.COMPACT;

  public final boolean f = true;

  /** toJson(Object, Type, JsonWriter) */
  public void d(Object src, Type type, JsonWriterBridge writer) {
    gson.toJson(src, type, writer);
  }

  /** fromJson(JsonReader, TypeToken); a tree reader hands its element to Gson directly. */
  public Object b(Z4.JsonReaderBridge reader, TypeTokenBridge<?> typeToken) {
    if (reader instanceof JsonTreeReaderBridge) {
      return gson.fromJson(((JsonTreeReaderBridge) reader).element, typeToken.token);
    }
    return gson.fromJson(reader, typeToken.token);
  }
}
