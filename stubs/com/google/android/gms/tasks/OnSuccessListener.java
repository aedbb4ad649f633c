// Stand-in for Play services' OnSuccessListener (Play services tasks are not served by Maven Central).
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {

  void onSuccess(TResult result);
}
