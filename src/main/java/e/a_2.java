package e;

import android.content.Intent;

import androidx.activity.result.ActivityResult;

/** Bridge for AndroidX ActivityResult: m is the result code, n the data intent. */
public final class a_2 {

  public final int m;

  public final Intent n;

  public a_2(ActivityResult result) {
    this.m = result.getResultCode();
    this.n = result.getData();
  }
}
