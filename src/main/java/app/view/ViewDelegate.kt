/*
 * An abstract base that declares playback, input, stream-reading and view-clamping hooks for
 * subclasses to implement. Many hooks default to doing nothing, returning false or returning null,
 * so subclasses override only what they use. The alignment field only changes what toString
 * reports. The companion holds static helpers for lists, radix checks and character comparison.
 */
package app.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.KeyEvent
import android.view.View

import java.io.IOException
import java.net.URI
import java.util.ArrayList
import java.util.Collections

import kotlin.ranges.IntRange

import filter.NoteListFilterTarget
import model.DelegateState
import render.Renderer
import session.Session
import source.SourceRange
import source.SourceState
import text.StringUtils

abstract class ViewDelegate {
    // Variant selector; 2 makes toString() describe an alignment
    @JvmField
    var alignment: Int

    /**
     * Defaults alignment to 1, so toString falls back to the default form.
     */
    constructor() : this(1, 0)

    constructor(alignment: Int) {
        this.alignment = alignment
    }

    /**
     * The second argument is ignored.
     */
    constructor(alignment: Int, unused: Int) {
        this.alignment = alignment
    }

    /**
     * The owner is ignored and alignment becomes 12.
     */
    constructor(owner: Any?) : this(12, 0)

    abstract val count: Int
    abstract val label: String
    abstract val renderer: Renderer
    abstract val context: Context

    abstract fun isPlaying(): Boolean
    abstract fun isReady(): Boolean
    /**
     * These flags report false unless a subclass overrides them.
     */
    open fun isLive(): Boolean = false
    open fun isSeekable(): Boolean = false
    open fun isInteractive(): Boolean = false
    open fun isActive(): Boolean = false
    abstract fun setLooping(value: Boolean)
    abstract fun setShuffle(value: Boolean)
    abstract fun setEnabled(value: Boolean)
    abstract fun setMuted(value: Boolean)
    abstract fun setIcon(icon: Drawable)
    abstract fun setProgress(value: Int)
    abstract fun setTitle(title: CharSequence)
    abstract fun setVolume(value: Int)
    abstract fun start()
    abstract fun reset()
    abstract fun prepare()
    abstract fun release()
    open fun onSelect(value: Int) {}
    open fun onPositionChanged(position: Int) {}
    open fun onStart() {}
    open fun onStop() {}
    open fun onEnd() {}
    open fun onTimeUpdate(time: Long, value: Int) {}
    /**
     * By default no session is created and callers get null.
     */
    open fun onCreateSession(sessionToken: SessionToken): Session? =
        null

    abstract fun onKeyEvent(keyCode: Int, event: KeyEvent): Boolean
    open fun onKeyDown(event: KeyEvent): Boolean = false
    open fun setTime(value: Long) {}
    open fun onScroll(distanceX: Long, distanceY: Long, seekLimit: Int) {}
    open fun onBuffer(time: Long) {}
    open fun onFling(velocity: Long) {}
    open fun onSeek(time: Long) {}
    open fun onRestore(state: SourceState) {}

    abstract fun openConnection(uri: URI, range: SourceRange): NoteListFilterTarget

    @Throws(IOException::class)
    abstract fun read(buffer: ByteArray, offset: Int, length: Int): Int

    @Throws(IOException::class)
    abstract fun available(): Int

    abstract fun clampViewPositionVertical(
        child: View,
        top: Int,
        dy: Int
    ): Int

    abstract fun clampViewPositionHorizontal(
        child: View,
        left: Int
    ): Int

    /**
     * Returns delta unchanged and ignores offset, so no clamping happens unless a subclass
     * overrides this.
     */
    open fun clampDelta(
        delta: Int,
        offset: Int
    ): Int =
        delta

    open fun createState(): DelegateState =
        DelegateState()

    override fun toString(): String =
        when (alignment) {
            // For example, a label of "x" gives "Alignment:x".
            2 -> "Alignment:$label"
            else -> super.toString()
        }

    companion object {
        /**
         * Copies the elements into a new mutable list, so later changes do not touch the vararg
         * array; no arguments give an empty list.
         */
        @JvmStatic
        fun arrayListOf(vararg elements: Any?): ArrayList<Any?> =
            if (elements.isEmpty()) ArrayList() else ArrayList(elements.asList())

        @JvmStatic
        fun throwIndexOverflow() {
            // Always throws, so control never returns to the caller.
            throw ArithmeticException("Index overflow has happened.")
        }

        // Freezes the builder; an empty one yields the shared empty instance
        @JvmStatic
        fun build(builder: MutableList<*>): List<*> {
            // The caller gets a read-only view, or the shared empty list when nothing was added.
            return if (builder.size <= 0) emptyList<Any?>() else Collections.unmodifiableList(builder)
        }

        @JvmStatic
        fun checkRadix(radix: Int) {
            // Accepts radix 2 to 36 inclusive; for example, 1 or 37 throws an
            // IllegalArgumentException naming the radix and the range.
            if (!IntRange(2, 36).contains(radix)) {
                throw IllegalArgumentException(
                    StringUtils.joinToBuilder("radix ", radix, " was not in valid range ")
                        .append(IntRange(2, 36)).toString()
                )
            }
        }

        @JvmStatic
        fun charEquals(c: Char, other: Char, ignoreCase: Boolean): Boolean {
            // Identical chars match whether or not ignoreCase is set.
            if (c == other) {
                return true
            }
            if (!ignoreCase) {
                return false
            }
            // Compares the uppercase forms, then the lowercase of those, so pairs whose uppercase
            // forms differ but fold to the same lowercase still match; 'a' and 'A' both become 'A'
            // and return true.
            val upper = Character.toUpperCase(c)
            val otherUpper = Character.toUpperCase(other)
            return upper == otherUpper || Character.toLowerCase(upper) == Character.toLowerCase(otherUpper)
        }

        @JvmStatic
        fun lastIndex(list: List<*>): Int =
            list.size - 1

        @JvmStatic
        fun isWhitespace(c: Char): Boolean =
            Character.isWhitespace(c) || Character.isSpaceChar(c)

        @JvmStatic
        fun singletonListOf(element: Any?): List<Any?> =
            Collections.singletonList(element)

        @JvmStatic
        fun listOf(vararg elements: Any?): List<Any?> =
            if (elements.size > 0) elements.asList() else emptyList()
    }
}
