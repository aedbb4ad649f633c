package J3;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

/**
 * Static library helpers under their shipped merged short name: y parses JSON with Gson's
 * JsonParser, c AutoDispose's autoDisposable.
 */
public final class b_2 {

  private b_2() {
  }

  public static JsonElement y(String json) {
    return JsonParser.parseString(json);
  }

  public static k5.AutoDisposeConverter c(m5.LifecycleScopeProvider provider) {
    return new k5.AutoDisposeConverter(provider);
  }
}
