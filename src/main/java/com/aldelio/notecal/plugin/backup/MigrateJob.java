/*
 * Uploads each note that findUnbackedUp returns, then marks it as backed up. Notes without an
 * external id first get a random UUID, which is stored in the database. The migrated flag is set
 * once all notes are done. Everything runs while holding the shared SYNC lock.
 */
package com.aldelio.notecal.plugin.backup;

import app.startup.SettingKey;
import app.startup.AppPreferences;

import note.db.CalculationNoteDao;

import app.util.CommonUtils;

import app.graphics.ViewHelper;

import android.content.Context;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import androidx.work.WorkerParameters;

import com.aldelio.notecal.model.CalculationNote;

import java.util.ArrayList;
import java.util.UUID;

import database.DatabaseHelper;

public class MigrateJob extends AbstractJob
{
  public MigrateJob(Context context, WorkerParameters workerParams)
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

      try
      {
        CalculationNoteDao dao = new CalculationNoteDao(DatabaseHelper.instance);

        ArrayList<CalculationNote> notes = dao.findUnbackedUp();
        for (CalculationNote note : notes)
        {
          // The UUID is written to the row before the upload, so the remote note and the local row
          // carry the same external id. If the upload then fails, the row already holds that id.
          if (TextUtils.isEmpty(note.getExternalId()))
          {
            String uid = UUID.randomUUID().toString();
            note.setExternalId(uid);

            long noteId = note.getId();
            SQLiteStatement statement = dao.helper.getWritableDatabase()
                .compileStatement("UPDATE calculation_note SET external_id=? WHERE _id = ?");
            try
            {
              statement.bindString(1, uid);
              statement.bindLong(2, noteId);
              statement.executeUpdateDelete();
            }
            finally
            {
              CommonUtils.closeQuietly(statement);
            }
          }

          // backedup is set to 1 only after insertRemoteNote returns. If the upload throws, that
          // note's row stays unmarked and the loop stops.
          this.getProvider().insertRemoteNote(note);

          long noteId = note.getId();
          SQLiteStatement statement = dao.helper.getWritableDatabase()
              .compileStatement("UPDATE calculation_note SET backedup=1 WHERE _id = ?");
          try
          {
            statement.bindLong(1, noteId);
            statement.executeUpdateDelete();
          }
          finally
          {
            CommonUtils.closeQuietly(statement);
          }
        }

        // This runs only when every note in the list has been uploaded and marked. Any exception
        // skips it and returns Failure.
        AppPreferences.setBoolean(SettingKey.PLUGIN_MIGRATED, true);
      }
      catch (Throwable exp)
      {
        ViewHelper.recordException2(exp);

        // Unlike the insert and update jobs, this job returns Failure right away and does not
        // retry.
        return new Result.Failure();
      }

      return Result.success();
    }
  }
}
