package app.background

import androidx.work.Logger
import androidx.work.impl.Processor

class StopWorkRunnable(
    val processor: Processor, val token: String, val isForeground: Boolean, val reason: Int
) : Runnable {
    override fun run() {
        // WorkManager 2.7.1's Processor looks the worker up by its work spec id under its own
        // lock and interrupts it; the stop reason is not passed on in that version.
        val stopped = if (isForeground) {
            processor.stopForegroundWork(token)
        } else {
            processor.stopWork(token)
        }
        Logger.get().debug("StopWorkRunnable", "StopWorkRunnable for $token; Processor.stopWork = $stopped")
    }
}
