package com.aldelio.notecal.plugin.backup;

import app.graphics.ViewHelper;

import android.content.Context;

import androidx.work.Data;
import androidx.work.WorkerParameters;

import com.aldelio.notecal.model.CalculationNote;

public class DeleteJob extends AbstractJob
{
  public DeleteJob(Context context, WorkerParameters workerParams)
  {
    super(context, workerParams);
  }

  @Override
  public Result doWork()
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

      this.getProvider().updateRemoteNote(calcNote);
    }
    catch (Throwable exp)
    {
      ViewHelper.recordException2(exp);

      // A failed attempt keeps the input file. clearData runs only after success or the last
      // attempt, so each retry still finds it.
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
