// Stand-in for Firebase Crashlytics (crash reporting is not rebuilt): keys and exceptions go nowhere.
package com.google.firebase.crashlytics;

/**
 * Crashlytics would queue a recorded exception as a non-fatal report; this stub drops it.
 */
public final class FirebaseCrashlytics {

  private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

  private FirebaseCrashlytics() {
  }

  public static FirebaseCrashlytics getInstance() {
    return INSTANCE;
  }

  public void recordException(Throwable throwable) {
  }

  public void sendUnsentReports() {
  }

  public void setCustomKey(String key, String value) {
  }

  public void setCustomKey(String key, boolean value) {
  }

  public void setCustomKey(String key, int value) {
  }

  public void setCustomKey(String key, long value) {
  }

  public void setCustomKey(String key, float value) {
  }

  public void setCustomKey(String key, double value) {
  }
}
