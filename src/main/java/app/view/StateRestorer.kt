/*
 * Supplies a saved-state Bundle in one of two modes picked by constructor. Type 0 wraps an
 * activity and saves an empty bundle, while type 1 registers itself in the registry and saves its
 * collected class names under "classes_to_restore".
 */
package app.view

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity as ActivityDelegateHolder

import java.util.ArrayList
import java.util.LinkedHashSet

import androidx.savedstate.SavedStateRegistry as StateRegistry
import androidx.savedstate.SavedStateRegistry.SavedStateProvider as StateProvider

class StateRestorer : StateProvider {
    @JvmField
    val type: Int

    @JvmField
    val state: Any

    constructor(owner: ActivityDelegateHolder) {
        type = 0
        state = owner
    }

    constructor(registry: StateRegistry) {
        type = 1
        // LinkedHashSet keeps insertion order and drops duplicates, so the saved list has each
        // name once, in the order added.
        state = LinkedHashSet<String>()
        // Registering a second provider under the same key makes the registry throw.
        registry.registerSavedStateProvider("androidx.savedstate.Restarter", this)
    }

    @Suppress("UNCHECKED_CAST")
    override fun saveState(): Bundle =
        when (type) {
            0 -> {
                val bundle = Bundle()
                (state as ActivityDelegateHolder).getDelegate()
                bundle
            }
            else -> {
                val bundle = Bundle()
                bundle.putStringArrayList("classes_to_restore", ArrayList(state as Set<String>))
                bundle
            }
        }
}
