/*
 * Supplies the scheduler base class with the application-wide job manager, fetched from the
 * application singleton on every call.
 */
package com.aldelio.notecal.plugin.backup;

import com.birbit.android.jobqueue.i;
import com.aldelio.notecal.CalcNoteApplication;

public class GcmJobSchedulerService extends com.birbit.android.jobqueue.scheduling.c_2 {
  @Override
  protected final i a() {
    return CalcNoteApplication.getInstance().getJobManager();
  }
}
