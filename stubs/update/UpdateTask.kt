// Stand-in for the crash-reporting library's session update: there are no session subscribers in this build.
package update

/** Would tell the session subscribers about a new session id; with none, it only keeps the id. */
class UpdateTask(@JvmField val sessionId: String, @Suppress("UNUSED_PARAMETER") unused: Any?) {
    suspend fun run() {
    }
}
