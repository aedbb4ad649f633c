/*
 * Fold step joining context elements with commas; an empty accumulator takes the element alone, so
 * no leading separator appears.
 */
package app.coroutines

import kotlin.coroutines.CoroutineContext

/**
 * Generates a string description summarizing a [CoroutineContext].
 */
object ContextDescriber : Function2<String, CoroutineContext.Element, String> {
    override operator fun invoke(acc: String, element: CoroutineContext.Element): String {
        return if (acc.isEmpty()) element.toString() else acc + ", " + element
    }
}
