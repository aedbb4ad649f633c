package Z4;

import com.google.gson.stream.JsonToken;

/** Gson's JsonToken constants under the shipped short name. */
public final class b_2 {

  public static final JsonToken END_DOCUMENT = JsonToken.END_DOCUMENT;

  private b_2() {
  }
}
