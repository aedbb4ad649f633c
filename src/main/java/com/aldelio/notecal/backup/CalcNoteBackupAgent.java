/*
 * Registers two backup helpers with the platform backup framework, one for the app's default
 * shared preferences file and one for the notes database, and runs every backup and restore under
 * one shared lock.
 */
package com.aldelio.notecal.backup;

import android.app.backup.BackupAgentHelper;
import android.app.backup.BackupDataInput;
import android.app.backup.BackupDataOutput;
import android.app.backup.SharedPreferencesBackupHelper;
import android.os.ParcelFileDescriptor;

import java.io.IOException;

public class CalcNoteBackupAgent extends BackupAgentHelper {

  private static final String PREFS_BACKUP_KEY = "prefs";

  private static final String DB_BACKUP_KEY = "dbs";

  /**
   * Static, so all agent instances share it and a backup and a restore are never run concurrently.
   */
  private static final Object LOCK = new Object();

  @Override
  public void onBackup(ParcelFileDescriptor oldState, BackupDataOutput data, ParcelFileDescriptor newState) throws IOException {
    synchronized (LOCK) {
      super.onBackup(oldState, data, newState);
    }
  }

  @Override
  public void onCreate() {
    // Package name plus _preferences is the file name the platform's default shared preferences
    // use.
    SharedPreferencesBackupHelper prefs = new SharedPreferencesBackupHelper(this, this.getApplicationContext().getPackageName() + "_preferences");
    addHelper(PREFS_BACKUP_KEY, prefs);
    SQLiteBackupHelper dbs = new SQLiteBackupHelper(this, "com.aldelio.notecal.db");
    // Each helper's key prefixes its entries, so restored data is routed back to the helper
    // registered under the same key.
    addHelper(DB_BACKUP_KEY, dbs);
  }

  @Override
  public void onRestore(BackupDataInput data, int appVersionCode, ParcelFileDescriptor newState) throws IOException {
    synchronized (LOCK) {
      super.onRestore(data, appVersionCode, newState);
    }
  }
}
