/*
 * Gathers static helpers in the companion of an abstract class whose subclasses supply stream,
 * typeface and future callbacks. Menu layouts are kept as JSON arrays in preferences. The save
 * methods write entries in display order, and the load methods restore that order, append enum
 * values the data lacks, and on any failure remove the key and rebuild. evaluateLines passes each
 * note line to LineExpression, records it in the ExecutionContext and feeds a summarizer for the
 * total. Other helpers branch on API level, fall back to reflection cached behind Loaded flags, or
 * update AtomicLong request counts by compare-and-set, where Long.MAX_VALUE means unbounded.
 */
package app.compat

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.ContentResolver
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.VectorDrawable
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Process
import android.os.StrictMode
import android.text.InputType
import android.text.TextDirectionHeuristic
import android.text.TextDirectionHeuristics
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.PasswordTransformationMethod
import android.util.LongSparseArray
import android.util.Pair
import android.util.TypedValue
import android.view.ActionMode
import android.view.View
import android.widget.Button
import android.widget.CompoundButton
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.annotation.DrawableRes
import androidx.annotation.Px
import androidx.annotation.StyleRes
import androidx.fragment.app.CalculationException
import app.calc.render.NumberType as CalculationMode
import app.calc.render.ExpressionResults as CalculationResult
import app.calc.render.Expression as LineExpression
import calc.DecimalResult
import calc.DoubleResult
import callbacks.TypefaceRunnable
import androidx.core.graphics.ColorUtils as ColorMath
import com.aldelio.notecal.CalcNoteApplication
import com.aldelio.notecal.engine.ExecutionContext
import com.aldelio.notecal.engine.utils.MathUtils
import com.aldelio.notecal.model.FontType
import com.aldelio.notecal.model.RoundingMode
import com.stepstone.stepper.StepperLayout
import androidx.core.content.ContextCompat as ColorAccess
import androidx.core.content.ContextCompat as DrawableAccess
import coroutinesupport.UndeliveredCallback
import decorators.NavigationDecorator
import app.state3.Dispatcher
import drawables.DrawableTools
import fonts.FontFailureRunnable
import futures.ListenerNode
import futures.PendingFuture
import futures.WaitNode
import com.google.gson.JsonArray as ArrayNode
import com.google.gson.JsonObject as ObjectNode
import com.google.gson.JsonParser as JsonText
import app.util.CommonUtils as JsonValues
import app.menu.MenuItemEntry as MainMenuItem
import app.menu.MainMenuAction as MainMenuType
import app.startup.SettingKey as PreferenceKey
import app.startup.AppPreferences as PreferenceStore
import java.util.concurrent.Callable as SchedulerCallable
import io.reactivex.internal.functions.ObjectHelper as ObjectChecks
import io.reactivex.functions.Consumer as ErrorConsumer
import io.reactivex.exceptions.MissingBackpressureException as BackpressureMissingException
import io.reactivex.exceptions.OnErrorNotImplementedException as ErrorNotImplementedException
import io.reactivex.exceptions.CompositeException as MultipleErrorsException
import io.reactivex.exceptions.UndeliverableException as UndeliveredErrorException
import io.reactivex.Scheduler
import io.reactivex.internal.util.ExceptionHelper as ExceptionWrapper
import shared.WorkRecord
import shared.WorkRecordId
import adapter.ToolbarAction as SideMenuAction
import adapter.ListItem as SideMenuEntry
import adapter.ActionItem as SideMenuItem
import sparsecompat.SparseArrayAccess
import streams.SharedState
import streams.Subscriber
import streams.SubscriberSource
import app.calc.NumericResult as Summarizer
import app.math.BigDecimalUtils as SummarizerFactory
import tasks.WorkQueue
import tasks.WorkRunner
import tasks.WorkTask
import textcompat.TextMetricsParams
import theme.AttrResolver
import androidx.core.graphics.drawable.DrawableCompat as DrawableTint
import androidx.lifecycle.LifecycleOwner as TreeOwner
import androidx.core.widget.CompoundButtonCompat as CompoundButtonAccess
import android.icu.text.DecimalFormatSymbols as DecimalSymbolsAccess
import widgetcompat.SelectionCallbackWrapper
import widgetcompat.TextViewApi23
import widgetcompat.TextViewApi28
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.Field
import java.math.BigDecimal
import java.math.MathContext
import java.nio.MappedByteBuffer
import java.nio.channels.FileChannel
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicLong
import java.util.logging.Logger
import kotlin.coroutines.CoroutineContext
import kotlin.math.abs
import kotlin.math.pow

abstract class CompatUtils {
    abstract fun createSubscriber(source: SubscriberSource): Subscriber
    abstract fun onFrameChanged(i: Int)
    abstract fun onTypefaceApplied(typeface: Typeface)
    abstract fun onSubscriptionChanged(subscriptions: WaitNode, subscription: WaitNode)
    abstract fun onRunOn(subscription: WaitNode, runnable: Thread)
    /**
     * Runs nothing itself: a FontFailureRunnable built from this instance, i and 0 is queued on
     * the main looper, so it runs later on the UI thread whichever thread calls this.
     */
    fun postToMainThread(i: Int) {
        Handler(Looper.getMainLooper()).post(FontFailureRunnable(this, i, 0))
    }
    /**
     * Same main-looper hand-off as postToMainThread, with a TypefaceRunnable carrying this
     * instance and the typeface.
     */
    fun postTypefaceToMainThread(typeface: Typeface) {
        Handler(Looper.getMainLooper()).post(TypefaceRunnable(2, this, typeface))
    }
    abstract fun compareAsDoubles(
        p0: PendingFuture,
        p1: ListenerNode?,
        p2: ListenerNode?,
    ): Boolean

    abstract fun compareAsObjects(
        p0: PendingFuture,
        p1: Any?,
        p2: Any?,
    ): Boolean

    abstract fun compareAsItems(
        p0: PendingFuture,
        p1: WaitNode?,
        p2: WaitNode?,
    ): Boolean

    companion object {
        @JvmField
        @Volatile
        var sharedCache: SharedState? = null
        @JvmField
        var mTextField: Field? = null
        @JvmField
        var mTextFieldLoaded: Boolean = false
        /**
         * Cached mButtonDrawable field for getButtonDrawable below API 23. It is null both before
         * the first lookup and after a failed one, and buttonDrawableFieldLoaded tells the two
         * apart.
         */
        @JvmField
        var buttonDrawableField: Field? = null
        @JvmField
        var unthemedEntriesField: Field? = null
        @JvmField
        var unthemedEntriesFieldLoaded: Boolean = false
        /**
         * Set once the class lookup has been tried, so a missing ThemedResourceCache class is not
         * searched for again on each clearThemedResourceCache call.
         */
        @JvmField
        var themedResourceCacheClassLoaded: Boolean = false
        @JvmField
        var themedResourceCacheClass: Class<*>? = null
        @JvmField
        var buttonDrawableFieldLoaded: Boolean = false
        @JvmField
        var mStateField: Field? = null
        @JvmField
        var mStateFieldLoaded: Boolean = false
        /** Scratch array for colour-space conversion, one per thread. */
        @JvmField
        val colorTempArray: ThreadLocal<DoubleArray> = ThreadLocal()
        /**
         * reportError reads this once into a local, so a concurrent reassignment cannot change
         * which handler a single report goes to. While it is null, reports go straight to the
         * thread's uncaught-exception handler.
         */
        @JvmField
        @Volatile
        var errorHandler: ErrorConsumer<in Throwable>? = null
        const val defaultFlags: Int = 0

        /**
         * Builds the main menu from the JSON array under MAIN_MENUS, keeping the saved order and
         * visibility. It then appends every MainMenuType the saved data does not name, with its
         * isShowDefault visibility, so entries missing from the stored list still show up.
         */
        @JvmStatic
        fun loadMainMenuItems(): List<MainMenuItem> {
            val mainMenuList: MutableList<MainMenuItem> =
                ArrayList()

            // main_menus が未生成 → デフォルトで全部作る
            val custom: String? = PreferenceStore.getString(PreferenceKey.MAIN_MENUS)
            // With nothing stored, the list holds every MainMenuType in enum order, each visible
            // as its isShowDefault says.
            if (TextUtils.isEmpty(custom)) {
                for (menu: MainMenuType in MainMenuType.values()) {
                    mainMenuList.add(
                        MainMenuItem(
                            menu,
                            menu.isShowDefault
                        )
                    )
                }
            } else {
                // Any failure inside this try ends in the outer catch below, from text that is not
                // a JSON array to an element that is not an object.
                try {
                    // JSON → 配列
                    val savedMenus: ArrayNode =
                        JsonText.parseString(custom).asJsonArray
                    val usedMenuIds: MutableSet<MainMenuType?> =
                        HashSet<MainMenuType?>()

                    // 保存順に復元
                    for (i in 0..<savedMenus.size()) {
                        val menuItem: ObjectNode =
                            savedMenus.get(i).asJsonObject

                        // a1 stays null when menu or enabled is missing or has the wrong type, or
                        // when the name matches no MainMenuType. The inner catch swallows that,
                        // the !! below then throws, and the outer catch resets the whole stored
                        // list, not just this entry.
                        var a1: MainMenuItem? = null
                        try {
                            val menuId: String = menuItem.get("menu").asString

                            val enabled: Boolean = menuItem.get("enabled").asBoolean

                            a1 =
                                MainMenuItem(
                                    MainMenuType.valueOf(menuId),
                                    enabled
                                )
                        } catch (ignored: Exception) {
                            // 無視
                        }
                        // A name saved twice is added twice; the set only keeps the later loop
                        // from adding it a third time.
                        mainMenuList.add(a1!!)
                        usedMenuIds.add(a1.item)
                    }
                    // 新しく追加された menu を後ろに追加
                    for (menu: MainMenuType in MainMenuType.values()) {
                        // Example: saved [B, A] while the enum declares A, B, C gives B, A, then C
                        // with its default visibility.
                        if (!usedMenuIds.contains(menu)) {
                            mainMenuList.add(
                                MainMenuItem(
                                    menu,
                                    menu.isShowDefault
                                )
                            )
                        }
                    }
                } catch (e: Exception) {
                    // Drop the unreadable setting and rebuild from defaults.
                    PreferenceStore.remove(PreferenceKey.MAIN_MENUS)
                    // The retry reads the store again after the removal, so it rebuilds from
                    // whatever the key holds now.
                    return loadMainMenuItems()
                }
            }
            return mainMenuList
        }

        /**
         * Writes the list in its given order as a JSON array of {menu, enabled} objects, the shape
         * loadMainMenuItems reads back. An empty list stores "[]", which the loader reads as no
         * saved entries and then fills with every MainMenuType at its default.
         */
        @JvmStatic
        fun saveMainMenuItems(mainMenuList: List<MainMenuItem>) {
            // 表示順のまま全部保存
            val result = ArrayNode()
            for (item in mainMenuList) {
                val obj: ObjectNode = ObjectNode()
                // name is the enum constant name, which valueOf in loadMainMenuItems maps back.
                // Stored data holding a name no constant has makes the load fail and reset.
                obj.addProperty("menu", item.item.name)
                obj.addProperty("enabled", item.visible)

                result.add(obj)
            }
            val resultString: String = result.toString()
            PreferenceStore.putString(PreferenceKey.MAIN_MENUS, resultString)
        }

        /**
         * Side-menu counterpart of loadMainMenuItems. It restores action and visible from
         * SIDE_MENU_DEFINITIONS in saved order, appends actions not yet saved, and then drops the
         * tutorial entry when the app hides it.
         */
        @JvmStatic
        fun loadSideMenuItems(): List<SideMenuEntry> {
            val sideMenuList: ArrayList<SideMenuEntry> =
                ArrayList()

            // side_menu_definitions が未生成 → 全部デフォルトで作る
            val custom: String? = PreferenceStore.getString(PreferenceKey.SIDE_MENU_DEFINITIONS)

            if (TextUtils.isEmpty(custom)) {
                // Default entries are built with SideMenuItem(action) alone, so their enabled
                // state is whatever that constructor sets.
                for (action: SideMenuAction in SideMenuAction.values()) {
                    sideMenuList.add(
                        SideMenuItem(action)
                    )
                }
            } else {
                try {
                    // JSON → 配列
                    val savedMenuItems: ArrayNode =
                        JsonText.parseString(custom).asJsonArray
                    // Starts as every SideMenuAction and loses one occurrence per restored entry,
                    // so what remains afterwards is exactly the actions the saved data never
                    // named.
                    val usedActions: MutableList<SideMenuAction> =
                        ArrayList<SideMenuAction>(
                            listOf<SideMenuAction>(*SideMenuAction.values())
                        )

                    // 保存順に復元
                    for (i in 0..<savedMenuItems.size()) {
                        val menuItem: ObjectNode =
                            savedMenuItems.get(i).asJsonObject
                        // A missing action key makes the !! throw, and an unknown name makes
                        // valueOf throw. Either one reaches the outer catch and clears the stored
                        // definitions.
                        val action: SideMenuAction =
                            SideMenuAction.valueOf(
                                JsonValues.getStringOrNull(menuItem, "action")!!
                            )
                        val isVisible: Boolean = JsonValues.getBooleanOrDefault(menuItem, "visible", false)!!

                        val menu: SideMenuItem = SideMenuItem(action)
                        // Restored entries take their visibility from the stored flag, with false
                        // passed as the fallback when the key is absent.
                        menu.enabled = isVisible
                        sideMenuList.add(menu)
                        // Only the first match is removed, so an action saved twice appears twice
                        // in sideMenuList.
                        usedActions.remove(menu.action)
                    }

                    // 新しく追加された action を後ろに追加
                    if (usedActions.isNotEmpty()) {
                        // Actions missing from the saved data go to the end in enum order, with
                        // the state SideMenuItem gives them.
                        for (action: SideMenuAction in usedActions) {
                            sideMenuList.add(SideMenuItem(action))
                        }
                    }
                } catch (e: Exception) {
                    // Drop the unreadable setting and rebuild from defaults.
                    PreferenceStore.remove(PreferenceKey.SIDE_MENU_DEFINITIONS)
                    // Same reset-and-retry as loadMainMenuItems; the retried list also passes
                    // through filterTutorialItems.
                    return loadSideMenuItems()
                }
            }

            // Filtering touches only the returned list; the stored JSON keeps the tutorial entry.
            return filterTutorialItems(sideMenuList)
        }

        @JvmStatic
        fun filterTutorialItems(list: ArrayList<SideMenuEntry>): List<SideMenuEntry> {
            if (!CalcNoteApplication.getInstance().isTutorialHidden()) {
                return list
            }
            val filtered: ArrayList<SideMenuEntry> = ArrayList()
            for (entry: SideMenuEntry in list) {
                // Entry type 2 is a side menu action item.
                if (entry.type == 2) {
                    // The cast relies on every type-2 entry being a SideMenuItem; any other class
                    // reporting type 2 would throw ClassCastException here.
                    val item: SideMenuItem = entry as SideMenuItem
                    if (item.action == SideMenuAction.TUTORIAL) {
                        continue
                    }
                }
                filtered.add(entry)
            }
            return filtered
        }

        /**
         * Weights blue by 0.114, green by 0.587 and red by 0.299 into a 0–255 brightness, turns
         * that into a whole percent and calls anything below 50 dark. Alpha is ignored. Example:
         * opaque pure red gives 255 × 0.299 = 76.2, which is 29 percent, so dark; white gives 100
         * percent, so light.
         */
        @JvmStatic
        fun isColorDark(color: Int): Boolean {
            val brightness: Double =
                (color and 0xff) * 0.114 +
                        ((color shr 8 and 0xff) * 0.587 +
                                (color shr 16 and 0xff) * 0.299)
            // toInt truncates, so 49.9 percent becomes 49 and still counts as dark.
            val percent = (brightness / 2.55).toInt()
            return percent < 50
        }

        /**
         * Scales the alpha of topColor by floatAlpha and composites it over bottomColor.
         */
        @JvmStatic
        fun blendColorWithAlpha(
            bottomColor: Int,
            floatAlpha: Float,
            topColor: Int,
        ): Int {
            // bottom holds topColor, not bottomColor, with its alpha multiplied by floatAlpha and
            // rounded; compositeColors then lays it over bottomColor. Example: an opaque top with
            // floatAlpha 0.5 gets alpha round(127.5) = 128 before compositing.
            val bottom = ColorMath.setAlphaComponent(
                topColor,
                Math.round(
                    Color.alpha(topColor) *
                            floatAlpha
                )
            )
            return ColorMath.compositeColors(
                bottom,
                bottomColor
            )
        }

        /**
         * Returns a BitmapDrawable's own bitmap as is and draws a VectorDrawable into a new
         * ARGB_8888 bitmap of its intrinsic size. Any other drawable type throws
         * IllegalArgumentException, and so does a null result from getDrawable.
         */
        @JvmStatic
        fun loadBitmapResource(context: Context, @DrawableRes resourceId: Int): Bitmap? {
            val drawable: Drawable? =
                DrawableAccess.getDrawable(
                    context, resourceId
                )
            if (drawable is BitmapDrawable) {
                return (drawable as BitmapDrawable).bitmap
            } else if (drawable is VectorDrawable) {
                val bitmap: Bitmap =
                    Bitmap.createBitmap(
                        (drawable as VectorDrawable).intrinsicWidth,
                        (drawable as VectorDrawable).intrinsicHeight,
                        Bitmap.Config.ARGB_8888
                    )
                // The bounds must cover the canvas before draw; a freshly loaded drawable has
                // empty bounds and would draw nothing.
                val canvas: Canvas = Canvas(bitmap)
                (drawable as VectorDrawable).setBounds(
                    0,
                    0,
                    canvas.width,
                    canvas.height
                )
                (drawable as VectorDrawable).draw(canvas)
                return bitmap
            } else {
                throw IllegalArgumentException("Unsupported drawable type")
            }
        }

        /**
         * Applies one ColorStateList to the text colour and, through tintDrawable, to all four
         * relative compound drawables (start, top, end, bottom). Each drawable is set back in its
         * own slot, and null slots stay null.
         */
        @JvmStatic
        fun tintButton(button: Button, tintList: ColorStateList?) {
            button.setTextColor(tintList)
            val compoundDrawables: Array<Drawable?> =
                button.compoundDrawablesRelative
            // setCompoundDrawablesRelative draws each drawable at its existing bounds, which is
            // why tintDrawable fills in bounds from the intrinsic size when they are empty.
            button.setCompoundDrawablesRelative(
                tintDrawable(
                    compoundDrawables[0],
                    tintList
                ),
                tintDrawable(
                    compoundDrawables[1],
                    tintList
                ),
                tintDrawable(
                    compoundDrawables[2],
                    tintList
                ),
                tintDrawable(
                    compoundDrawables[3],
                    tintList
                )
            )
        }

        /**
         * Returns null for null. Otherwise it returns a wrapped, mutated copy tinted with tintList
         * and given the original bounds, or the intrinsic size when those bounds are empty.
         */
        @JvmStatic
        fun tintDrawable(drawable: Drawable?, tintList: ColorStateList?): Drawable? {
            var result: Drawable? = drawable
            if (drawable != null) {
                val wrapped: Drawable = DrawableTools.wrap(drawable)
                val bounds: Rect = wrapped.bounds
                result = DrawableTools.mutateCopy(wrapped)
                // Empty here means a zero right or bottom edge, as on a drawable that has never
                // been given bounds.
                if (bounds.right == 0 || bounds.bottom == 0) {
                    // Without an intrinsic size the bounds cannot be filled in.
                    if (result.intrinsicHeight == -1 || result.intrinsicWidth == -1) {
                        // In this case the copy is wrapped again and returned before the tint and
                        // bounds below are applied.
                        result = DrawableTools.wrap(result)
                        return result
                    }
                    bounds.right = result.intrinsicWidth
                    bounds.bottom = result.intrinsicHeight
                }
                DrawableTint.setTintList(result, tintList)
                result.setBounds(bounds)
            }
            return result
        }

        /**
         * From API 23 the compat call reads the drawable directly. Older versions read
         * CompoundButton's private mButtonDrawable through reflection and return null whenever
         * that lookup or read fails.
         */
        @JvmStatic
        fun getButtonDrawable(button: CompoundButton): Drawable? {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return CompoundButtonAccess.getButtonDrawable(button)
            }
            // The lookup runs at most once; the flag is set even after a failure, so later calls
            // go straight to the null check.
            if (!buttonDrawableFieldLoaded) {
                try {
                    buttonDrawableField = CompoundButton::class.java.getDeclaredField("mButtonDrawable")
                    buttonDrawableField?.setAccessible(true)
                } catch (e: NoSuchFieldException) {
                    // Failed to find mButtonDrawable field.
                }
                buttonDrawableFieldLoaded = true
            }
            val field: Field? = buttonDrawableField
            if (field != null) {
                try {
                    return field.get(
                        button
                    ) as Drawable?
                } catch (e: IllegalAccessException) {
                    // Failed to retrieve mButtonDrawable field.
                    buttonDrawableField = null
                    // The cached field is dropped, so every later call below API 23 returns null
                    // without trying the read again.
                    return null
                }
            }
            return null
        }

        /**
         * Empties the mUnthemedEntries LongSparseArray of the given ThemedResourceCache instance,
         * found through reflection. It returns silently when the class, the field or the read is
         * unavailable.
         */
        @JvmStatic
        fun clearThemedResourceCache(themedResourceCache: Any?) {
            if (!themedResourceCacheClassLoaded) {
                try {
                    themedResourceCacheClass = Class.forName("android.content.res.ThemedResourceCache")
                } catch (e: ClassNotFoundException) {
                    // Failed to retrieve ThemedResourceCache class.
                }
                themedResourceCacheClassLoaded = true
            }
            if (themedResourceCacheClass == null) {
                return
            }

            // The field lookup is cached behind its own flag like the class lookup above, so a
            // failure is paid for only once.
            if (!unthemedEntriesFieldLoaded) {
                try {
                    unthemedEntriesField = themedResourceCacheClass!!.getDeclaredField("mUnthemedEntries")
                    unthemedEntriesField?.setAccessible(true)
                } catch (e: NoSuchFieldException) {
                    // Failed to retrieve mUnthemedEntries field.
                }
                unthemedEntriesFieldLoaded = true
            }
            val field: Field? = unthemedEntriesField
            if (field == null) {
                return
            }
            val entries: LongSparseArray<*>? = try {
                field[themedResourceCache] as LongSparseArray<*>?
            } catch (e: IllegalAccessException) {
                return
            }
            // A null array means there is nothing to clear.
            if (entries != null) {
                SparseArrayAccess.clear(entries)
            }
        }

        /**
         * Resolves colorAttr in the context's theme. A value that points at a resource is looked
         * up as a colour resource through the context; otherwise data holds the literal colour.
         * fallbackColor is used only when AttrResolver.resolve returns null.
         */
        @JvmStatic
        fun resolveColorAttr(context: Context, @AttrRes colorAttr: Int, fallbackColor: Int): Int {
            val value: TypedValue? =
                AttrResolver.resolve(
                    context,
                    colorAttr
                )
            var colorValue: Int? = null
            if (value != null) {
                colorValue = if (value.resourceId != 0) {
                    ColorAccess.getColor(
                        context, value.resourceId
                    )
                } else {
                    value.data
                }
            }
            return if (colorValue != null) colorValue else fallbackColor
        }

        /**
         * Same resource-or-literal rule as resolveColorAttr, but without a fallback: resolution
         * goes through resolveOrThrow, which is given the view class's canonical name.
         */
        @JvmStatic
        fun resolveViewAttr(view: View, @AttrRes colorAttr: Int): Int {
            val context: Context = view.context
            val value: TypedValue =
                AttrResolver.resolveOrThrow(
                    colorAttr,
                    view.context, view.javaClass.canonicalName
                )
            return if (value.resourceId != 0) {
                ColorAccess.getColor(
                    context, value.resourceId
                )
            } else {
                value.data
            }
        }

        /**
         * Returns the pair (total including percent, the part the percent adds), or null when
         * MathUtils.isInfinite reports base as infinite. Example: base 1000, percent 8, scale 0
         * and HALF_UP give 1000 × 1.08 = 1080, so (1080, 80).
         */
        @JvmStatic
        fun splitIncludingPercent(
            base: BigDecimal,
            percent: BigDecimal,
            roundingMode: RoundingMode,
            scale: Int,
        ): Pair<BigDecimal?, BigDecimal?>? {
            if (MathUtils.isInfinite(base)) {
                return null
            }
            val divider: BigDecimal =
                MathUtils.BIG_DECIMAL_100
            // Dividing by 100 always terminates, so this divide needs no MathContext and cannot
            // throw for a non-terminating quotient.
            val total: BigDecimal =
                base.multiply(
                    percent.add(divider).divide(
                        divider
                    )
                )
            val minor: BigDecimal = BigDecimal.ZERO
            var major: BigDecimal = total
            // Only the four listed modes round major to scale; any other RoundingMode leaves the
            // exact product at whatever scale the multiplication produced.
            when (roundingMode) {
                RoundingMode.HALF_UP -> major = major.setScale(
                    scale,
                    java.math.RoundingMode.HALF_UP
                )

                RoundingMode.UP -> major = major.setScale(
                    scale,
                    java.math.RoundingMode.UP
                )

                RoundingMode.DOWN -> major = major.setScale(
                    scale,
                    java.math.RoundingMode.DOWN
                )

                RoundingMode.HALF_EVEN -> major = major.setScale(
                    scale,
                    java.math.RoundingMode.HALF_EVEN
                )

                else -> {}
            }
            // The added part is the rounded total minus base truncated to scale. Example: base
            // 999.5, percent 10, scale 0, HALF_UP: the total 1099.45 rounds to 1099, base
            // truncates to 999, so the added part is 100.
            val v: BigDecimal =
                major.subtract(
                    base.setScale(
                        scale,
                        java.math.RoundingMode.DOWN
                    )
                )
            return Pair<BigDecimal?, BigDecimal?>(
                major, v
            )
        }

        /**
         * Splits a total that already includes percent into (amount before the percent, the
         * percent part), or returns null for an infinite base. Example: base 100, percent 8, scale
         * 0, HALF_UP: 100.0 / 1.08 is kept as 92.59 at four digits and then rounds to 93, leaving
         * 7.
         */
        @JvmStatic
        fun splitExcludingPercent(
            base: BigDecimal,
            percent: BigDecimal,
            roundingMode: RoundingMode,
            scale: Int,
        ): Pair<BigDecimal?, BigDecimal?>? {
            if (MathUtils.isInfinite(base)) {
                return null
            }
            // Working one digit beyond scale keeps a digit for the final rounding; base digits
            // past that are cut off, not rounded.
            val js: BigDecimal =
                base.setScale(
                    scale + 1,
                    java.math.RoundingMode.DOWN
                )
            // The division rounds against the requested direction.
            var tmpRounding: RoundingMode =
                RoundingMode.HALF_UP
            // Only UP and DOWN are swapped; every other requested mode, HALF_EVEN included, works
            // with HALF_UP here. Example with base 100, percent 8, scale 0 and UP requested: the
            // quotient 92.59 becomes takeoff 92, rounded down, and the part 7.41 becomes 8,
            // rounded up.
            if (roundingMode == RoundingMode.UP) {
                tmpRounding = RoundingMode.DOWN
            } else if (roundingMode == RoundingMode.DOWN) {
                tmpRounding = RoundingMode.UP
            }
            // Precision is the digit count of js plus scale. Example: js 100.0 has precision 4, so
            // with scale 0 both divisions keep 4 significant digits, rounded with tmpRounding's
            // mode.
            val mathContext: MathContext =
                MathContext(
                    js.precision() +
                            scale, tmpRounding.mode
                )
            val divider: BigDecimal =
                MathUtils.BIG_DECIMAL_100
            val percentRate: BigDecimal =
                percent.add(divider).divide(
                    divider, mathContext
                )
            var takeoff: BigDecimal =
                js.divide(
                    percentRate, mathContext
                )
            // diff is taken before either value is rounded, and each is then rounded on its own,
            // so their sum can differ from js by one unit at scale. Example: base 11, percent 100,
            // scale 0 gives 5.5 and 5.5, and both round up to 6.
            var diff: BigDecimal? = js.subtract(takeoff)
            // The branch follows tmpRounding, not the requested mode. A requested DOWN therefore
            // lands in the UP branch, where takeoff rounds up and the part rounds down.
            when (tmpRounding) {
                RoundingMode.HALF_UP -> {
                    takeoff = takeoff.setScale(
                        scale,
                        java.math.RoundingMode.HALF_UP
                    )
                    diff = diff!!.setScale(scale, java.math.RoundingMode.HALF_UP)
                }

                RoundingMode.UP -> {
                    takeoff = takeoff.setScale(
                        scale,
                        java.math.RoundingMode.UP
                    )
                    diff = diff!!.setScale(scale, java.math.RoundingMode.DOWN)
                }

                RoundingMode.DOWN -> {
                    takeoff = takeoff.setScale(
                        scale,
                        java.math.RoundingMode.DOWN
                    )
                    diff = diff!!.setScale(scale, java.math.RoundingMode.UP)
                }

                RoundingMode.HALF_EVEN -> {
                    takeoff = takeoff.setScale(
                        scale,
                        java.math.RoundingMode.DOWN
                    )
                    diff = diff!!.setScale(scale, java.math.RoundingMode.HALF_EVEN)
                }

                else -> {}
            }
            return Pair<BigDecimal?, BigDecimal?>(
                takeoff, diff
            )
        }

        /**
         * From API 31, a fontWeightAdjustment above 1 in the current configuration picks the
         * type's bold typeface. Below that, or on older versions, the regular typeface is used.
         */
        @JvmStatic
        fun applyFontType(context: Context, paint: TextPaint, type: FontType) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (context.resources.configuration.fontWeightAdjustment > 1) {
                    paint.typeface = type.boldTypeface
                } else {
                    paint.typeface = type.typeface
                }
            } else {
                paint.typeface = type.typeface
            }
        }

        /**
         * Forwards to evaluateLines unchanged.
         */
        @JvmStatic
        fun evaluateNoteLines(context: ExecutionContext, text: String): CalculationResult = evaluateLines(context, text)

        /**
         * Evaluates a note one line at a time. The text is split on line feeds, so every line,
         * empty ones included, yields exactly one entry in lines, expressions and values. Example:
         * "1+1", an empty line and "3" give three entries with nulls in the middle one, and a
         * trailing line feed adds a final empty entry. The DOUBLE mode fills a DoubleResult and
         * every other mode a DecimalResult, with the same steps.
         */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun evaluateLines(context: ExecutionContext, text: String): CalculationResult {
            if (context.calculationMode == CalculationMode.DOUBLE) {
                // The casts below assume result.lines, expressions and values are mutable lists at
                // run time; adding to any other kind of list would throw.
                val result = DoubleResult(5)
                val summarizer: Summarizer = SummarizerFactory.createSummarizer(context.summarizerType, context)
                val lines: List<String> = text.split("\n")
                var lineNumber = 1
                for (i in lines.indices) {
                    val line: String = lines[i]
                    // An empty line is stored with a null expression and value and is still
                    // reported to the context, but it never reaches the summarizer.
                    if (TextUtils.isEmpty(line)) {
                        (result.lines as MutableList<Any?>).add(line)
                        (result.expressions as MutableList<Any?>).add(null)
                        (result.values as MutableList<Any?>).add(null)
                        context.setResult(lineNumber, line, null as Double?)
                    } else {
                        var expression: LineExpression? = null
                        var value: Double? = null
                        try {
                            // The expression gets i + 1, which always equals lineNumber, the
                            // number the context receives in setResult and calculateSubtotal.
                            expression = LineExpression(i + 1, line, context)
                            // A range expression takes its value from context.calculateSubtotal
                            // for this line number, asked only after every earlier line has gone
                            // through setResult, instead of evaluating its own text.
                            value = if (expression.isRangeExpression()) {
                                context.calculateSubtotal(lineNumber).toDoubleValue()
                            } else {
                                expression.evaluateDouble()
                            }
                            // NaN is stored as null, so an undefined result shows no value and the
                            // summarizer receives null for it.
                            if (value != null && value.isNaN()) {
                                value = null
                            }
                            // total becomes zero only once a line evaluates without throwing;
                            // after the loop it is replaced by the summarizer's result in every
                            // case.
                            if ((result.total as Double?) == null) {
                                result.total = 0.0
                            }
                            // Range, assignment and comment lines are kept out of the summary, so
                            // subtotals and definitions are not counted again. isVolatile is
                            // passed along with each value.
                            if (!expression.isRangeExpression() && !expression.isAssignment() && !expression.isCommentLine()) {
                                summarizer.addValue(value, expression.isVolatile())
                            }
                        } catch (e: Exception) {
                            // A line that fails to evaluate is recorded with what was computed so far.
                        } finally {
                            (result.lines as MutableList<Any?>).add(line)
                            (result.expressions as MutableList<Any?>).add(expression)
                            (result.values as MutableList<Any?>).add(value)
                            // Runs in finally, so a line whose parse or evaluation threw is still
                            // recorded. Its expression is null if the constructor failed and its
                            // value is null if evaluation failed, and positions in the three lists
                            // stay aligned with the text.
                            context.setResult(lineNumber, line, value)
                        }
                    }
                    lineNumber++
                }
                // The DOUBLE path reads doubleResult; the decimal path below uses computeStatistic
                // instead.
                result.total = summarizer.doubleResult
                return result
            }
            // Decimal path: the same sequence as above with BigDecimal values, MathUtils.isNan in
            // place of isNaN, and BigDecimal.ZERO as the starting total.
            val result = DecimalResult(5)
            val summarizer: Summarizer = SummarizerFactory.createSummarizer(context.summarizerType, context)
            val lines: List<String> = text.split("\n")
            var lineNumber = 1
            for (i in lines.indices) {
                val line: String = lines[i]
                if (TextUtils.isEmpty(line)) {
                    (result.lines as MutableList<Any?>).add(line)
                    (result.expressions as MutableList<Any?>).add(null)
                    (result.values as MutableList<Any?>).add(null)
                    context.setResult(lineNumber, line, null as BigDecimal?)
                } else {
                    var expression: LineExpression? = null
                    var decimal: BigDecimal? = null
                    try {
                        expression = LineExpression(i + 1, line, context)
                        decimal = if (expression.isRangeExpression()) {
                            context.calculateSubtotal(lineNumber).toDecimalValue()
                        } else {
                            expression.evaluateDecimal()
                        }
                        if (MathUtils.isNan(decimal)) {
                            decimal = null
                        }
                        if ((result.total as BigDecimal?) == null) {
                            result.total = BigDecimal.ZERO
                        }
                        if (!expression.isRangeExpression() && !expression.isAssignment() && !expression.isCommentLine()) {
                            summarizer.addValue(decimal, expression.isVolatile())
                        }
                    } catch (e: Exception) {
                        // A line that fails to evaluate is recorded with what was computed so far.
                    } finally {
                        (result.lines as MutableList<Any?>).add(line)
                        (result.expressions as MutableList<Any?>).add(expression)
                        (result.values as MutableList<Any?>).add(decimal)
                        context.setResult(lineNumber, line, decimal)
                    }
                }
                lineNumber++
            }
            result.total = summarizer.computeStatistic()
            return result
        }

        /**
         * From API 28 the platform's own text metrics parameters are wrapped. Earlier versions
         * rebuild them from a copy of the paint, the break and hyphenation settings (left at 0
         * below API 23), and a text direction heuristic derived from the view.
         */
        @JvmStatic
        fun createTextParams(textView: TextView): TextMetricsParams {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                return TextMetricsParams(TextViewApi28.getTextMetricsParams(textView))
            }
            // The copy keeps later changes to the returned params from reaching the view's paint.
            val textPaint: TextPaint =
                TextPaint(textView.paint)
            var breakStrategy: Int = 0
            var hyphenationFrequency: Int = 0
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                breakStrategy = TextViewApi23.getBreakStrategy(textView)
                hyphenationFrequency = TextViewApi23.getHyphenationFrequency(textView)
            }
            var textDir: TextDirectionHeuristic =
                TextDirectionHeuristics.FIRSTSTRONG_LTR
            // Password fields always measure left to right, whatever the view's direction
            // settings.
            if (textView.transformationMethod is PasswordTransformationMethod) {
                textDir = TextDirectionHeuristics.LTR
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && (textView.inputType and InputType.TYPE_MASK_CLASS) == InputType.TYPE_CLASS_PHONE) {
                val digits: String = TextViewApi28.getDigitStrings(
                    DecimalSymbolsAccess.getInstance(textView.textLocale)
                )[0]
                val firstCodepoint: Int = digits.codePointAt(0)
                val digitDirection: Byte =
                    Character.getDirectionality(firstCodepoint)
                textDir = when (digitDirection) {
                    Character.DIRECTIONALITY_RIGHT_TO_LEFT,
                    Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC,
                        -> {
                        TextDirectionHeuristics.RTL
                    }

                    else -> {
                        TextDirectionHeuristics.LTR
                    }
                }
            } else {
                // The layout direction matters only for text direction values not matched below,
                // such as inherit. For those, an RTL layout switches the default to
                // FIRSTSTRONG_RTL.
                var defaultIsRtl: Boolean = false
                defaultIsRtl = textView.layoutDirection == View.LAYOUT_DIRECTION_RTL
                when (textView.textDirection) {
                    View.TEXT_DIRECTION_ANY_RTL -> textDir =
                        TextDirectionHeuristics.ANYRTL_LTR

                    View.TEXT_DIRECTION_LTR -> textDir =
                        TextDirectionHeuristics.LTR

                    View.TEXT_DIRECTION_RTL -> textDir =
                        TextDirectionHeuristics.RTL

                    View.TEXT_DIRECTION_LOCALE -> textDir =
                        TextDirectionHeuristics.LOCALE

                    // FIRST_STRONG_LTR keeps the FIRSTSTRONG_LTR default set above.
                    View.TEXT_DIRECTION_FIRST_STRONG_LTR,
                        -> {
                    }

                    View.TEXT_DIRECTION_FIRST_STRONG_RTL -> textDir =
                        TextDirectionHeuristics.FIRSTSTRONG_RTL

                    else -> if (defaultIsRtl) textDir =
                        TextDirectionHeuristics.FIRSTSTRONG_RTL
                }
            }
            return TextMetricsParams(
                textPaint,
                textDir,
                breakStrategy,
                hyphenationFrequency
            )
        }

        /**
         * Runs the handler for an element that was not delivered and folds any failure into one
         * exception. With no existing exception, or when the failure is the existing one's cause,
         * a new CalculationException wrapping it is returned. Otherwise the failure is added as
         * suppressed to the existing exception, so passing the returned value into the next call
         * collects later failures on it.
         */
        @JvmStatic
        fun callUndeliveredElement(
            onUndeliveredElement: Function1<Any?, Unit>,
            element: Any?,
            undeliveredElementException: CalculationException?,
        ): CalculationException? {
            try {
                onUndeliveredElement.invoke(element)
            } catch (ex: Throwable) {
                // Start a new exception unless there is one to attach this failure to.
                if (undeliveredElementException == null ||
                    undeliveredElementException.cause ===
                    ex
                ) {
                    return CalculationException(
                        11,
                        "Exception in undelivered element handler for $element", ex
                    )
                } else {
                    undeliveredElementException.addSuppressed(ex)
                }
            }
            // When the handler succeeds, the argument comes back unchanged, null included.
            return undeliveredElementException
        }

        /**
         * API 23 added setTextAppearance(int); older versions need the deprecated form that also
         * takes a context.
         */
        @JvmStatic
        fun setTextAppearanceCompat(textView: TextView, @StyleRes mTextAppearanceAttr: Int) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                textView.setTextAppearance(mTextAppearanceAttr)
            } else {
                @Suppress("DEPRECATION")
                textView.setTextAppearance(textView.context, mTextAppearanceAttr)
            }
        }

        @JvmStatic
        fun createOperatorSubscriber(
            onNext: Function1<Any?, Unit>,
            onError: Any?,
            context: CoroutineContext,
        ): UndeliveredCallback {
            return UndeliveredCallback(
                onNext,
                onError,
                context, 2
            )
        }

        /**
         * Finds a cursor column by its plain name, then by the name in backticks, and then, on API
         * 25 and below, by a name qualified with a prefix. If none match, it throws
         * IllegalArgumentException listing the cursor's columns.
         */
        @JvmStatic
        fun columnIndexOfCause(
            receiver: Cursor,
            name: String,
        ): Int {
            var index: Int = receiver.getColumnIndex(name)
            if (index >= 0) return index
            index = receiver.getColumnIndex("`$name`")
            if (index >= 0) return index

            // Older platforms may report columns qualified with a table prefix.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1 && !name.isEmpty()) {
                val columnNames: Array<String> =
                    receiver.columnNames

                val components: String = "." + name
                val componentsAlt: String = ".$name`"
                var found: Int = -1

                for (fi in columnNames.indices) {
                    val currentName: String = columnNames[fi]
                    // The length check needs at least one character before the dot. Example: for
                    // name id, t.id matches by its .id ending, and `t.id` matches by its opening
                    // backtick and its .id` ending.
                    if (currentName.length >= name.length + 2 &&
                        (currentName.endsWith(
                            components
                        ) || currentName[0] == '`' && currentName.endsWith(
                            componentsAlt
                        ))
                    ) {
                        found = fi
                        break
                    }
                }
                if (found >= 0) return found
            }

            // Reading the column names again for the message is guarded, so a failure there prints
            // unknown instead of replacing this exception.
            throw IllegalArgumentException(
                "column '$name' does not exist. Available columns: ${
                    try {
                        receiver.columnNames.joinToString()
                    } catch (e: Exception) {
                        "unknown"
                    }
                }"
            )
        }

        @JvmStatic
        fun setViewTag(view: View, owner: TreeOwner?) {
            view.setTag(
                2131297147,
                owner
            )
        }

        /**
         * A transform wins over every type check. Null and CharSequence values go through
         * append(CharSequence), so null becomes the text null; a Char is appended as a character,
         * and anything else uses toString.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun appendElement(
            receiver: StringBuilder,
            element: Any?,
            transform: Function1<Any?, CharSequence>?,
        ) {
            when {
                transform != null -> receiver.append(transform(element))
                element == null || element is CharSequence -> receiver.append(element as CharSequence?)
                element is Char -> receiver.append(element)
                else -> receiver.append(element.toString())
            }
        }

        /**
         * Formats a nanosecond count in µs, ms or s, whichever keeps the number under 1000 after
         * rounding, right-aligned to six characters.
         */
        @JvmStatic
        fun formatDuration(unanos: Long): String {
            // Rounds to the nearest whole unit, away from zero.
            val withRounding: String = when {
                // The thresholds sit at 999.5 of the smaller unit, so a value that would round to
                // 1000 moves to the next unit: 999_499 ns is 999 µs, but 999_500 ns is 1 ms.
                // Negative values subtract the half unit before the truncating division, so -1_500
                // ns gives -2 µs, and zero gives 0 µs.
                unanos <= -999_500_000L -> "${(unanos - 500_000_000L) / 1_000_000_000L} s "
                unanos <= -999_500L -> "${(unanos - 500_000L) / 1_000_000L} ms"
                unanos <= 0L -> "${(unanos - 500L) / 1_000L} \u00b5s"
                unanos < 999_500L -> "${(unanos + 500L) / 1_000L} \u00b5s"
                unanos < 999_500_000L -> "${(unanos + 500_000L) / 1_000_000L} ms"
                else -> "${(unanos + 500_000_000L) / 1_000_000_000L} s "
            }

            // The seconds unit is written as "s " so every unit text is two characters wide and
            // the padding lines the numbers up. Example: 1_500_000 ns gives "2 ms", padded to "  2
            // ms".
            return String.format("%6s", withRounding)
        }

        /**
         * Removes the smallest indent shared by the non-blank lines and drops the first and last
         * line when they are blank. Example: a blank line, "  a", "    b" and another blank line
         * become "a" and "  b" joined by a line feed.
         */
        @JvmStatic
        fun trimIndentText(receiver: String): String {
            val lines: List<String> = receiver.lines()
            // Blank lines are left out of the minimum, so an empty line between indented ones does
            // not force the indent down to zero.
            val minCommonIndent: Int = lines
                .filter { !it.isBlank() }
                .map { line ->
                    val firstNonWhitespace: Int = line.indexOfFirst { !it.isWhitespace() }
                    if (firstNonWhitespace == -1) line.length else firstNonWhitespace
                }
                .minOrNull() ?: 0
            val lastIndex: Int = lines.lastIndex
            return lines.mapIndexedNotNull { index: Int, line: String ->
                if ((index == 0 || index == lastIndex) && line.isBlank()) {
                    null
                } else {
                    if (minCommonIndent < 0) {
                        throw IllegalArgumentException("Requested character count $minCommonIndent is less than zero.")
                    }
                    // minOf keeps substring in range for blank lines shorter than the common
                    // indent, and those lines become empty.
                    line.substring(minOf(minCommonIndent, line.length))
                }
            }.joinTo(StringBuilder(receiver.length), "\n").toString()
        }

        /**
         * Strips a fixed | margin. In each line whose first non-whitespace character is |,
         * everything up to and including that character is removed. Other lines stay as they are,
         * and blank first and last lines are dropped. Example: "   |x" becomes "x", while "y"
         * stays "y".
         */
        @JvmStatic
        fun trimMarginText(receiver: String): String {
            val marginPrefix: String = "|"
            if (marginPrefix.isBlank()) {
                throw IllegalArgumentException("marginPrefix must be non-blank string.")
            }
            val lines: List<String> = receiver.lines()
            val lastIndex: Int = lines.lastIndex
            return lines.mapIndexedNotNull { index: Int, line: String ->
                if ((index == 0 || index == lastIndex) && line.isBlank()) {
                    null
                } else {
                    val firstNonPrefixIndex: Int = line.indexOfFirst { !it.isWhitespace() }
                    val trimmed: String? =
                        if (firstNonPrefixIndex != -1 && line.startsWith(marginPrefix, firstNonPrefixIndex)) {
                            // The + 1 is the length of the one-character prefix.
                            line.substring(firstNonPrefixIndex + 1)
                        } else {
                            null
                        }
                    trimmed ?: line
                }
            }.joinTo(StringBuilder(receiver.length), "\n").toString()
        }

        /**
         * On API 26 and above, hands back the original callback held by a
         * SelectionCallbackWrapper; anything else, null included, is returned as is.
         */
        @JvmStatic
        fun unwrapSelectionCallback(callback: ActionMode.Callback?): ActionMode.Callback? {
            return if (callback is SelectionCallbackWrapper && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                callback.wrappedCallback
            } else {
                callback
            }
        }

        @JvmStatic
        fun wrapSelectionCallback(callback: ActionMode.Callback?, textView: TextView): ActionMode.Callback? {
            val sdk: Int = Build.VERSION.SDK_INT
            // Wrapping happens only on API 26 and 27, never twice and never for null; on all other
            // versions the callback passes through.
            if (sdk >= Build.VERSION_CODES.O && sdk <= Build.VERSION_CODES.O_MR1 && callback !is SelectionCallbackWrapper && callback != null) {
                return SelectionCallbackWrapper(callback, textView)
            }
            return callback
        }

        // Other names the callers use.
        @JvmStatic fun onError(error: Throwable?) = reportError(error)
        @JvmStatic fun saveToolbarItems(items: List<MainMenuItem>) = saveMainMenuItems(items)

        /**
         * Reports an error that cannot be delivered. A null error becomes a NullPointerException,
         * the listed exception types pass through as they are, and anything else is wrapped in
         * UndeliverableException. The error goes to errorHandler when one is set. When there is
         * none, or the handler throws, the error is printed and passed to the current thread's
         * uncaught-exception handler.
         */
        @JvmStatic
        fun reportError(error: Throwable?) {
            val handler: ErrorConsumer<in Throwable>? = errorHandler
            val e: Throwable = if (error == null) {
                NullPointerException("onError called with null. Null values are generally not allowed in 2.x operators and sources.")
            } else if (error !is ErrorNotImplementedException && error !is BackpressureMissingException &&
                error !is IllegalStateException && error !is NullPointerException &&
                error !is IllegalArgumentException && error !is MultipleErrorsException
            ) {
                // RxJava's UndeliverableException writes the same "could not be delivered" message.
                UndeliveredErrorException(error)
            } else {
                error
            }
            if (handler != null) {
                try {
                    handler.accept(e)
                    return
                } catch (e1: Throwable) {
                    // When the handler itself throws, its failure goes to the uncaught-exception
                    // handler first; control then falls through and reports the original error the
                    // same way.
                    e1.printStackTrace()
                    val thread: Thread = Thread.currentThread()
                    thread.uncaughtExceptionHandler.uncaughtException(thread, e1)
                }
            }
            e.printStackTrace()
            val thread: Thread = Thread.currentThread()
            thread.uncaughtExceptionHandler.uncaughtException(thread, e)
        }

        /**
         * Makes the set last as long as its longest child by adding an empty ValueAnimator whose
         * duration is the largest child duration plus start delay. Example: a 300 ms child with a
         * 100 ms delay and a 350 ms child with none give 400 ms.
         */
        @JvmStatic
        fun playAllTogether(set: AnimatorSet, list: ArrayList<Animator>) {
            val size: Int = list.size
            var totalDuration: Long = 0L
            for (i in 0 until size) {
                val animator: Animator = list[i]
                val startDelay: Long = animator.startDelay
                totalDuration = Math.max(totalDuration, animator.duration + startDelay)
            }
            // An empty animator keeps the set running for the longest child.
            val animator: Animator = ValueAnimator.ofInt(0, 0)
            animator.duration = totalDuration
            // The filler is inserted at index 0 of the caller's list, which is changed in place;
            // an empty list gets a 0 ms filler.
            list.add(0, animator)
            set.playTogether(list)
        }

        /**
         * Takes produced items off the outstanding request count in a compare-and-set loop, and
         * retries when another thread changed the count in between.
         */
        @JvmStatic
        fun subtractProduced(requested: AtomicLong, produced: Long) {
            while (true) {
                val current: Long = requested.get()
                // Long.MAX_VALUE marks an unbounded request and is never decreased.
                if (current == Long.MAX_VALUE) {
                    return
                }
                var update: Long = current - produced
                // Producing more than was requested is reported through reportError, and the count
                // is clamped to zero. Example: requested 5 and produced 7 report -2 and store 0.
                if (update < 0L) {
                    reportError(IllegalStateException("More produced than requested: $update"))
                    update = 0L
                }
                if (requested.compareAndSet(current, update)) {
                    return
                }
            }
        }

        /**
         * Builds a fixed pool of one thread fewer than the available cores, held between 2 and 4.
         * Example: 8 cores give min(7, 4) = 4, and 2 cores give max(2, 1) = 2.
         */
        @JvmStatic
        fun createThreadPool(forTasks: Boolean): ExecutorService {
            val count = java.util.concurrent.atomic.AtomicInteger(0)
            // Threads are named with the WM.task- or androidx.work- prefix plus a counter that
            // starts at 1; each pool has its own counter.
            val factory = java.util.concurrent.ThreadFactory { r -> Thread(r, (if (forTasks) "WM.task-" else "androidx.work-") + count.incrementAndGet()) }
            val service: ExecutorService = Executors.newFixedThreadPool(
                Math.max(2, Math.min(Runtime.getRuntime().availableProcessors() - 1, 4)),
                factory
            )
            return service
        }

        /**
         * Reverses the array in place and returns the same array; null returns null. Example: [a,
         * b, c] swaps a and c and leaves b in the middle.
         */
        @JvmStatic
        fun reverseArray(array: Array<Any?>?): Array<Any?>? {
            if (array == null) {
                return null
            }
            val length: Int = array.size
            var start: Int = Math.max(0, 0)
            var end: Int = Math.min(array.size, length) - 1
            // Swap from both ends toward the middle.
            while (end > start) {
                val tmp: Any? = array[end]
                array[end] = array[start]
                array[start] = tmp
                end--
                start++
            }
            return array
        }

        /**
         * Calls the callable once and returns its Scheduler. A null result fails the
         * requireNonNull check, and that failure or any other goes through
         * ExceptionHelper.wrapOrThrow, which rethrows errors and runtime exceptions and wraps
         * checked ones in a RuntimeException.
         */
        @JvmStatic
        fun initScheduler(callable: SchedulerCallable<Scheduler>): Scheduler {
            try {
                val result: Any? = callable.call()
                ObjectChecks.requireNonNull(result, "Scheduler Callable result can't be null")
                return result as Scheduler
            } catch (e: Throwable) {
                throw ExceptionWrapper.wrapOrThrow(e)
            }
        }

        /**
         * Raises the bottom padding so the last baseline sits expectedDistance above the bottom
         * edge. The distance is measured to the font's bottom when font padding is included and to
         * its descent otherwise. Example: expected 20 with a descent of 6 sets bottom padding 14.
         * When the font already reaches that far, the padding is left alone.
         */
        @JvmStatic
        fun setFontPaddingBottom(textView: TextView, @Px expectedDistance: Int) {
            checkNonNegative(expectedDistance)
            val fm: Paint.FontMetricsInt =
                textView.paint.fontMetricsInt
            val actualDistance: Int = if (textView.includeFontPadding) fm.bottom else fm.descent
            if (expectedDistance > abs(actualDistance)) {
                textView.setPadding(
                    textView.paddingLeft,
                    textView.paddingTop, textView.paddingRight,
                    expectedDistance - actualDistance
                )
            }
        }

        /**
         * Negative input throws an IllegalArgumentException without a message; zero passes.
         */
        @JvmStatic
        fun checkNonNegative(expectedDistance: Int) {
            if ((expectedDistance < 0)) {
                throw IllegalArgumentException()
            }
        }

        @JvmStatic
        fun checkArgument(s: String, isValid: Boolean) {
            if (!isValid) {
                throw IllegalArgumentException(s)
            }
        }

        @JvmStatic
        fun checkNotNull(o: Any?, message: String) {
            if (o == null) {
                throw NullPointerException(message)
            }
        }

        /**
         * Only IOException is ignored; any other exception from close reaches the caller.
         */
        @JvmStatic
        fun closeQuietly(closeable: Closeable?) {
            if (closeable != null) {
                try {
                    closeable.close()
                } catch (e: IOException) {
                    // Ignored on purpose.
                }
            }
        }

        /**
         * Copies a raw resource into file through copyStreamToFile and closes the resource stream
         * in every case. A missing resource makes openRawResource throw rather than return false.
         */
        @JvmStatic
        fun copyResourceToFile(file: File, resources: Resources, resId: Int): Boolean {
            var stream: InputStream? = null
            try {
                stream = resources.openRawResource(resId)
                return copyStreamToFile(file, stream)
            } finally {
                closeQuietly(stream)
            }
        }

        /**
         * Copies stream into file in 1 KB chunks, replacing any existing content, and returns
         * false on an IOException. The input stream stays open for the caller to close.
         */
        @JvmStatic
        fun copyStreamToFile(file: File, stream: InputStream): Boolean {
            // StrictMode allows disk writes on this thread only while the copy runs; the previous
            // policy is put back in finally.
            val policy: StrictMode.ThreadPolicy = StrictMode.allowThreadDiskWrites()
            var output: FileOutputStream? = null
            try {
                output = FileOutputStream(file, false)
                val buffer = ByteArray(1024)
                while (true) {
                    val read: Int = stream.read(buffer)
                    if (read == -1) {
                        break
                    }
                    output.write(buffer, 0, read)
                }
                return true
            } catch (e: IOException) {
                e.message
                return false
            } finally {
                closeQuietly(output)
                StrictMode.setThreadPolicy(policy)
            }
        }

        /**
         * Creates a new empty file in the cache directory, named from .font, the process id, the
         * thread id and an attempt number from 0 to 99. createNewFile returns false for a name
         * that already exists, so the next number is tried. After 100 failures, or when there is
         * no cache directory, the result is null.
         */
        @JvmStatic
        fun createTempFontFile(context: Context): File? {
            val interval: String = ".font" + Process.myPid() + "-" + Process.myTid() + "-"
            val cacheDir: File? = context.cacheDir ?: return null
            for (i in 0..99) {
                val file = File(cacheDir, interval + i)
                try {
                    if (file.createNewFile()) {
                        return file
                    }
                } catch (e: IOException) {
                    // Ignore and create next file in the sequence
                }
            }
            return null
        }

        /**
         * Reads a system property through reflection on android.os.SystemProperties.get and
         * returns true only when the value is non-empty. Any failure of the reflection counts as
         * false.
         */
        @JvmStatic
        fun isMiuiRom(): Boolean {
            var miui = false
            try {
                val sClass: Class<*> = Class.forName("android.os.SystemProperties")
                val get = sClass.getMethod("get", *arrayOf<Class<*>>(String::class.java))
                val miuiName: String? = get.invoke(
                    sClass,
                    "ro.miui.ui.version.name"
                ) as String?
                miui = !TextUtils.isEmpty(miuiName)
            } catch (e: Exception) {
                // Not available on this platform.
            }

            return miui
        }

        /**
         * Logs at FINE the worker's name, sourceName padded on the right to 22 characters, and the
         * task name.
         */
        @JvmStatic
        fun logMessage(msg: WorkTask, worker: WorkQueue, sourceName: String) {
            val logger: Logger = WorkRunner.logging.logger()
            logger.fine(
                worker.name +
                        " " + String.format(
                    "%-22s",
                    sourceName
                ) +
                        ": " + msg.name
            )
        }

        /**
         * True when the alpha byte is zero. The mask -0x1000000 is 0xFF000000, so the colour
         * channels do not matter.
         */
        @JvmStatic
        fun isFullyTransparent(color: Int): Boolean {
            return (color and
                    -0x1000000) == 0x0
        }

        /**
         * Maps the whole content behind uri into memory, read-only. A null descriptor or an
         * IOException gives null. Both use blocks close the descriptor and stream on return, and
         * the returned mapping stays usable after its channel is closed.
         */
        @JvmStatic
        fun mapFileToBuffer(context: Context, uri: Uri): MappedByteBuffer? {
            val r: ContentResolver = context.contentResolver
            return try {
                r.openFileDescriptor(
                    uri, "r", null
                ).use { descriptor ->
                    if (descriptor == null) {
                        return null
                    }

                    FileInputStream(descriptor.fileDescriptor).use { fs ->
                        val fc: FileChannel = fs.channel
                        val size: Long = fc.size()
                        fc.map(
                            FileChannel.MapMode.READ_ONLY,
                            0,
                            size
                        )
                    }
                }
            } catch (e: IOException) {
                null
            }
        }

        /**
         * From API 28 the platform setter does this. Older versions raise the top padding so the
         * first baseline sits expectedDistance below the top edge, measured against the font's top
         * when font padding is included and against its ascent otherwise.
         */
        @JvmStatic
        fun setFontPaddingTop(textView: TextView, @Px expectedDistance: Int) {
            checkNonNegative(expectedDistance)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                TextViewApi28.setFirstBaselineToTopHeight(
                    textView, expectedDistance
                )
            } else {
                val fm: Paint.FontMetricsInt =
                    textView.paint.fontMetricsInt
                // top and ascent are negative, so the padding is the expected distance plus the
                // actual one. Example: expected 30 with an ascent of -22 gives top padding 8.
                val actualDistance: Int = if (textView.includeFontPadding) fm.top else fm.ascent
                if (expectedDistance > abs(actualDistance)) {
                    textView.setPadding(
                        textView.paddingLeft,
                        expectedDistance + actualDistance,
                        textView.paddingRight,
                        textView.paddingBottom
                    )
                }
            }
        }

        /**
         * Keeps only the record's id and generation.
         */
        @JvmStatic
        fun toCompactRecord(record: WorkRecord): WorkRecordId {
            return WorkRecordId(
                record.id,
                record.generation
            )
        }

        /**
         * Writes the side menu in display order as {action, visible} objects, the keys
         * loadSideMenuItems reads; each item's enabled flag is stored under visible.
         */
        @JvmStatic
        fun saveSideMenuItems(sideMenuList: ArrayList<SideMenuItem>) {
            // 表示順のまま全部保存
            val result = ArrayNode()
            for (item in sideMenuList) {
                val obj: ObjectNode = ObjectNode()
                obj.addProperty("action", item.action.name)
                obj.addProperty("visible", item.enabled)

                result.add(obj)
            }
            val resultString: String = result.toString()
            PreferenceStore.putString(PreferenceKey.SIDE_MENU_DEFINITIONS, resultString)
        }

        /**
         * Adds requested to the counter with saturation and returns the value from before the add.
         * Once the counter holds Long.MAX_VALUE, it stays there and that value is returned.
         */
        @JvmStatic
        fun addRequestedCapped(listen: AtomicLong, requested: Long): Long {
            while (true) {
                val current: Long = listen.get()
                if (current == Long.MAX_VALUE) {
                    return Long.MAX_VALUE
                }
                val update: Long =
                    saturatedAdd(
                        current,
                        requested
                    )
                if (listen.compareAndSet(
                        current, update
                    )
                ) {
                    return current
                }
            }
        }

        /**
         * Meant for non-negative inputs: a sum that overflows wraps negative and is replaced by
         * Long.MAX_VALUE. Any other negative sum is replaced the same way. Example: Long.MAX_VALUE
         * - 1 plus 5 wraps and returns Long.MAX_VALUE.
         */
        @JvmStatic
        fun saturatedAdd(a: Long, b: Long): Long {
            val naiveSum: Long = a + b
            return if ((naiveSum < 0)) {
                Long.MAX_VALUE
            } else naiveSum
        }

        /**
         * Converts the colour to CIE XYZ with sRGB gamma expansion and calls it light when the
         * luminance Y is above 0.5. Colour 0 (fully transparent) is never light, and alpha is
         * otherwise ignored. Example: white gives Y = 1.0, so light; mid-grey 128 expands to about
         * 0.216, so not light.
         */
        @JvmStatic
        fun isColorLight(color: Int): Boolean {
            if (color == Color.TRANSPARENT) {
                return false
            }
            val tempArray: ThreadLocal<DoubleArray> = colorTempArray
            // The three-element scratch array is created once per thread and reused, so each call
            // from that thread overwrites what the previous call wrote.
            var outXyz: DoubleArray? =
                tempArray.get()
            if (outXyz == null) {
                outXyz =
                    DoubleArray(3)
                tempArray.set(outXyz)
            }
            val r: Int = Color.red(color)
            val g: Int = Color.green(color)
            val b: Int = Color.blue(color)
            if (outXyz.size != 3) {
                throw IllegalArgumentException("outXyz must have a length of 3.")
            }
            // convert to decimal (ie. divide by 255)
            var varR: Double = r / 255.0
            var varG: Double = g / 255.0
            var varB: Double = b / 255.0
            // Channel values below 0.04045 are scaled linearly; the rest go through the 2.4 power
            // curve.
            varR = if ((varR < 0.04045)) varR / 12.92 else ((varR + 0.055) / 1.055).pow(2.4)
            varG = if ((varG < 0.04045)) varG / 12.92 else ((varG + 0.055) / 1.055).pow(2.4)
            varB = if ((varB < 0.04045)) varB / 12.92 else ((varB + 0.055) / 1.055).pow(2.4)
            // colorL, colorA and colorB hold X, Y and Z in that order.
            val colorL: Double = (0.4124 * varR + 0.3576 * varG + 0.1805 * varB) * 100
            val colorA: Double = (0.2126 * varR + 0.7152 * varG + 0.0722 * varB) * 100
            val colorB: Double = (0.0193 * varR + 0.1192 * varG + 0.9505 * varB) * 100
            outXyz[0] = colorL
            outXyz[1] = colorA
            outXyz[2] = colorB
            // Y is under index 1
            return outXyz[1] / 100.0 > 0.5
        }

        /**
         * Multiplies the HSV value by 0.8 and keeps hue and saturation. HSVToColor returns an
         * opaque colour, so any alpha in the input is dropped. Example: white becomes a grey with
         * each channel near 204.
         */
        @JvmStatic
        fun darkenColor(color: Int): Int {
            val hsv: FloatArray = FloatArray(3)
            Color.colorToHSV(color, hsv)
            hsv[2] *= 0.8f // value component
            return Color.HSVToColor(hsv)
        }

        /**
         * For a directory, recurses into every child and returns false if any listing along the
         * way cannot be read; the directory entry itself is left in place. A plain file is passed
         * to delete, and true is returned.
         */
        @JvmStatic
        fun deleteFiles(file: File): Boolean {
            if (file.isDirectory) {
                val files: Array<File> = file.listFiles() ?: return false
                var success = true
                for (child in files) {
                    // The recursive call comes before &&, so every child is visited even after a
                    // failure.
                    success = deleteFiles(child) && success
                }
                return success
            }
            file.delete()
            return true
        }

        /**
         * Checks the decoration bits in the order 2, 4, 0x20, 0x40, 8, 0x10 and adds one decorator
         * per set bit to stepperLayoutDecorators. When bit 1 is set, the method returns before any
         * decorator is built.
         */
        @JvmStatic
        fun addLayoutDecorations(decorationMask: Int, stepperLayout: StepperLayout) {
            val stepperLayoutDecorators: MutableList<Any?> = ArrayList()
            if ((decorationMask and 1) != 0) {
                return
            }
            if ((decorationMask and 2) != 0) {
                // Besides adding the error decorator, bit 2 makes the TextView found by its id
                // visible; a missing view throws at the !!.
                val errorColorFilter = androidx.work.StepperErrorDecorator()
                stepperLayout.resources.getDimension(2131165793)
                val vNext: View =
                    stepperLayout.findViewById<TextView>(2131296797)!!
                stepperLayout.findViewById<View>(2131296798)
                vNext.visibility = View.VISIBLE
                stepperLayoutDecorators.add(errorColorFilter)
            }
            if ((decorationMask and 4) != 0) {
                val colorChangeDecorator = Dispatcher(20, stepperLayout)
                stepperLayoutDecorators.add(colorChangeDecorator)
            }
            if ((decorationMask and 0x20) != 0) {
                stepperLayoutDecorators.add(NavigationDecorator(stepperLayout))
            }
            if ((decorationMask and 0x40) != 0) {
                val stepNamesDecorator = Dispatcher(19, stepperLayout)
                stepperLayoutDecorators.add(stepNamesDecorator)
            }
            if ((decorationMask and 8) != 0) {
                val imagesDecorator = Dispatcher(stepperLayout, 21)
                stepperLayoutDecorators.add(imagesDecorator)
            }
            if ((decorationMask and 0x10) != 0) {
                val progressDecorator = Dispatcher(22, stepperLayout)
                stepperLayoutDecorators.add(progressDecorator)
            }
        }
    }
}
