package app.anim;

import android.view.animation.Interpolator;

/**
 * Plays an animator backwards: input 0 gives 1 and input 1 gives 0.
 */
public final class ReverseInterpolator implements Interpolator {
    @Override
    public float getInterpolation(float input) {
        return Math.abs(1.0f - input);
    }
}
