// Stand-in for Play Core's in-app update info (the store is not reachable here): no update is available.
package com.google.android.play.core.appupdate;

public class AppUpdateInfo {

  /** UpdateAvailability.UPDATE_NOT_AVAILABLE. */
  public int updateAvailability() {
    return 1;
  }

  public boolean isUpdateTypeAllowed(int appUpdateType) {
    return false;
  }
}
