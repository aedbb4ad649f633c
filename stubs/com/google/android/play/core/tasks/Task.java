// Stand-in for Play Core's Task (the store review/update service is not rebuilt): a finished task without a result.
package com.google.android.play.core.tasks;

public abstract class Task<ResultT> {
}
