package tasks

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import update.UpdateTask

/** Starts a task as a coroutine in the given scope. */
object TaskLauncher {
    @JvmStatic
    fun launch(scope: CoroutineScope, task: UpdateTask): Job = scope.launch { task.run() }
}
