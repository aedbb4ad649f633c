/*
 * Static helpers published under the names in Export. They read results of note lines, fetch text
 * from URLs, and run built-in math functions on doubles. Each method reads the static context
 * field at call time, so that field must be assigned before any call. The math wrappers pack their
 * doubles into a FunctionCall and call evaluateAsDouble on the matching BuiltInFunctions instance,
 * so their results depend on that context. get checks the URL and consults a cache; on a miss it
 * runs the request on one background thread and waits a bounded time.
 */
package com.aldelio.notecal.engine.function;

import android.util.Patterns;

import com.aldelio.notecal.CalcNoteApplication;
import com.aldelio.notecal.engine.ExecutionContext;
import com.aldelio.notecal.engine.tokenizer.LineReferenceToken;
import com.aldelio.notecal.engine.tokenizer.ValueToken;

import com.vincentbrison.openlibraries.android.dualcache.DualCacheRamMode;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import encoding.ByteEncoder;
import http.HttpGetRunnable;
import invocation.FunctionCall;
import network.HttpClientHolder;
import okhttp3.OkHttpClient;

public class UserDefinedGlobalFunctions {

  private static final String CACHE_NAME = "cache_http_get";
  private static final int CACHE_VERSION = 1;
  private static final int MEMORY_CACHE_SIZE = 32768;
  private static final int DISK_CACHE_SIZE = 4 * 1024 * 1024;
  private static final o5.DualCacheBridge HTTP_CACHE;

  // Responses are kept by reference in memory and serialized on disk
  static {
    // Runs when the class loads, so CalcNoteApplication.getInstance() must already return the
    // application by then; DISK_CACHE_SIZE works out to 4 * 1024 * 1024 = 4,194,304.
    o5.DualCacheBuilderBridge builder = new o5.DualCacheBuilderBridge(CACHE_NAME);
    I6.VersionedNameSizeOf sizeOf = new I6.VersionedNameSizeOf(26);
    builder.c = DualCacheRamMode.ENABLE_WITH_REFERENCE;
    builder.b = MEMORY_CACHE_SIZE;
    builder.d = sizeOf;
    builder.b(DISK_CACHE_SIZE, new androidx.work.VersionedNameSerializer(26), CalcNoteApplication.getInstance());
    HTTP_CACHE = builder.a();
  }

  /**
   * Package-visible and never assigned in this class; every call uses whatever value it holds at
   * that moment.
   */
  static ExecutionContext context;
  public static final OkHttpClient client = HttpClientHolder.client;
  /**
   * One worker thread runs get requests one at a time, so a slow request delays later ones, and
   * time spent waiting in the queue counts against get's three-second limit.
   */
  static final ExecutorService executorService = Executors.newSingleThreadExecutor();

  /**
   * Each entry matches the name of a public static method in this class.
   */
  static final String[] Export = new String[] {
      "isRef", "val", "vals",
      "get",
      "sin", "asin", "sinh", "cos", "acos", "cosh", "tan", "atan", "tanh",
      "ln", "log2", "log",
      "sqrt", "cbrt",
      "floor", "ceil", "round", "pow", "exp",
      "rup", "rdown", "rhup",
      "abs"
  };

  public static boolean isRef(Object o) {
    return o instanceof LineReferenceToken;
  }

  /**
   * Returns null when a referenced line has no result. A value of any other type fails with
   * ClassCastException at the BigDecimal cast, and null fails with NullPointerException at
   * doubleValue.
   */
  public static Double val(Object o) {
    if (o instanceof LineReferenceToken) {
      int refLineIndex = ((LineReferenceToken) o).lineIndex;
      if (context.hasResult(refLineIndex)) {
        return context.getResult(refLineIndex).doubleValue();
      }
      return null;

    } else if (o instanceof ValueToken) {
      return ((ValueToken)o).toDouble(context);
    } else if (o instanceof Double) {
      return (Double)o;
    } else {
      return ((BigDecimal)o).doubleValue();
    }

  }

  public static Double[] vals(Object o1, Object o2) {
    if (!(o1 instanceof LineReferenceToken) || !(o2 instanceof LineReferenceToken)) {
      throw new IllegalArgumentException();
    }
    List<Double> list = new ArrayList<>();

    int refLineIndex1 =((LineReferenceToken) o1).lineIndex;
    int refLineIndex2 =((LineReferenceToken) o2).lineIndex;
    int startIndex = Math.min(refLineIndex1, refLineIndex2);
    int endIndex = Math.max(refLineIndex1, refLineIndex2);
    for (int i = startIndex; i <= endIndex; i++) {
      if (context.hasResult(i)) {
        list.add(context.getResult(i).doubleValue());
      }
    }

    return list.toArray(new Double[0]);
  }

  public static String get(String obj) throws Exception {
    // Text that Patterns.WEB_URL does not fully match returns null without touching the network or
    // the cache.
    if (!Patterns.WEB_URL.matcher(obj).matches()) return null;

    // The cache key is built from the URL's bytes in the platform default charset.
    final String key = ByteEncoder.encode(obj.getBytes());
    VersionedName cache = (VersionedName) HTTP_CACHE.a(key);
    if (cache != null) {
      // With CACHE_VERSION at 1 the cutoff is now minus 1000 * 60 * 60 = 3,600,000 ms; a cached
      // entry whose version is later than that is returned without a request.
      long borderTime = System.currentTimeMillis() - 1000 * 60 * 60 * CACHE_VERSION;
      if (cache.version > borderTime) {
        return cache.name;
      }
    }

    // The latch lets this thread wait for the worker, and the two references carry either the body
    // or the exception back across threads.
    CountDownLatch latch = new CountDownLatch(1);
    AtomicReference<String> atomicResult = new AtomicReference<>();
    AtomicReference<Exception> atomicException = new AtomicReference<>();

    final Runnable httpGet = new HttpGetRunnable(obj, atomicResult, atomicException);
    executorService.execute(() -> {
      try {
        httpGet.run();
      } finally {
        latch.countDown();
      }
    });
    // If the request has not finished after three seconds, get returns null; the task keeps
    // running on the worker, and this call does not cache its result.
    if (!latch.await(3, TimeUnit.SECONDS)) {
      return null;
    }

    if (atomicException.get() != null) {
      // A failure recorded by the request is rethrown to the caller, and nothing is cached.
      throw atomicException.get();
    }

    // Stores the body together with the current time, then returns the body.
    HTTP_CACHE.d(new VersionedName(atomicResult.get(), System.currentTimeMillis()), key);
    return atomicResult.get();
  }

  /**
   * Each single-argument wrapper builds a FunctionCall from its value and returns the built-in's
   * double result, computed with the shared context.
   */
  public static double ln(double value) {
    return BuiltInFunctions.lnFunction.evaluateAsDouble(
        new FunctionCall(value), context
    );
  }

  public static double log2(double value) {
    return BuiltInFunctions.log2Function.evaluateAsDouble(
        new FunctionCall(value), context
    );
  }

  public static double log(double value) {
    return BuiltInFunctions.logFunction.evaluateAsDouble(
        new FunctionCall(value), context
    );
  }

  public static double sqrt(double value) {
    return BuiltInFunctions.sqrtFunction.evaluateAsDouble(
        new FunctionCall(value), context
    );
  }

  public static double cbrt(double value) {
    return BuiltInFunctions.cbrtFunction.evaluateAsDouble(
        new FunctionCall(value), context
    );
  }

  public static double pow(double x, double y) {
    // Base and exponent go in as arguments 0 and 1, the indexes the pow case reads; the rounding
    // wrappers below use the same layout for the value and the place count.
    FunctionCall functionCall = new FunctionCall(6);
    functionCall.arguments.add(x);
    functionCall.arguments.add(y);
    return BuiltInFunctions.powFunction.evaluateAsDouble(functionCall, context);
  }

  public static double exp(double value) {
    return BuiltInFunctions.expFunction.evaluateAsDouble(
        new FunctionCall(value), context
    );
  }

  public static double round(double value) {
    return BuiltInFunctions.roundFunction.evaluateAsDouble(
        new FunctionCall(value), context
    );
  }

  public static double floor(double value) {
    return BuiltInFunctions.floorFunction.evaluateAsDouble(
        new FunctionCall(value), context
    );
  }

  public static double ceil(double value) {
    return BuiltInFunctions.ceilFunction.evaluateAsDouble(
        new FunctionCall(value), context
    );
  }

  /**
   * The rounding case truncates place to an int, so 2.7 places acts as 2.
   */
  public static double rup(double value, double place) {
    FunctionCall functionCall = new FunctionCall(6);
    functionCall.arguments.add(value);
    functionCall.arguments.add(place);
    return BuiltInFunctions.roundUpFunction.evaluateAsDouble(functionCall, context);
  }

  public static double rdown(double value, double place) {
    FunctionCall functionCall = new FunctionCall(6);
    functionCall.arguments.add(value);
    functionCall.arguments.add(place);
    return BuiltInFunctions.roundDownFunction.evaluateAsDouble(functionCall, context);
  }

  public static double rhup(double value, double place) {
    FunctionCall functionCall = new FunctionCall(6);
    functionCall.arguments.add(value);
    functionCall.arguments.add(place);
    return BuiltInFunctions.roundHalfUpFunction.evaluateAsDouble(functionCall, context);
  }

  public static double abs(double value) {
    return BuiltInFunctions.absFunction.evaluateAsDouble(
        new FunctionCall(value), context
    );
  }

  /**
   * Evaluated with the shared context, which also carries the trigonometry mode for angle units.
   */
  public static double sin(double value) {
    return BuiltInFunctions.sinFunction.evaluateAsDouble(
        new FunctionCall(value), context
    );
  }

  public static double cos(double value) {
    return BuiltInFunctions.cosFunction.evaluateAsDouble(
        new FunctionCall(value), context
    );
  }

  public static double tan(double value) {
    return BuiltInFunctions.tanFunction.evaluateAsDouble(
        new FunctionCall(value), context
    );
  }

  public static double asin(double value) {
    return BuiltInFunctions.asinFunction.evaluateAsDouble(
        new FunctionCall(value), context
    );
  }

  public static double acos(double value) {
    return BuiltInFunctions.acosFunction.evaluateAsDouble(
        new FunctionCall(value), context
    );
  }

  public static double atan(double value) {
    return BuiltInFunctions.atanFunction.evaluateAsDouble(
        new FunctionCall(value), context
    );
  }


  public static double sinh(double value) {
    return BuiltInFunctions.sinhFunction.evaluateAsDouble(
        new FunctionCall(value), context
    );
  }

  public static double cosh(double value) {
    return BuiltInFunctions.coshFunction.evaluateAsDouble(
        new FunctionCall(value), context
    );
  }

  public static double tanh(double value) {
    return BuiltInFunctions.tanhFunction.evaluateAsDouble(
        new FunctionCall(value), context
    );
  }
}
