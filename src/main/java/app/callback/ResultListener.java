/*
 * Callback that receives a work spec together with its constraint state.
 */
package app.callback;

import app.work2.WorkSpec;

public interface ResultListener {
	void onResult(WorkSpec workSpec, ConstraintState constraintState);
}
