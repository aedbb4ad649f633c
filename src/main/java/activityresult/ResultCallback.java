package activityresult;

import androidx.activity.result.ActivityResultCallback;

/**
 * Receives an activity result (AndroidX's ActivityResultCallback, untyped).
 */
public interface ResultCallback extends ActivityResultCallback {
}
