package compat;

import android.util.SparseArray;

/**
 * A stepper's per-step state: the validation error of each step, by step position.
 */
public final class StepStateHolder {
    public final SparseArray values = new SparseArray();
}
