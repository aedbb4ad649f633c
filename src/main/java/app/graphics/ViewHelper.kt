/*
 * Bridges Android view internals and crash reporting for the app. Instance methods reach hidden
 * View members through reflection, or through a separate transition-alpha API. They cache each
 * lookup in companion fields that every subclass instance shares, and they fall back to the public
 * alpha or do nothing when the platform lacks the member. The companion also walks view children
 * to check the listeners held in their tags, wraps a Context in the user's chosen locale, and
 * forwards exceptions and custom keys to Firebase Crashlytics. Each recordException call ends in
 * reportDeviceInfo, which loads the device fields once under a class lock and then sends them
 * again as custom keys.
 */
package app.graphics

import app.callbacks.ViewCallbacks
import app.callbacks.ViewChildrenBlock
import app.startup.AppPreferences
import app.startup.SettingKey
import app.support.ListenerSupport
import app.tag.ViewTagHolder
import app.util.CommonUtils
import app.util.TransitionAlphaApi
import app.work2.DebugInfo
import app.math.BigDecimalUtils
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.Signature
import android.content.res.Configuration
import android.graphics.Typeface
import android.os.Build
import android.os.LocaleList
import android.view.View
import com.aldelio.notecal.CalcNoteApplication
import com.aldelio.notecal.model.SupportedLanguage
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.values.AttributeKey
import app.values.RangeValue
import app.values.ValuePair
import java.lang.reflect.Constructor
import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.util.Locale

abstract class ViewHelper : ViewCallbacks {
    /**
     * Subclasses supply these comparison, reflection and typeface hooks; nothing in this class
     * calls them.
     */
    abstract fun isEqualValue(key: AttributeKey, first: Any?, second: Any?): Boolean

    abstract fun isEqualSpan(key: AttributeKey, first: RangeValue, second: RangeValue): Boolean

    abstract fun isEqualRange(key: AttributeKey, first: ValuePair, second: ValuePair): Boolean

    abstract fun recordTransition(expected: RangeValue, current: RangeValue)

    abstract fun reportThreadFailure(expected: RangeValue, current: Thread)

    abstract fun canAccessFields(type: Class<*>): Boolean

    abstract fun findConstructor(type: Class<*>): Constructor<*>

    abstract fun getFieldNames(type: Class<*>): Array<String>

    abstract fun findSetterMethod(type: Class<*>, field: Field): Method

    abstract fun setTypefaceStyle(
        targetValue: Typeface,
        newValue: Boolean,
    )

    abstract fun setFontWeight(newValue: Int)

    /**
     * Both lifecycle callbacks do nothing here; a subclass that needs them must override them.
     */
    override fun onStart() {
    }

    override fun onStop() {
    }

    open fun setViewFrame(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
    ) {
        // The hidden View.setFrame is looked up only once.
        if (!setFrameResolved) {
            // If the method is missing, setFrameMethod stays null but the resolved flag below is
            // still set, so the lookup is never retried and every later call does nothing.
            try {
                setFrameMethod =
                    View::class.java
                        .getDeclaredMethod(
                            "setFrame",
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType,
                        ).apply { isAccessible = true }
            } catch (_: NoSuchMethodException) {
            }
            setFrameResolved = true
        }
        setFrameMethod?.let { method ->
            try {
                // Access failures are dropped silently, but an exception thrown inside setFrame
                // itself is rethrown as a RuntimeException built around its cause.
                method.invoke(view, left, top, right, bottom)
            } catch (ignored: IllegalAccessException) {
            } catch (e: InvocationTargetException) {
                throw RuntimeException(e.cause)
            }
        }
    }

    open fun getTransitionAlpha(view: View): Float {
        // The first NoSuchMethodError clears the shared flag, so from then on every instance uses
        // the plain view alpha without trying the API again.
        if (transitionAlphaSupported) {
            try {
                return TransitionAlphaApi.getTransitionAlpha(view)
            } catch (ignored: NoSuchMethodError) {
                transitionAlphaSupported = false
            }
        }
        return view.alpha
    }

    open fun setTransitionAlpha(
        view: View,
        alpha: Float,
    ) {
        if (transitionAlphaSupported) {
            try {
                // Returning here keeps the plain alpha below from also being set after a
                // successful call.
                TransitionAlphaApi.setTransitionAlpha(view, alpha)
                return
            } catch (ignored: NoSuchMethodError) {
                transitionAlphaSupported = false
            }
        }
        view.alpha = alpha
    }

    open fun setVisibilityFlag(
        view: View,
        visibility: Int,
    ) {
        // The hidden View.mViewFlags field is looked up only once.
        if (!viewFlagsResolved) {
            // Same scheme as setViewFrame: a missing field stays null with the flag set, making
            // every later call a no-op.
            try {
                viewFlagsField =
                    View::class.java
                        .getDeclaredField("mViewFlags")
                        .apply { isAccessible = true }
            } catch (ignored: NoSuchFieldException) {
            }
            viewFlagsResolved = true
        }
        viewFlagsField?.let { field ->
            try {
                // Example: flags 0x1C and visibility 0x04 give 0x1C and -0x0D = 0x10, then 0x10 or
                // 0x04 = 0x14; Kotlin's infix and/or apply left to right.
                val viewFlags = field.getInt(view)
                // Replaces the visibility bits (0x0C) of the flags.
                field.setInt(view, viewFlags and -0x0D or visibility)
            } catch (ignored: IllegalAccessException) {
            }
        }
    }

    companion object {
        /**
         * Device details cached by reportDeviceInfo, where null, uninitialized or 0 means not yet
         * loaded. A 0 read back from preferences is therefore read again on the next report, and
         * the lateinit strings throw if they are read before being set.
         */
        @JvmStatic
        var installerPackage: String? = null

        @JvmStatic
        lateinit var language: String

        @JvmStatic
        lateinit var signature: String

        @JvmStatic
        var rooted: Boolean? = null

        @JvmStatic
        var previousVersion: Int = 0

        @JvmStatic
        var currentVersion: Int = 0

        /**
         * Sent as-is by reportDeviceInfo; both stay zero unless assigned.
         */
        @JvmStatic
        var fontScale: Float = 0.0f

        @JvmStatic
        var fontWeightAdjustment: Int = 0

        /**
         * Shared by every instance; once a NoSuchMethodError clears it, nothing in this class sets
         * it back to true.
         */
        @JvmStatic
        var transitionAlphaSupported: Boolean = true

        /**
         * Reflection caches for setViewFrame and setVisibilityFlag. The resolved flags tell "not
         * looked up yet" apart from "looked up and absent", since both leave the member null.
         */
        @JvmStatic
        var setFrameMethod: Method? = null

        @JvmStatic
        var setFrameResolved: Boolean = false

        @JvmStatic
        var viewFlagsField: Field? = null

        @JvmStatic
        var viewFlagsResolved: Boolean = false

        // Freezes the builder and hands back the shared empty set when nothing was added.
        @JvmStatic
        fun buildOrEmpty(builder: Set<*>): Set<*> {
            // A set with zero entries becomes emptySet(); any other set is returned as the same
            // object.
            return if (builder.size <= 0) emptySet<Any?>() else builder
        }

        @JvmStatic
        fun clearTagListeners(view: View) {
            // Iterates whatever the sequence built from ViewChildrenBlock yields; an element that
            // is not a View makes the cast throw.
            val views = buildSequence(ViewChildrenBlock(view, null))
            while (views.hasNext()) {
                val child = views.next() as View
                // A child with no holder under this tag id gets a fresh one stored on it, so every
                // visited view carries a holder after this call.
                var holder = child.getTag(2131296869) as ViewTagHolder?
                if (holder == null) {
                    holder = ViewTagHolder()
                    child.setTag(2131296869, holder)
                }
                val listeners = holder.listeners
                val lastIndex = listeners.lastIndex
                // Walks the listeners from last to first; an empty list has lastIndex -1, so the
                // loop body never runs.
                for (index in lastIndex downTo 0) {
                    ListenerSupport.checkListener(listeners[index])
                }
            }
        }

        @JvmStatic
        fun buildSequence(block: suspend SequenceScope<Any?>.() -> Unit): Iterator<Any?> {
            // The block runs lazily, advancing only as hasNext or next is called on the returned
            // iterator.
            return iterator(block)
        }

        @JvmStatic
        fun isUnsafeMethod(method: String): Boolean = method != "GET" && method != "HEAD"

        // Other names the callers use for recordException.
        @JvmStatic fun recordException2(e: Throwable) = recordException(e)
        /**
         * All four aliases behave exactly like recordException.
         */
        @JvmStatic fun logException(e: Throwable) = recordException(e)
        @JvmStatic fun handleException(e: Throwable) = recordException(e)
        @JvmStatic fun reportException(e: Throwable) = recordException(e)

        @JvmStatic
        fun recordException(e: Throwable) {
            try {
                // Any exception from Crashlytics is dropped, and the finally block runs
                // reportDeviceInfo after every call, whether or not the recording succeeded.
                FirebaseCrashlytics.getInstance().recordException(e)
            } catch (ignored: Exception) {
            } finally {
                reportDeviceInfo()
            }
        }

        @JvmStatic
        fun setCrashKeyInt(
            key: String,
            value: Int,
        ) {
            // Any exception from the Crashlytics call is swallowed, so a failed key never reaches
            // the caller; the String overload below works the same way.
            try {
                FirebaseCrashlytics.getInstance().setCustomKey(key, value)
            } catch (ignored: Exception) {
            }
        }

        @JvmStatic
        fun setCrashKeyString(
            key: String,
            value: String,
        ) {
            try {
                FirebaseCrashlytics.getInstance().setCustomKey(key, value)
            } catch (ignored: Exception) {
            }
        }

        @JvmStatic
        fun wrapWithLocale(base: Context): Context {
            var baseContext: Context = base
            // Reads the language setting from the package-named preferences file, falling back to
            // SYSTEM_DEFAULT when nothing is stored.
            val preferences: SharedPreferences =
                baseContext.getSharedPreferences(
                    baseContext.packageName + "_preferences",
                    0,
                )
            val preference: String? = preferences.getString("language", "SYSTEM_DEFAULT")
            val supportedLanguage: SupportedLanguage =
                try {
                    // A stored name that matches no SupportedLanguage constant, such as "XX", is
                    // overwritten with SYSTEM_DEFAULT, so the bad value is not parsed again.
                    SupportedLanguage.valueOf(preference!!)
                } catch (ignored: IllegalArgumentException) {
                    preferences.edit().putString("language", "SYSTEM_DEFAULT").apply()
                    SupportedLanguage.SYSTEM_DEFAULT
                }
            // A null locale means following the system: the current default list, or the default
            // locale on older versions, is used unchanged.
            var targetLocale: Locale? = supportedLanguage.locale
            val configuration: Configuration? = baseContext.resources.configuration
            if (configuration != null) {
                val overrideConfiguration = Configuration(configuration)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    val localeList: LocaleList
                    if (targetLocale == null) {
                        localeList = LocaleList.getDefault()
                    } else {
                        localeList = LocaleList(*arrayOf<Locale>(targetLocale))
                    }
                    // This also sets the process-wide default, so the choice affects later Locale
                    // lookups and not only the returned context.
                    LocaleList.setDefault(localeList)
                    overrideConfiguration.setLocales(localeList)
                } else {
                    if (targetLocale == null) {
                        targetLocale = Locale.getDefault()
                    }
                    Locale.setDefault(targetLocale)
                    overrideConfiguration.setLocale(targetLocale)
                }
                // The base context is replaced only when a configuration exists; otherwise the
                // original context is returned untouched.
                baseContext = baseContext.createConfigurationContext(overrideConfiguration)
            }

            return baseContext
        }

        @JvmStatic
        fun reportDeviceInfo() {
            try {
                val app: Context = CalcNoteApplication.getInstance()
                // Each field loads under the class lock only while it is still unset, so
                // concurrent reports fill it once.
                synchronized(ViewHelper::class.java) {
                    if (installerPackage == null) {
                        installerPackage = app.packageManager.getInstallerPackageName(app.packageName)
                    }
                    if (!::language.isInitialized) {
                        language = Locale.getDefault().displayLanguage
                    }
                    if (!::signature.isInitialized) {
                        val guessedSignature =
                            try {
                                // Anything other than exactly one signature, or any failure here,
                                // stores "Unknown", which is then kept for the rest of the
                                // process.
                                val packageInfo = app.packageManager.getPackageInfo(app.packageName, 64)
                                val signatures: Array<Signature> = packageInfo.signatures!!
                                if (signatures.size == 1) {
                                    BigDecimalUtils.encodeBytes(signatures[0].toByteArray())
                                } else {
                                    "Unknown"
                                }
                            } catch (ignored: Exception) {
                                "Unknown"
                            }
                        signature = guessedSignature
                    }
                    if (rooted == null) {
                        rooted = DebugInfo.isRooted()
                    }
                    if (previousVersion == 0) {
                        previousVersion = AppPreferences.getInt(SettingKey.PREVIOUS_VERSION)
                    }
                    if (currentVersion == 0) {
                        currentVersion = AppPreferences.getInt(SettingKey.CURRENT_VERSION)
                    }
                }
                // Keys are sent on every call, outside the lock. For example, previousVersion 41
                // and currentVersion 42 give AppVersion "41 -> 42". Any exception, from the
                // loading or from the sends, is dropped.
                FirebaseCrashlytics.getInstance().setCustomKey("Installer", installerPackage ?: "NULL")
                FirebaseCrashlytics.getInstance().setCustomKey("Language", language)
                FirebaseCrashlytics.getInstance().setCustomKey("Signature", signature)
                FirebaseCrashlytics.getInstance().setCustomKey("Rooted", rooted!!)
                FirebaseCrashlytics.getInstance().setCustomKey("FontScale", fontScale)
                FirebaseCrashlytics.getInstance().setCustomKey("FontWeightAdjustment", fontWeightAdjustment)
                FirebaseCrashlytics.getInstance().setCustomKey("AppVersion", previousVersion.toString() + " -> " + currentVersion)
            } catch (ignored: Exception) {
            }
        }
    }
}
