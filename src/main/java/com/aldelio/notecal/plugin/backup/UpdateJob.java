package com.aldelio.notecal.plugin.backup;

import app.graphics.ViewHelper;

import android.content.Context;

import androidx.work.Data;
import androidx.work.WorkerParameters;

import com.aldelio.notecal.model.CalculationNote;

public class UpdateJob extends AbstractJob
{
  public UpdateJob(Context context, WorkerParameters workerParams)
  {
    super(context, workerParams);
  }

  @Override
  public Result doWork()
  {
    synchronized (SYNC)
    {
      // When disabled, the job reports success so it is not retried.
      if (!this.isEnabled())
      {
        return Result.success();
      }

      final Data inputData = this.getInputData();
      try
      {
        CalculationNote calcNote = JobManager.toCalculationNote(inputData);

        this.getProvider().replaceRemoteNote(calcNote);
      }
      catch (Throwable exp)
      {
        ViewHelper.recordException2(exp);

        // Retried until the attempt count passes RETRY_LIMIT. The input file is kept until an
        // attempt succeeds or the job gives up, since clearData runs only then.
        if (this.getRunAttemptCount() > RETRY_LIMIT)
        {
          clearData(inputData);
          return new Result.Failure();
        }
        else
        {
          return new Result.Retry();
        }
      }

      clearData(inputData);

      return Result.success();
    }
  }
}
