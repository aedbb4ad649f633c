package Y4;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/** Bridge for Gson's TypeToken of a given type. */
public class a_2<T> {

  public final TypeToken<?> token;

  public a_2(Type type) {
    this.token = TypeToken.get(type);
  }
}
