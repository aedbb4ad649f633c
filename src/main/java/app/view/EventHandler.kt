/*
 * A Handler whose behaviour is fixed by the integer kind chosen at construction, with owner
 * holding the object that kind acts on. Kind 0 forwards dialog button messages to the click
 * listener carried in msg.obj, passing the weakly held dialog, and dismisses on what 1. Kind 1
 * runs owner as a PendingAction, kind 2 binds a preference fragment's screen to its list, and any
 * other kind launches an UpdateTask in owner's coroutine scope on what 3. The owner must match its
 * kind, or the cast fails only when a message is handled.
 */
package app.view

import android.content.DialogInterface
import android.os.Handler
import android.os.Looper
import android.os.Message

import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceGroupAdapter
import androidx.preference.PreferenceScreen

import java.lang.ref.WeakReference

import kotlin.coroutines.CoroutineContext

import java.lang.Runnable as PendingAction
import scope.Scopes
import tasks.TaskLauncher
import update.UpdateTask

class EventHandler : Handler {
    @JvmField
    val kind: Int

    @JvmField
    val owner: Any?

    constructor(listener: DialogInterface) : super() {
        // Held weakly so the handler does not keep the dialog alive; once it is collected, onClick
        // receives null.
        owner = WeakReference(listener)
        kind = 0
    }

    /**
     * Uses the main looper; kind 3 is served by the else branch of handleMessage.
     */
    constructor(backgroundDispatcher: CoroutineContext) : super(Looper.getMainLooper()) {
        owner = backgroundDispatcher
        kind = 3
    }

    /**
     * The caller must pass an owner whose type fits the kind.
     */
    constructor(owner: Any?, looper: Looper, kind: Int) : super(looper) {
        this.owner = owner
        this.kind = kind
    }

    @Suppress("UNCHECKED_CAST")
    override fun handleMessage(msg: Message) {
        when (kind) {
            0 ->
                when (msg.what) {
                    DialogInterface.BUTTON_POSITIVE,
                    DialogInterface.BUTTON_NEUTRAL,
                    DialogInterface.BUTTON_NEGATIVE ->
                        (msg.obj as DialogInterface.OnClickListener)
                            .onClick((owner as WeakReference<DialogInterface>).get(), msg.what)

                    // Dismisses the dialog in msg.obj, not owner; any other what is dropped
                    // silently.
                    1 -> (msg.obj as DialogInterface).dismiss()
                }
            1 ->
                if (msg.what == 1) {
                    (owner as PendingAction).run()
                } else {
                    super.handleMessage(msg)
                }
            2 ->
                if (msg.what == 1) {
                    val fragment = owner as PreferenceFragmentCompat
                    val root: PreferenceScreen? = fragment.preferenceScreen
                    // With no screen set, nothing is attached.
                    if (root != null) {
                        fragment.listView.setAdapter(PreferenceGroupAdapter(root))
                        root.onAttached()
                    }
                }
            else -> {
                if (msg.what == 3) {
                    // A missing bundle or key yields an empty string.
                    val str = msg.data?.getString("SessionUpdateExtra") ?: ""
                    TaskLauncher.launch(Scopes.scopeOf(owner as CoroutineContext), UpdateTask(str, null))
                } else {
                    msg.toString()
                    super.handleMessage(msg)
                }
            }
        }
    }
}
