/*
 * Lets the file-based backup helper copy a database by wrapping the context so its files directory
 * resolves to the database's parent directory, where dbName is then found.
 */
package com.aldelio.notecal.backup;

import android.app.backup.FileBackupHelper;
import android.content.Context;
import android.content.ContextWrapper;

import java.io.File;

public class SQLiteBackupHelper extends FileBackupHelper {
  
  public SQLiteBackupHelper(Context context, final String dbName) {
    super(new ContextWrapper(context) {
      @Override
      public File getFilesDir() {
        return super.getDatabasePath(dbName).getParentFile();
      }
    }, dbName);
  }
}
