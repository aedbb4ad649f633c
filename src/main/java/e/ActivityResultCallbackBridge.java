package e;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

/** Bridge for AndroidX ActivityResultCallback: c receives the result as an e.ActivityResultBridge. */
public interface ActivityResultCallbackBridge extends ActivityResultCallback<ActivityResult> {

  void c(Object result);

  @Override
  default void onActivityResult(ActivityResult result) {
    c(new ActivityResultBridge(result));
  }
}
