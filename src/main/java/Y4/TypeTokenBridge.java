package Y4;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/** Bridge for Gson's TypeToken of a given type. */
public class TypeTokenBridge<T> {

  public final TypeToken<?> token;

  public TypeTokenBridge(Type type) {
    this.token = TypeToken.get(type);
  }
}
