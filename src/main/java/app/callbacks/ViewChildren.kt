package app.callbacks

import android.view.View
import android.view.ViewGroup

/**
 * The view and every view below it, depth first, as a sequence block. The second argument is
 * the continuation slot of the original block class and is not used.
 */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun ViewChildrenBlock(view: View, unused: Any?): suspend SequenceScope<Any?>.() -> Unit = {
    yield(view)
    if (view is ViewGroup) {
        for (i in 0 until view.childCount) {
            yieldAll(iterator(ViewChildrenBlock(view.getChildAt(i), null)))
        }
    }
}
