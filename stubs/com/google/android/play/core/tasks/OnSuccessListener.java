// Stand-in for Play Core's OnSuccessListener (the store review/update service is not rebuilt).
package com.google.android.play.core.tasks;

public interface OnSuccessListener<ResultT> {

  void onSuccess(ResultT result);
}
