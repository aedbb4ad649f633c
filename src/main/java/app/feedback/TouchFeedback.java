package app.feedback;

import android.content.Context;

import app.haptic.Haptics;

/**
 * The key-press vibration of the numeric pad dialog.
 */
public final class TouchFeedback extends Haptics {

    public TouchFeedback(Context context) {
        super(context);
    }
}
