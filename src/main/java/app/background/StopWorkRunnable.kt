package app.background

import T0.J_2
import T0.q_2
import T0.w_2
import androidx.work.v_2

class StopWorkRunnable(
    val processor: q_2, val token: w_2, val isForeground: Boolean, val reason: Int
) : Runnable {
    override fun run() {
        if (isForeground) {
            val processor = this.processor
            val token = this.token
            val reason = this.reason
            val id = token.a.a
            var wrapper: J_2?
            synchronized(processor.k) { wrapper = processor.b(id) }
            // The lookup ran while holding processor.k; this call runs after that lock is
            // released.
            q_2.e(wrapper, reason)
        } else {
            processor.l(token, reason)
        }
        v_2.a()
        v_2.b("StopWorkRunnable")
    }
}
