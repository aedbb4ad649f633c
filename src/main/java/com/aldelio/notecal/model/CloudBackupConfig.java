/*
 * Immutable snapshot of the cloud backup setting: whether it is on, the account name and any error
 * text.
 */
package com.aldelio.notecal.model;

import android.text.TextUtils;

public class CloudBackupConfig {

  private final boolean enabled;

  private final String account;

  private final String error;

  public CloudBackupConfig(boolean enabled, String account, String error) {
    this.enabled = enabled;
    this.account = account;
    this.error = error;
  }

  /**
   * @return the account
   */
  public String getAccount() {
    return account;
  }

  /**
   * @return the error
   */
  public String getError() {
    return error;
  }

  /**
   * @return the enabled
   */
  public boolean isEnabled() {
    return enabled;
  }

  /**
   * True only when error is neither null nor an empty string.
   */
  public boolean hasError() {
    return !TextUtils.isEmpty(this.error);
  }
}
