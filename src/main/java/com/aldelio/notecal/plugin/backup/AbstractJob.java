/*
 * Base for the backup workers. It shares a retry limit, a static lock, cleanup of the temporary
 * file named in the job input, and a check that the backup plugin is installed and configured
 * without error.
 */
package com.aldelio.notecal.plugin.backup;

import app.util.CommonUtils;

import app.graphics.ViewHelper;

import app.drive.DriveSyncClient;

import android.content.Context;
import android.net.Uri;

import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.aldelio.notecal.model.CloudBackupConfig;

import java.io.File;

abstract class AbstractJob extends Worker
{
  protected static final int RETRY_LIMIT = 12;

  /**
   * InsertJob, UpdateJob, DownloadJob and MigrateJob synchronize on this one static object, so
   * their doWork bodies run one at a time in this process.
   */
  static final Object SYNC = new Object();

  public AbstractJob(Context context, WorkerParameters workerParams)
  {
    super(context, workerParams);
  }

  public void clearData(Data inputData)
  {
    try
    {
      if (inputData.hasKeyWithValueOfType("formulas_file", String.class))
      {
        // The stored string is parsed as a URI and only its path part is used to locate the file.
        Uri localFileUrl = Uri.parse(inputData.getString("formulas_file"));

        File file = new File(localFileUrl.getPath());

        file.delete();
      }
    }
    catch (Exception exp)
    {
      // Errors are recorded and swallowed, so a failed cleanup never changes the job's result.
      ViewHelper.recordException2(exp);
    }
  }

  public DriveSyncClient getProvider()
  {
    return DriveSyncClient.getInstance();
  }

  public boolean isEnabled()
  {
    if (!CommonUtils.isPackageInstalled("com.aldelio.notecal.plugin.gdrive"))
    {
      return false;
    }
    else
    {
      CloudBackupConfig config = getProvider().getCloudBackupConfig();
      // A missing config, a disabled one, or one that reports an error each make the job a no-op
      // that still returns success.
      if (config == null || !config.isEnabled() || config.hasError())
      {
        return false;
      }
    }

    return true;
  }
}
