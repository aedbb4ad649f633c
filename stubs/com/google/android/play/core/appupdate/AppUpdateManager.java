// Stand-in for Play Core's in-app update manager (the store is not reachable here): no update flow is started.
package com.google.android.play.core.appupdate;

import android.app.Activity;
import android.content.IntentSender;

public interface AppUpdateManager {

  boolean startUpdateFlowForResult(AppUpdateInfo appUpdateInfo, int appUpdateType, Activity activity, int requestCode)
      throws IntentSender.SendIntentException;
}
