/*
 * Holds the user-defined functions as executable scripts keyed by name. The map is loaded at class
 * initialization, and each loadFunctions call swaps in a completely built replacement through the
 * volatile field. getFunction returns null for an unknown name.
 */
package com.aldelio.notecal.engine.function;

import com.aldelio.notecal.model.UserDefinedFunction;
import com.aldelio.notecal.model.UserDefinedFunctionManager;

import java.util.HashMap;
import java.util.Map;

public abstract class UserFunctionRegistry {

  public static volatile Map<String, ScriptedFunction> functions = loadFunctions();

  public static ScriptedFunction getFunction(final String functionName) {
    return functions.get(functionName);
  }

  /**
   * Same lookup as getFunction, under the name the editors use.
   */
  public static ScriptedFunction find(final String functionName) {
    return getFunction(functionName);
  }

  @SuppressWarnings("SynchronizeOnNonFinalField")
  public static synchronized Map<String, ScriptedFunction> loadFunctions() {
    Map<String, ScriptedFunction> loaded = new HashMap<>();
    for (UserDefinedFunction udf : UserDefinedFunctionManager.load()) {
      ScriptedFunction scriptedFunction = udf.toExecutable();
      // When a name appears twice in the loaded list, the later function replaces the earlier one.
      loaded.put(udf.getName(), scriptedFunction);
    }
    functions = loaded;
    return loaded;
  }

}
