package e;

import android.content.Intent;

import androidx.activity.result.ActivityResult;

/** Bridge for AndroidX ActivityResult: m is the result code, n the data intent. */
public final class ActivityResultBridge {

  public final int m;

  public final Intent n;

  public ActivityResultBridge(ActivityResult result) {
    this.m = result.getResultCode();
    this.n = result.getData();
  }
}
