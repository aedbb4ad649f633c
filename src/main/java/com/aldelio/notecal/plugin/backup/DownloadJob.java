/*
 * Pulls notes changed remotely since the stored last sync time and applies them to the local
 * database while holding the shared SYNC lock. An empty remote note counts as a deletion: the
 * local row with the same external id is removed, and a revision is logged that diffs its old
 * formulas against empty text. A non-empty note is merged through dao.sync, and a revision is
 * logged only if a local copy existed before. The last sync time advances after each note. Any
 * throw ends the run with Failure, not Retry.
 */
package com.aldelio.notecal.plugin.backup;

import app.startup.SettingKey;
import app.startup.AppPreferences;

import note.db.CalculationNoteDao;
import note.db.ChangelogDao;

import app.util.CommonUtils;

import database.DatabaseHelper;

import app.graphics.ViewHelper;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteStatement;

import androidx.work.Data;
import androidx.work.WorkerParameters;

import com.aldelio.notecal.CalcNoteApplication;
import com.aldelio.notecal.model.CalculationNote;

import java.io.IOException;
import java.util.ArrayList;

public class DownloadJob extends AbstractJob
{
  public DownloadJob(Context context, WorkerParameters workerParams)
  {
    super(context, workerParams);
  }

  @Override
  public Result doWork()
  {
    synchronized (SYNC)
    {
      if (!this.isEnabled())
      {
        return Result.success();
      }

      final Data inputData = this.getInputData();
      try
      {
        // The key is read from the local preferences store if it is listed in LOCAL_KEYS, and from
        // the default store otherwise.
        long lastSyncTime = AppPreferences.LOCAL_KEYS.contains(SettingKey.LAST_SYNC_TIME)
            ? AppPreferences.getLong(AppPreferences.getLocalPreferences(), SettingKey.LAST_SYNC_TIME)
            : AppPreferences.getLong(AppPreferences.getDefaultPreferences(), SettingKey.LAST_SYNC_TIME);

        CalculationNoteDao dao = new CalculationNoteDao(DatabaseHelper.instance);

        // force_download falls back to false when the key is missing or its value is not a
        // Boolean.
        ArrayList<CalculationNote> notes = this.getProvider().getNotesModifiedSince(lastSyncTime, inputData.getKeyValueMap().get("force_download") instanceof Boolean ? (Boolean) inputData.getKeyValueMap().get("force_download") : false);

        for (CalculationNote consumeNote : notes)
        {
          if (consumeNote.isEmpty())
          {
            CalculationNote note = dao.findByExternalId(consumeNote.getExternalId());
            // An empty remote note with no local match changes nothing here; only the sync time
            // below may move.
            if (note != null)
            {
              String externalId = consumeNote.getExternalId();
              SQLiteStatement statement = dao.helper.getWritableDatabase()
                  .compileStatement("DELETE FROM calculation_note WHERE external_id = ?");
              try
              {
                statement.bindString(1, externalId);
                statement.executeUpdateDelete();
              }
              finally
              {
                CommonUtils.closeQuietly(statement);
              }

              try
              {
                // Diffing against "" records the whole old content as removed. A null patch means
                // no revision is appended.
                byte[] diffPatch = CommonUtils.encodeDiffPatch(CommonUtils.diffFormulas(note.getFormulas(), ""));
                if (diffPatch != null)
                {
                  ChangelogDao changelogDao = new ChangelogDao(DatabaseHelper.instance);

                  // The note passed here is the local copy just deleted, and the true flag marks
                  // this revision as a deletion. Updates below pass false.
                  changelogDao.appendRevision(note, true, diffPatch);

                  changelogDao.trimRevisions(note.getExternalId());
                }
              }
              catch (IOException exp)
              {
                ViewHelper.recordException2(exp);
              }
            }
          }
          else
          {
            // The local copy is fetched before dao.sync so the diff compares the pre-sync formulas
            // with the incoming ones.
            CalculationNote note = dao.findByExternalId(consumeNote.getExternalId());

            dao.sync(consumeNote);

            if (note != null)
            {
              try
              {
                byte[] diffPatch = CommonUtils.encodeDiffPatch(CommonUtils.diffFormulas(note.getFormulas(), consumeNote.getFormulas()));
                if (diffPatch != null)
                {
                  ChangelogDao changelogDao = new ChangelogDao(DatabaseHelper.instance);

                  changelogDao.appendRevision(consumeNote, false, diffPatch);

                  changelogDao.trimRevisions(consumeNote.getExternalId());
                }
              }
              catch (IOException exp)
              {
                ViewHelper.recordException2(exp);
              }
            }
          }

          if (consumeNote.getModifiedTimeInGoogleDrive() != null)
          {
            // Because the time is saved per note, a throw partway through keeps the time of the
            // last note handled before it.
            AppPreferences.setLong(SettingKey.LAST_SYNC_TIME, consumeNote.getModifiedTimeInGoogleDrive());
          }
        }

        // The broadcast is sent only while the calculation activity is flagged as resumed.
        if (CalcNoteApplication.getInstance().calcActivityResumed)
        {
          Intent intent = new Intent("com.example.notecal.FILE_CHANGED_IN_BACKGROUND");
          androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
        }
      }
      catch (Throwable exp)
      {
        ViewHelper.recordException2(exp);

        return new Result.Failure();
      }

      return Result.success();
    }
  }
}
