/*
 * Builds Rhino scopes for running scripts. One static shared scope holds the standard objects, the
 * exported global functions, the enabled bundled libraries and every user-defined function source.
 * createScope rebuilds it through initScope when there is none or when the library flags differ
 * from those of the context that last built it. Each call then returns a fresh child scope whose
 * prototype is the shared one, with an optional console object that writes into the caller's
 * builder.
 */
package com.aldelio.notecal.engine.function;

import android.content.res.AssetManager;

import app.util.CommonUtils;
import app.graphics.ViewHelper;

import com.aldelio.notecal.CalcNoteApplication;
import com.aldelio.notecal.engine.ExecutionContext;

import java.io.InputStream;
import java.util.Map;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.ScriptableObject;

public abstract class ScriptScopeFactory {

  public static ScriptableObject sharedScope;

  public static ExecutionContext lastContext;

  public static ScriptableObject createScope(final ExecutionContext context, final StringBuilder console) {
    // The shared scope is rebuilt when there is none yet or the enabled JS libraries changed
    boolean recreate = true;
    if (lastContext != null && lastContext.isUseJsLibMoment() == context.isUseJsLibMoment()
        && lastContext.isUseJsLibUnderscore() == context.isUseJsLibUnderscore()) {
      recreate = false;
    }

    // Context.enter binds a Rhino context to the current thread, and the finally block pairs it
    // with exit even when scope building throws.
    final Context cx = Context.enter();

    try {
      // Level -1 makes Rhino interpret scripts instead of compiling them to JVM classes.
      cx.setOptimizationLevel(-1);

      if (sharedScope == null || recreate) {
        // lastContext is replaced only on a rebuild, so later flag comparisons are made against
        // the context that built the current shared scope.
        lastContext = context;
        sharedScope = initScope(cx, context);
      }

      // Lookups in the child fall through to the shared scope by way of the prototype. A null
      // parent makes the child a top-level scope of its own.
      final ScriptableObject scope = (ScriptableObject) cx.newObject(sharedScope);
      scope.setPrototype(sharedScope);
      scope.setParentScope(null);

      if (console != null) {
        // javaToJS wraps the Java ConsoleObject so that scripts can call its methods under the
        // name console.
        ScriptableObject.putProperty(scope, "console", Context.javaToJS(new ConsoleObject(console), scope));
      }

      return scope;
    } finally {
      Context.exit();
    }
  }

  /**
   * A library that fails to open or evaluate is recorded and skipped, so the remaining libraries
   * and the user functions still load.
   */
  public static synchronized ScriptableObject initScope(final Context cx, final ExecutionContext context) {
    ScriptableObject scope = cx.initStandardObjects();
    // The names in Export are bound to same-named static methods of UserDefinedGlobalFunctions.
    // DONTENUM keeps them out of for-in enumeration.
    scope.defineFunctionProperties(
        UserDefinedGlobalFunctions.Export, UserDefinedGlobalFunctions.class, ScriptableObject.DONTENUM);

    for (JsLibrary lib : JsLibrary.values()) {
      if (context.useJsLib(lib)) {
        InputStream is = null;
        try {
          final AssetManager assetManager = CalcNoteApplication.getInstance().getAssets();
          is = assetManager.open(lib.path);
          String script = CommonUtils.readStreamToString(is);
          cx.evaluateString(scope, script, lib.name, 1, null);
        } catch (Exception e) {
          ViewHelper.recordException(e);
        } finally {
          CommonUtils.closeSilently(is);
        }
      }
    }

    evaluateUserFunctions(cx, scope);
    return scope;
  }

  /**
   * Joins every registered function's source with newlines and evaluates it once under a single
   * source name. Nothing runs when the registry is empty. A script error here is not caught and
   * propagates out of initScope.
   */
  public static void evaluateUserFunctions(final Context cx, final ScriptableObject scope) {
    StringBuilder sb = new StringBuilder();
    for (Map.Entry<String, ScriptedFunction> e : UserFunctionRegistry.functions.entrySet()) {
      sb.append(e.getValue().scriptSource);
      sb.append("\n");
    }
    if (sb.length() > 0) {
      cx.evaluateString(scope, sb.toString(), "user-define-functions.js", 1, null);
    }
  }

}
