// Stand-in for Play Core's OnCompleteListener (the store review/update service is not rebuilt).
package com.google.android.play.core.tasks;

public interface OnCompleteListener<ResultT> {

  void onComplete(Task<ResultT> task);
}
