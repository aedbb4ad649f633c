/*
 * Static helpers called from Kotlin and Java through @JvmStatic companion members, covering range
 * and capacity arithmetic, stream and file IO, image header probing, settings import from a
 * content provider, note export and sharing, editor syntax coloring and one-line text auto-sizing,
 * toolbar menu setup, diff patch encoding, expression-stack token handling, WorkManager checks and
 * migration, and rate downloads from S3. Most helpers stand alone. Their shared state is the
 * application singleton (resources, package manager, fallback config) and AppPreferences. Internal
 * calls link a few of them: copyStream and closeSilently inside the downloads, writeTextFile
 * inside the export, nextCapacity inside the database migration, and diffLines behind the diff
 * wrappers. encodeDiffPatch and decodeCompressedPatch form a round trip through gzip-compressed
 * protobuf. Many UI helpers swallow exceptions, so a failure leaves the view as it was instead of
 * crashing.
 */
package app.util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.database.Cursor
import android.database.sqlite.SQLiteStatement
import android.graphics.BitmapShader
import android.graphics.Color
import android.graphics.Outline
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.ColorStateListDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.TransactionTooLargeException
import android.provider.OpenableColumns
import android.text.Editable
import android.text.Layout
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.TextAppearanceSpan
import android.text.style.UnderlineSpan
import android.util.Log
import android.util.TypedValue
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.appcompat.widget.SearchView
import androidx.core.app.ShareCompat
import androidx.appcompat.widget.Toolbar
import androidx.appcompat.widget.QueryTextChangeListener
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.CalculationException
import androidx.work.Configuration
import androidx.work.Data
import androidx.work.Logger as v_2
import androidx.work.impl.WorkDatabase
import androidx.work.impl.workers.ConstraintTrackingWorker
import com.amazonaws.auth.BasicAWSCredentials
import com.amazonaws.services.s3.AmazonS3Client
import imageheader.ImageHeaderParser.ImageType
import com.aldelio.notecal.CalcNoteApplication
import com.aldelio.notecal.R
import com.aldelio.notecal.engine.ExecutionContext
import com.aldelio.notecal.engine.tokenizer.LetterToken
import com.aldelio.notecal.engine.tokenizer.ValueToken
import com.aldelio.notecal.engine.tokenizer.VariableToken
import com.aldelio.notecal.firebase.WarningException
import com.aldelio.notecal.model.ButtonAction
import com.aldelio.notecal.model.CalculationNote
import com.aldelio.notecal.model.CaretRowHighlighting
import com.aldelio.notecal.model.DarkTheme
import com.aldelio.notecal.model.DateFormat
import com.aldelio.notecal.model.FileSortCondition
import com.aldelio.notecal.model.FloatingWidgetActivationMethod
import com.aldelio.notecal.model.FontType
import com.aldelio.notecal.model.InputMethod
import com.aldelio.notecal.model.InputTextButtonAction
import com.aldelio.notecal.model.IntermediateExpressionButtonAction
import com.aldelio.notecal.model.KeypadButtonFontSize
import com.aldelio.notecal.model.KeypadManager
import com.aldelio.notecal.model.KeypadMenuSize
import com.aldelio.notecal.model.KeypadOrientation
import com.aldelio.notecal.model.KeypadSound
import com.aldelio.notecal.model.LeftCommentButtonAction
import com.aldelio.notecal.model.LineNoSeparator
import com.aldelio.notecal.model.LineReferenceSymbol
import com.aldelio.notecal.model.ResultAlignment
import com.aldelio.notecal.model.ResultFormat
import com.aldelio.notecal.model.RightCommentButtonAction
import com.aldelio.notecal.model.RoundingMode
import com.aldelio.notecal.model.ScreenOrientation
import com.aldelio.notecal.model.ScreenType
import com.aldelio.notecal.model.SharedFileFormat
import com.aldelio.notecal.model.StaticButtonAction
import com.aldelio.notecal.model.SupportedLanguage
import com.aldelio.notecal.model.Theme
import com.aldelio.notecal.ui.view.CalculatorEditText
import java.io.BufferedOutputStream
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.Closeable
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStream
import java.io.Reader
import java.io.StringWriter
import java.math.BigDecimal
import java.math.BigInteger
import java.nio.charset.StandardCharsets
import java.text.SimpleDateFormat
import java.util.ArrayDeque
import java.util.Collections
import java.util.Date
import java.util.LinkedList
import java.util.NoSuchElementException
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream
import java.util.zip.ZipInputStream
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlin.time.DurationUnit
import kotlin.time.toTimeUnit
import bitmappool.ArrayPool
import app.calc.render.NumberType as CalculationStyle
import app.calc.render.CheckMarks
import app.calc.render.Expression
import app.calc.render.NumberType
import app.serialization.ColorUtils
import config.RemoteConfig
import diff.ChangeDelta
import diff.DeleteDelta
import diff.Delta
import diff.DiffLocation
import diff.DiffUtils
import diff.InsertDelta
import display.DisplayUtils
import androidx.core.graphics.drawable.DrawableCompat as DrawableWrapping
import feature.Feature
import feature.FeatureSpec
import app.difflib.Diff as FunctionCall
import future.FutureState
import future.ListenerNode
import future.WaiterNode
import graph.Component
import graph.CycleException
import graph.Node
import graph.Slot
import app.compat.CompatUtils as GraphicsUtils
import imageheader.ImageHeaderParser
import insets.InsetsHandler
import insets.RequestInsetsOnAttachListener
import com.google.gson.JsonObject as JsonElement
import com.google.gson.JsonNull
import app.menu.ActionItem
import model.InsetsListener
import androidx.work.impl.model.WorkSpec
import operators.Operators
import outline.OutlineApi21
import outline.OutlineApi30
import com.google.gson.JsonParser
import app.startup.AppPreferences
import app.startup.SettingKey
import proto.DeltaProto
import proto.DeltaType
import proto.LocationProto
import proto.PatchProto
import app.rate.CloudRegion
import app.rate.LatencyRecord
import app.graphics.ViewHelper
import compat.ContextColors
import androidx.room.RoomSQLiteQuery as PooledQuery
import org.apache.commons.compress.utils.SeekableInMemoryByteChannel as SevenZipBytes
import org.apache.commons.compress.archivers.sevenz.SevenZFile as SevenZipInputStream
import shape.EdgePath
import source.SourceValue
import stream.RecyclableBufferedInputStream
import app.calc.SummaryType
import support.InitialPadding
import target.TargetValue
import androidx.core.graphics.drawable.DrawableCompat as DrawableTint
import app.keypad2.Toasts
import toolbar.ToolbarTask
import view.ListEditorHost
import viewcompat.ViewCompatApi20
import viewcompat.ViewCompatApi21
import androidx.work.impl.WorkContinuationImpl as EnqueueContinuation
import workimpl.NoBackupDirectory
import workimpl.WorkDatabasePaths

/**
 * Subclasses implement the abstract operations on FutureState, WaiterNode, ListenerNode, EdgePath
 * and SourceValue; the helpers in the companion object are static and need no instance.
 */
abstract class CommonUtils {

  abstract fun exchangeListeners(future: FutureState): ListenerNode

  abstract fun exchangeWaiters(future: FutureState): WaiterNode

  abstract fun buildEdgePath(length: Float, interpolation: Float, path: EdgePath)

  abstract fun compareAndSetListeners(future: FutureState, expect: ListenerNode, update: ListenerNode): Boolean

  abstract fun compareAndSetValue(future: FutureState, expect: Any?, update: Any?): Boolean

  abstract fun compareAndSetWaiters(future: FutureState, expect: WaiterNode, update: WaiterNode): Boolean

  abstract fun transform(source: SourceValue): TargetValue

  abstract fun putNext(waiter: WaiterNode, next: WaiterNode)

  abstract fun putThread(waiter: WaiterNode, thread: Thread)

  companion object {

    /**
     * 範囲を間隔 [level] の IntProgression として返す。
     */
    @JvmStatic
    public infix fun IntRange.withStep(level: Int): IntProgression {
      if (level <= 0) throw IllegalArgumentException("Step must be positive, was: $level.")
      // IntRange's own step is 1, so the positive level is used, and fromClosedRange trims the
      // last value onto the progression: (1..9) withStep 3 yields 1, 4, 7, while (1..10) withStep
      // 3 yields 1, 4, 7, 10.
      return IntProgression.fromClosedRange(this.first, this.last, if (step > 0) level else -level)
    }

    /**
     * Returns the range from this value up to, but not including, [end].
     */
    @JvmStatic
    public infix fun Int.until(end: Int): IntRange {
      // end - 1 would wrap around to Int.MAX_VALUE when end is Int.MIN_VALUE, so that case returns
      // the empty range; otherwise 3 until 6 gives 3..5, and 5 until 5 gives 5..4, which is empty.
      if (end <= Integer.MIN_VALUE) {
        return IntRange.EMPTY
      }
      return IntRange(this, end - 1)
    }

    /** Maps a zero-based ordinal to its one-based value; unknown ordinals fall back to 1. */
    @JvmStatic
    fun indexOfValue(value: Int): Int {
      // Scans the table for the entry one above value: 0 gives 1 and 5 gives 6, while anything
      // outside 0..5, such as -1 or 6, falls through to the default of 1.
      val values = intArrayOf(1, 2, 3, 4, 5, 6)
      for (i in 0 until 6) {
        val candidate = values[i]
        if (candidate - 1 == value) {
          return candidate
        }
      }
      return 1
    }

    // Records the view's padding before any insets arrive and hands it, with the handler, to the
    // listener, so the listener has the original padding to work from on every dispatch. An
    // attached view gets an immediate insets request; a detached one gets a listener that requests
    // insets once it is attached, because a detached view receives no dispatch.
    @JvmStatic
    fun applyWindowInsets(view: View, insetsHandler: InsetsHandler) {
      val initialPadding = InitialPadding(
        view.paddingStart,
        view.paddingTop,
        view.paddingEnd,
        view.paddingBottom
      )

      ViewCompatApi21.setOnApplyWindowInsetsListener(view, InsetsListener(17, insetsHandler, initialPadding))

      if (view.isAttachedToWindow) {
        ViewCompatApi20.requestApplyInsets(view)
      } else {
        view.addOnAttachStateChangeListener(RequestInsetsOnAttachListener())
      }
    }

    // Asks each parser in turn for the image type of the same stream position and returns the
    // first known type; null input, or every parser answering UNKNOWN, gives UNKNOWN.
    @JvmStatic
    @Throws(IOException::class)
    fun getImageType(
      arrayPool: ArrayPool,
      `is`: InputStream?,
      parsers: List<ImageHeaderParser>
    ): ImageType {
      if (`is` == null) {
        return ImageType.UNKNOWN
      }

      // reset() needs mark support, so a stream without it is wrapped in a buffered stream backed
      // by arrayPool, and from then on the wrapper is read instead of the caller's stream.
      var toRestore: InputStream = `is`
      if (!toRestore.markSupported()) {
        toRestore = RecyclableBufferedInputStream(toRestore, arrayPool)
      }
      // The mark limit bounds how far one parser may read before reset() can fail, so each parser
      // must consume at most 5242880 bytes.
      toRestore.mark(5242880)
      for (parser in parsers) {
        var type: ImageType
        try {
          type = parser.getType(toRestore)
        } finally {
          // Resetting in finally puts the stream back at the mark for the next parser even when a
          // parser throws; the exception itself still propagates to the caller.
          toRestore.reset()
        }
        // Parser order decides the result: the first parser that reports a known type wins, and
        // the parsers after it are not consulted.
        if (type != ImageType.UNKNOWN) {
          return type
        }
      }
      return ImageType.UNKNOWN
    }

    // Uses the same probing scheme as getImageType, with -1 meaning no orientation: null input or
    // every parser returning -1 gives -1, otherwise the first other value is returned.
    @JvmStatic
    @Throws(IOException::class)
    fun getExifOrientation(
      arrayPool: ArrayPool, `is`: InputStream?, parsers: List<ImageHeaderParser>
    ): Int {
      if (`is` == null) {
        return -1
      }

      var toRestore: InputStream = `is`
      if (!toRestore.markSupported()) {
        toRestore = RecyclableBufferedInputStream(toRestore, arrayPool)
      }
      toRestore.mark(5242880)
      for (parser in parsers) {
        val orientation: Int
        try {
          orientation = parser.getOrientation(toRestore, arrayPool)
        } finally {
          toRestore.reset()
        }
        if (orientation != -1) {
          return orientation
        }
      }
      return -1
    }

    @JvmStatic
    fun isRtl(view: View) = view.layoutDirection == View.LAYOUT_DIRECTION_RTL

    // A null closeable is a no-op, and only IOException is swallowed; any other exception from
    // close() still propagates.
    @JvmStatic
    fun closeSilently(closeable: Closeable?) {
      if (closeable != null) {
        try {
          closeable.close()
        } catch (e: IOException) {
          // nop
        }
      }
    }

    // Decodes with InputStreamReader's default charset, which is UTF-8 on Android, reading
    // 4096-char chunks until end of stream. The stream is not closed and stays the caller's to
    // close.
    @JvmStatic
    @Throws(IOException::class)
    fun readStreamToString(`is`: InputStream): String {
      val out = StringWriter()
      val reader: Reader = InputStreamReader(`is`)

      val arr = CharArray(4096)
      var readBytes: Int

      while (true) {
        readBytes = reader.read(arr)
        if (-1 == readBytes) {
          break
        }
        out.write(arr, 0, readBytes)
      }

      return out.toString()
    }

    // Writes text as UTF-8, replacing any existing contents of file. Returns the same file on
    // success; on IOException the error is recorded and null is returned, so callers must check
    // for null before using the result.
    @JvmStatic
    fun writeTextFile(file: File, text: String): File? {
      try {
        val outputStream = BufferedOutputStream(FileOutputStream(file))
        try {
          outputStream.write(text.toByteArray(StandardCharsets.UTF_8))
        } finally {
          // Closing in finally releases the file handle even when write throws; an error raised by
          // close itself is swallowed by closeSilently.
          closeSilently(outputStream)
        }
        return file
      } catch (e: IOException) {
        ViewHelper.recordException2(e)
      }
      return null
    }

    // Imports settings from a content provider exposing key/value rows. Scalar and enum settings
    // are written to AppPreferences as each row is read, while the five bulk settings are only
    // collected during the loop and imported afterwards. A null cursor returns at once, an empty
    // one changes nothing, and use closes the cursor on every path.
    @JvmStatic
    fun loadConfigFromProvider(activity: Activity) {
      val uri = Uri.parse("content://com.example.notecal.data.provider/config")
      val cursor = CalcNoteApplication.getInstance().contentResolver.query(uri, null, null, null, null) ?: return
      cursor.use {
      if (cursor.moveToFirst()) {
        val idxKey = cursor.getColumnIndex("key")
        val idxValue = cursor.getColumnIndex("value")
        var prefKeypadDefinition: String? = null
        var prefUserDefinedConstants: String? = null
        var prefUserDefinedActions: String? = null
        var prefUserDefinedFunctions: String? = null
        var prefUserDefinedLists: String? = null
        do {
          // Each row's key is mapped to a SettingKey; the when branch is chosen first by the five
          // bulk keys and then by the key's declared value type.
          val key = SettingKey.fromKey(cursor.getString(idxKey))

          when {
            key == SettingKey.KEYPAD_DEFINITIONS -> {
              prefKeypadDefinition = cursor.getString(idxValue)
            }
            key == SettingKey.USER_DEFINED_CONSTANTS -> {
              prefUserDefinedConstants = cursor.getString(idxValue)
            }
            key == SettingKey.USER_DEFINED_ACTIONS -> {
              prefUserDefinedActions = cursor.getString(idxValue)
            }
            key == SettingKey.USER_DEFINED_FUNCTIONS -> {
              prefUserDefinedFunctions = cursor.getString(idxValue)
            }
            key == SettingKey.USER_DEFINED_LIST -> {
              prefUserDefinedLists = cursor.getString(idxValue)
            }
            key.type == String::class.java -> {
              AppPreferences.setString(key, cursor.getString(idxValue))
            }
            // Booleans are stored as integers and only 1 reads as true, so both 0 and 2 become
            // false.
            key.type == Boolean::class.javaObjectType -> {
              AppPreferences.setBoolean(key, cursor.getInt(idxValue) == 1)
            }
            key.type == Int::class.javaObjectType -> {
              AppPreferences.setInt(key, cursor.getInt(idxValue))
            }
            key.type == Long::class.javaObjectType -> {
              AppPreferences.setLong(key, cursor.getLong(idxValue))
            }
            // Enum settings are rebuilt with valueOf from the stored name; a name the enum lacks
            // throws IllegalArgumentException, which is not caught here and stops the import at
            // that row.
            key.type == FontType::class.java -> {
              AppPreferences.setValue(key, FontType.valueOf(cursor.getString(idxValue)))
            }
            key.type == ResultFormat::class.java -> {
              AppPreferences.setValue(key, ResultFormat.valueOf(cursor.getString(idxValue)))
            }
            key.type == RoundingMode::class.java -> {
              AppPreferences.setValue(key, RoundingMode.valueOf(cursor.getString(idxValue)))
            }
            key.type == KeypadSound::class.java -> {
              AppPreferences.setValue(key, KeypadSound.valueOf(cursor.getString(idxValue)))
            }
            key.type == InputMethod::class.java -> {
              AppPreferences.setValue(key, InputMethod.valueOf(cursor.getString(idxValue)))
            }
            key.type == KeypadButtonFontSize::class.java -> {
              AppPreferences.setValue(key, KeypadButtonFontSize.valueOf(cursor.getString(idxValue)))
            }
            key.type == KeypadMenuSize::class.java -> {
              AppPreferences.setValue(key, KeypadMenuSize.valueOf(cursor.getString(idxValue)))
            }
            key.type == Theme::class.java -> {
              AppPreferences.setValue(key, Theme.valueOf(cursor.getString(idxValue)))
            }
            key.type == CalculationStyle::class.java -> {
              AppPreferences.setValue(key, CalculationStyle.valueOf(cursor.getString(idxValue)))
            }
            key.type == NumberType::class.java -> {
              AppPreferences.setValue(key, NumberType.valueOf(cursor.getString(idxValue)))
            }
            key.type == ResultAlignment::class.java -> {
              AppPreferences.setValue(key, ResultAlignment.valueOf(cursor.getString(idxValue)))
            }
            key.type == LineReferenceSymbol::class.java -> {
              AppPreferences.setValue(key, LineReferenceSymbol.valueOf(cursor.getString(idxValue)))
            }
            key.type == CaretRowHighlighting::class.java -> {
              AppPreferences.setValue(key, CaretRowHighlighting.valueOf(cursor.getString(idxValue)))
            }
            key.type == ScreenOrientation::class.java -> {
              // On a phone the stored orientation is ignored and PORTRAIT is forced; other screen
              // types keep the stored value.
              if (DisplayUtils.getScreenType(activity) == ScreenType.PHONE) {
                AppPreferences.setValue(key, ScreenOrientation.PORTRAIT)
              } else {
                AppPreferences.setValue(key, ScreenOrientation.valueOf(cursor.getString(idxValue)))
              }
            }
            key.type == SummaryType::class.java -> {
              AppPreferences.setValue(key, SummaryType.valueOf(cursor.getString(idxValue)))
            }
            key.type == FloatingWidgetActivationMethod::class.java -> {
              AppPreferences.setValue(key, FloatingWidgetActivationMethod.valueOf(cursor.getString(idxValue)))
            }
            key.type == DateFormat::class.java -> {
              AppPreferences.setValue(key, DateFormat.valueOf(cursor.getString(idxValue)))
            }
            key.type == SupportedLanguage::class.java -> {
              // The language is the one enum whose unknown names are tolerated: they fall back to
              // SYSTEM_DEFAULT instead of throwing.
              val language = try {
                SupportedLanguage.valueOf(cursor.getString(idxValue))
              } catch (e: IllegalArgumentException) {
                SupportedLanguage.SYSTEM_DEFAULT
              }
              AppPreferences.setValue(key, language)
            }
            key.type == FileSortCondition::class.java -> {
              AppPreferences.setValue(key, FileSortCondition.valueOf(cursor.getString(idxValue)))
            }
            key.type == SharedFileFormat::class.java -> {
              AppPreferences.setValue(key, SharedFileFormat.valueOf(cursor.getString(idxValue)))
            }
            key.type == DarkTheme::class.java -> {
              AppPreferences.setValue(key, DarkTheme.valueOf(cursor.getString(idxValue)))
            }
            key.type == LineNoSeparator::class.java -> {
              AppPreferences.setValue(key, LineNoSeparator.valueOf(cursor.getString(idxValue)))
            }
            else -> {
              // An unrecognised value type is not fatal: a warning is recorded and the loop moves
              // on to the next row.
              ViewHelper.recordException2(WarningException("Detected unexpected. key=" + key.name))
            }
          }
        } while (cursor.moveToNext())
        // The same map is passed to all five imports in a fixed order (constants, actions,
        // functions, lists, keypad definitions), so whatever one import puts into it is visible to
        // the imports after it. An empty or absent value skips its import.
        val result = HashMap<String, String>()
        if (!TextUtils.isEmpty(prefUserDefinedConstants)) {
          AppPreferences.importUserDefinedConstants(prefUserDefinedConstants!!, result)
        }
        if (!TextUtils.isEmpty(prefUserDefinedActions)) {
          AppPreferences.importUserDefinedActions(prefUserDefinedActions!!, result)
        }
        if (!TextUtils.isEmpty(prefUserDefinedFunctions)) {
          AppPreferences.importUserDefinedFunctions(prefUserDefinedFunctions!!, result)
        }
        if (!TextUtils.isEmpty(prefUserDefinedLists)) {
          AppPreferences.importUserDefinedLists(prefUserDefinedLists!!, result)
        }
        if (!TextUtils.isEmpty(prefKeypadDefinition)) {
          AppPreferences.importKeypadDefinitions(activity, prefKeypadDefinition!!, result)
        }

        // The keypad flags are recomputed from the keypads as loaded now: USE_KEYPAD is true only
        // if filtering for portrait with true leaves at least one keypad, and USE_KEYPAD_LANDSCAPE
        // likewise for landscape.
        val keypads = KeypadManager.load(activity)
        val portraitKeypads = KeypadManager.filter(activity, keypads, true, KeypadOrientation.PORTRAIT)
        AppPreferences.setBoolean(SettingKey.USE_KEYPAD, !portraitKeypads.isEmpty())
        val landscapeKeypads = KeypadManager.filter(activity, keypads, true, KeypadOrientation.LANDSCAPE)
        AppPreferences.setBoolean(SettingKey.USE_KEYPAD_LANDSCAPE, !landscapeKeypads.isEmpty())
      }
      }
    }

    // Serialises the notes to a JSON array in a cache file and offers it through the system share
    // chooser.
    @JvmStatic
    fun exportNotesToFile(notes: ArrayList<CalculationNote>, activity: FragmentActivity) {
      // Builds the array by hand: each note's toJson output is joined with commas inside brackets,
      // so an empty list gives [].
      val sb = StringBuilder("[")
      for (i in 0 until notes.size) {
        if (i > 0) {
          sb.append(",")
        }
        sb.append(notes[i].toJson())
      }
      sb.append("]")

      try {
        // The subject doubles as the file name: a fixed prefix plus the current date formatted as
        // yyyyMMdd in the default time zone, so a second export on the same day overwrites the
        // same file.
        val subject = "CalcNoteBackup-" + SimpleDateFormat("yyyyMMdd").format(Date())
        val dir = File(activity.cacheDir, "export")
        if (!dir.exists()) {
          // mkdir creates only the export directory beneath the cache directory. Its result is not
          // checked; if the file then cannot be written, writeTextFile returns null and nothing is
          // shared.
          dir.mkdir()
        }
        val file = writeTextFile(File(dir, subject), sb.toString())
        if (file != null) {
          // The authority passed to FileProvider is the package name, so a provider must be
          // declared under that authority; otherwise getUriForFile throws and the outer catch
          // drops the export silently.
          val uri = FileProvider.getUriForFile(activity, activity.packageName, file)
          val builder = ShareCompat.IntentBuilder(activity)
          builder.setStream(uri)
          builder.setChooserTitle(activity.getText(R.string.label_send_data))
          builder.setType("text/plain")
          builder.setSubject(subject)
          val share = builder.intent
          try {
            // Assigning flags replaces whatever ShareCompat set with the read-URI grant alone;
            // without that grant the receiving app could not open the content URI.
            share.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            activity.startActivity(Intent.createChooser(share, getString2(R.string.label_send_data)))
          } catch (ignored: ActivityNotFoundException) {
            Toasts.showErrorRes(activity, R.string.message_exported_error)
          }
        }
      } catch (e: Exception) {
        // Every other exception is swallowed silently; only TransactionTooLargeException, raised
        // when the intent data is too large to hand to the system, shows a message.
        if (e is TransactionTooLargeException) {
          Toasts.showErrorRes(activity, R.string.message_exported_too_many_error)
        }
      }
    }

    // Looks up features by name in FeatureSpec.ALL. An unknown code throws RuntimeException
    // instead of returning false; when several specs share the name, one that the framework or the
    // runtime supports is enough.
    @JvmStatic
    fun isFeatureEnabled(featureCode: String): Boolean {
      val features = Collections.unmodifiableSet(FeatureSpec.ALL)
      val matching = HashSet<Feature>()
      for (feature in features) {
        if ((feature as FeatureSpec).name == featureCode) {
          matching.add(feature)
        }
      }
      if (matching.isEmpty()) {
        throw RuntimeException("Unknown feature $featureCode")
      }
      for (feature in matching) {
        val spec = feature as FeatureSpec
        if (spec.isFrameworkSupported() || spec.isRuntimeSupported()) {
          return true
        }
      }
      return false
    }

    // Any exception from addView, such as a bad window token or a view that is already added, is
    // swallowed, so the caller cannot tell whether the view appeared.
    @JvmStatic
    fun addViewSafely(windowManager: WindowManager, view: View?, params: WindowManager.LayoutParams) {
      try {
        windowManager.addView(view, params)
      } catch (ignored: Exception) {
      }
    }

    // Failures from removeView, for instance for a view this window manager does not hold, are
    // swallowed.
    @JvmStatic
    fun removeViewSafely(windowManager: WindowManager, view: View?) {
      try {
        windowManager.removeView(view)
      } catch (ignored: Exception) {
      }
    }

    // Turns an expected element count into a hash map capacity that holds that many entries under
    // the default 0.75 load factor without resizing. Negative counts come back unchanged and
    // counts below 3 just add one (2 gives 3). A count of 12 gives (int)(12 / 0.75 + 1) = 17, and
    // from 1073741824 onward the result is Int.MAX_VALUE.
    @JvmStatic
    fun nextCapacity(current: Int): Int {
      if (current < 0) {
        return current
      }
      return when {
        current < 3          -> current + 1
        current < 1073741824 -> (current / 0.75f + 1.0f).toInt()
        else                 -> Int.MAX_VALUE
      }
    }

    // Checks with Kahn's algorithm that the components' links form no cycle. Each component
    // becomes one node, registered under a Slot for every key it provides; a kind other than 0
    // marks the slot secondary, which several components may share. Links of kind 0 become edges
    // to every node in the matching slot, with flag 2 selecting the secondary slot. If every
    // component is peeled off, the method returns and leaves the list as it was; otherwise it
    // throws CycleException.
    @JvmStatic
    fun sortComponents(components: ArrayList<Component>) {
      val nodesByKey = HashMap<Slot, MutableSet<Node>>(components.size)

      // Register each component's node under every key it provides
      for (comp in components) {
        // The node is created once per component, so a component with several keys sits in several
        // buckets as the same node.
        val n = Node(comp)
        for (output in comp.keys) {
          val secondary = comp.kind != 0
          val k = Slot(output, secondary)
          if (!nodesByKey.containsKey(k)) {
            nodesByKey[k] = HashSet()
          }
          val bucket = nodesByKey[k]!!
          // Only a primary slot is limited to one provider: a second component offering the same
          // key as primary throws, while secondary slots collect every provider.
          if (bucket.isNotEmpty() && !secondary) {
            throw IllegalArgumentException("Multiple components provide $output.")
          }
          bucket.add(n)
        }
      }

      // Wire edges between each dependant and the nodes providing its links
      for (bucket in nodesByKey.values) {
        for (dependant in bucket) {
          for (link in dependant.component.links) {
            if (link.kind == 0) {
              val secondaryProvides = link.flag == 2
              // A link to a slot that no component provides is skipped, so depending on an
              // unprovided key is not an error here.
              val providers = nodesByKey[Slot(link.key, secondaryProvides)] ?: continue
              for (provider in providers) {
                // The edge is stored in both directions: the provider joins the dependant's
                // dependents, and the dependant joins the provider's dependencies. The peeling
                // loop below relies on both.
                dependant.dependents.add(provider)
                provider.dependencies.add(dependant)
              }
            }
          }
        }
      }

      val allNodes = HashSet<Node>()
      for (bucket in nodesByKey.values) {
        allNodes.addAll(bucket)
      }

      // Repeatedly take nodes without remaining dependencies
      val ready = HashSet<Node>()
      // A node starts ready when its dependencies set is empty, that is, when no linking component
      // points at it.
      for (node in allNodes) {
        if (node.dependencies.isEmpty()) {
          ready.add(node)
        }
      }
      var processed = 0
      while (ready.isNotEmpty()) {
        // Removal order from the HashSet is arbitrary; only the count of peeled nodes is used
        // afterwards, so the order has no effect on the result.
        val node = ready.iterator().next()
        ready.remove(node)
        processed++
        for (next in node.dependents) {
          // Peeling a node removes it from each neighbour's dependencies, and a neighbour becomes
          // ready when its last one is gone. Example: if A links to B and B links to A, neither
          // starts empty, nothing is peeled, and both are reported.
          next.dependencies.remove(node)
          if (next.dependencies.isEmpty()) {
            ready.add(next)
          }
        }
      }
      if (processed == components.size) {
        return
      }

      // Components that still have edges on both sides are part of a cycle
      val cyclic = ArrayList<Component>()
      for (node in allNodes) {
        // Only nodes still blocked on both sides are reported; a node left over because it hangs
        // off a cycle, but has no dependents of its own, is not listed.
        if (node.dependencies.isNotEmpty() && node.dependents.isNotEmpty()) {
          cyclic.add(node.component)
        }
      }
      throw CycleException(cyclic)
    }

    // Throws NoSuchElementException on an empty map; otherwise returns an immutable one-entry map
    // holding the entry that was inserted first.
    @JvmStatic
    fun <K, V> firstEntryAsMap(map: LinkedHashMap<K, V>): Map<K, V> {
      val (key, value) = map.entries.iterator().next()
      return Collections.singletonMap(key, value)
    }

    // Throws when condition is false, with message formatted together with obj; unlike
    // checkArgument, the error raised is a CalculationException.
    @JvmStatic
    fun requireState(obj: Any?, message: String, condition: Boolean) {
      if (!condition) throw CalculationException(
        ListEditorHost.formatMessage(
          message,
          obj
        ),
        5
      )
    }

    // Appends each line and a newline to builder and colors the line's tokens with the editor
    // syntax colors from AppPreferences. Each line is parsed and then evaluated in the context's
    // calculation mode before its tokens are read; errors from either step are swallowed, and
    // whatever tokens exist are still used. Span offsets are token positions shifted by where the
    // line starts in builder.
    @JvmStatic
    fun applySyntaxColors(
      context: ExecutionContext,
      builder: SpannableStringBuilder,
      lines: Array<String>
    ) {
      val colorFunction = AppPreferences.getInt(SettingKey.EDITOR_SYNTAX_COLOR_FUNCTION)
      val colorVariable = AppPreferences.getInt(SettingKey.EDITOR_SYNTAX_COLOR_VARIABLE)
      // The value color is the variable color blended 0.5 with white when it is light and with
      // black when it is dark, so values stand apart from variable names.
      val colorVariableValue = if (GraphicsUtils.isColorLight(colorVariable)) {
        ColorUtils.blend(colorVariable, 0.5f, Color.WHITE)
      } else {
        ColorUtils.blend(colorVariable, 0.5f, Color.BLACK)
      }
      val colorOperator = AppPreferences.getInt(SettingKey.EDITOR_SYNTAX_COLOR_OPERATOR)
      val colorComment = AppPreferences.getInt(SettingKey.EDITOR_SYNTAX_COLOR_COMMENT)
      val colorLetter = AppPreferences.getInt(SettingKey.EDITOR_SYNTAX_COLOR_LETTER)

      for (line in lines) {
        var expression: Expression? = null
        try {
          expression = Expression(context, line)
          if (context.calculationMode == NumberType.DOUBLE) {
            expression.evaluateDouble()
          } else if (context.calculationMode == NumberType.BIG_DECIMAL) {
            expression.evaluateDecimal()
          }
        } catch (e: Exception) {
        }
        val tokens = expression?.tokens
        // When the expression could not be built or has no tokens, only a newline is appended and
        // the line's text is not, so builder keeps one row per input line.
        if (expression == null || tokens == null || tokens.isEmpty()) {
          builder.append("\n")
          continue
        }
        // basePos is the builder length before the line is appended, so a token at 0..3 within the
        // line is spanned at basePos..basePos+3.
        val basePos = builder.length
        builder.append(line)
        val allTokens = expression.allTokens
        val isCommentLine = expression.isCommentLine
        // Switches consecutive variables between the variable and the variable-value color
        var alternate = false
        try {
          for (i in allTokens.indices) {
            val token = allTokens[i]
            // Tokens with a negative start have no place in the text and get no span, but they
            // still count as neighbours in the variable check below.
            if (token.startPos < 0) {
              continue
            }
            // On a comment line every positioned token takes the comment color, and the type
            // switch is skipped.
            if (isCommentLine) {
              builder.setSpan(ForegroundColorSpan(colorComment),
                basePos + token.startPos,
                basePos + token.endPos,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
              )
              continue
            }
            // Token types outside the listed codes get no span.
            when (token.type.toInt()) {
              6, 7 -> {
                val previousToken = if (i > 0) allTokens[i - 1] else null
                val previousToken2 = if (i > 1) allTokens[i - 2] else null
                // A variable takes the alternate color when it follows a position-less token that
                // itself follows a variable, and each such step flips the flag. Example: tokens a,
                // hidden, b, hidden, c give a the variable color, b the value color and c the
                // variable color again. Any other predecessor resets to the variable color.
                alternate = if (previousToken != null && previousToken.startPos < 0 && previousToken2 != null) {
                  val previousType = previousToken2.type.toInt()
                  if (previousType == 6 || previousType == 7) !alternate else false
                } else {
                  false
                }
                if (alternate) {
                  builder.setSpan(
                    ForegroundColorSpan(colorVariableValue),
                    basePos + token.startPos,
                    basePos + token.endPos,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                  )
                } else {
                  builder.setSpan(ForegroundColorSpan(colorVariable),
                                  basePos + token.startPos,
                                  basePos + token.endPos,
                                  Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                  )
                }
              }
              15 -> {
                builder.setSpan(ForegroundColorSpan(colorOperator),
                  basePos + token.startPos,
                  basePos + token.endPos,
                  Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
              }
              16 -> {
                builder.setSpan(ForegroundColorSpan(colorFunction),
                  basePos + token.startPos,
                  basePos + token.endPos,
                  Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // Functions, letters, comments and underlined tokens clear the flag, so the next
                // variable starts from the plain variable color.
                alternate = false
              }
              20 -> {
                // Inside an assignment a letter token is colored as a variable; elsewhere it takes
                // the letter color.
                if (expression.isAssignment) {
                  for (j in 0 until i) {
                    val type = allTokens[j].type.toInt()
                    if (type != 21 && type != 22) {
                      break
                    }
                  }
                  builder.setSpan(ForegroundColorSpan(colorVariable),
                                  basePos + token.startPos,
                                  basePos + token.endPos,
                                  Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                  )
                } else {
                  builder.setSpan(ForegroundColorSpan(colorLetter),
                    basePos + token.startPos,
                    basePos + token.endPos,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                  )
                }
                alternate = false
              }
              21, 22 -> {
                builder.setSpan(ForegroundColorSpan(colorComment),
                  basePos + token.startPos,
                  basePos + token.endPos,
                  Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                alternate = false
              }
              23 -> {
                // These tokens are underlined instead of recolored.
                builder.setSpan(UnderlineSpan(), basePos + token.startPos, basePos + token.endPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                alternate = false
              }
            }
          }
        } catch (ignored: Exception) {
        }
        // A failure while spanning one line leaves the rest of that line's tokens uncolored but
        // still ends the line, so later lines stay aligned.
        builder.append("\n")
      }
    }

    // Finds the largest font size, stepping down one sp at a time from baseFontSize, at which text
    // fits on one line of the view's content width. It measures with the editor font type and the
    // view's line spacing and padding settings. If the text already fits at the base size, or fits
    // at no size down to 1 sp, the base size is used. Example: base 20 that wraps at 20 and 19 but
    // fits at 18 yields a span of 18 sp in pixels.
    @JvmStatic
    fun buildAutoSizedText(context: Context, view: TextView, text: String, baseFontSize: Int): SpannableStringBuilder {
      // The paint is copied, so resizing it during measurement leaves the view's own paint
      // untouched.
      val textPaint = TextPaint(view.paint)
      val fontType = AppPreferences.getValue(SettingKey.EDITOR_FONT_TYPE) as FontType
      textPaint.typeface = fontType.typeface
      textPaint.setTextSize(DisplayUtils.spToPx(context, baseFontSize))
      // The width comes from the current layout, so the result is meaningful only after the view
      // has been measured.
      val availableWidth = view.width - view.paddingLeft - view.paddingRight

      var appearanceSpan: TextAppearanceSpan? = null
      run {
        var staticLayout = StaticLayout(text, textPaint, availableWidth, Layout.Alignment.ALIGN_NORMAL, view.lineSpacingMultiplier, view.lineSpacingExtra, view.includeFontPadding)
        if (staticLayout.lineCount > 1) {
          var i = baseFontSize - 1
          while (i > 0) {
            val size = DisplayUtils.spToPx(context, i)
            textPaint.textSize = size
            staticLayout = StaticLayout(text, textPaint, availableWidth, Layout.Alignment.ALIGN_NORMAL, view.lineSpacingMultiplier, view.lineSpacingExtra, view.includeFontPadding)
            if (staticLayout.lineCount == 1) {
              // The span size is in pixels, truncated from the float conversion of i sp.
              appearanceSpan = TextAppearanceSpan(
                fontType.fontFamily, fontType.fontStyle, size.toInt(), null, null
              )
              break
            }
            --i
          }
        }
      }
      if (appearanceSpan == null) {
        appearanceSpan = TextAppearanceSpan(
          fontType.fontFamily, fontType.fontStyle, DisplayUtils.spToPx(context, baseFontSize).toInt(), null, null
        )
      }
      val ss = SpannableStringBuilder()
      ss.append(text)
      ss.setSpan(appearanceSpan, 0, ss.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
      return ss
    }

    // Runs the same search as buildAutoSizedText, but the span also carries textColorStateList as
    // text and link color and is set over the whole of ss. Only text is measured, so the chosen
    // size is right only when text matches the contents of ss.
    @JvmStatic
    fun applyAutoSizedSpan(context: Context, ss: SpannableString, view: TextView, text: String, baseFontSize: Int, textColorStateList: ColorStateList?) {
      val textPaint = TextPaint(view.paint)
      val fontType = AppPreferences.getValue(SettingKey.EDITOR_FONT_TYPE) as FontType
      textPaint.typeface = fontType.typeface
      textPaint.setTextSize(DisplayUtils.spToPx(context, baseFontSize))
      val availableWidth = view.width - view.paddingLeft - view.paddingRight

      var appearanceSpan: TextAppearanceSpan? = null
      run {
        var staticLayout = StaticLayout(text, textPaint, availableWidth, Layout.Alignment.ALIGN_NORMAL, view.lineSpacingMultiplier, view.lineSpacingExtra, view.includeFontPadding)
        if (staticLayout.lineCount > 1) {
          var i = baseFontSize - 1
          while (i > 0) {
            val size = DisplayUtils.spToPx(context, i)
            textPaint.textSize = size
            staticLayout = StaticLayout(text, textPaint, availableWidth, Layout.Alignment.ALIGN_NORMAL, view.lineSpacingMultiplier, view.lineSpacingExtra, view.includeFontPadding)
            if (staticLayout.lineCount == 1) {
              appearanceSpan = TextAppearanceSpan(
                fontType.fontFamily,
                fontType.fontStyle, size.toInt(), textColorStateList, textColorStateList)
              break
            }
            --i
          }
        }
      }
      if (appearanceSpan == null) {
        appearanceSpan = TextAppearanceSpan(
          fontType.fontFamily, fontType.fontStyle, DisplayUtils.spToPx(context, baseFontSize).toInt(), textColorStateList, textColorStateList)
      }
      ss.setSpan(appearanceSpan, 0, ss.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    // Rebuilds menu from actionItems with every icon tinted by color. The number of always-shown
    // slots depends on screen type: 6 for TABLET_7, 8 for TABLET_10 and 4 otherwise. When there
    // are more items than slots, the first slots - 1 are always shown and the rest only if room,
    // leaving space for the overflow button. Example: 6 items on a phone put items 0–2 as always
    // and 3–5 as if-room.
    @JvmStatic
    fun setupToolbarMenu(activity: Activity, toolbar: Toolbar, menu: Menu, actionItems: Array<ActionItem>, color: Int, mQueryListener: QueryTextChangeListener?) {
      menu.clear()
      val colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP)
      val sizeThreshold = when (DisplayUtils.getScreenType(activity)) {
        ScreenType.TABLET_7 -> {
          6
        }
        ScreenType.TABLET_10 -> {
          8
        }
        else -> {
          4
        }
      }
      val isManyActions = actionItems.size > sizeThreshold
      for (i in actionItems.indices) {
        val actionItem = actionItems[i]
        val icon = ContextColors.loadDrawable(activity, actionItem.icon)
        // mutate gives this icon its own state, so the color filter does not leak to other users
        // of the same drawable resource.
        icon?.mutate()?.colorFilter = colorFilter
        if (isManyActions) {
          if (i < sizeThreshold - 1) {
            menu.add(Menu.NONE, actionItem.id, Menu.NONE, actionItem.title).setIcon(icon)
              .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
          } else {
            menu.add(Menu.NONE, actionItem.id, Menu.NONE, actionItem.title).setIcon(icon)
              .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
          }
        } else {
          menu.add(Menu.NONE, actionItem.id, Menu.NONE, actionItem.title).setIcon(icon)
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        }
        if (actionItem.isSearchView) {
          // The item just added is the last in the menu, so its index is size - 1.
          val searchItem = menu.getItem(menu.size() - 1)
          val searchView = SearchView(toolbar.context)
          searchView.setOnQueryTextListener(mQueryListener)
          searchItem.actionView = searchView
          // Setting the action view replaces the plain icon item; collapse-action-view lets the
          // search field fold back into its icon.
          searchItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM or MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW)
          try {
            // The search field starts expanded; a failure here, such as an absent close button, is
            // ignored so the rest of the menu still gets built.
            searchView.isIconified = false
            searchView.setIconifiedByDefault(false)
            searchView.findViewById<ImageView>(R.id.search_close_btn)?.setColorFilter(colorFilter)
          } catch (ignored: Exception) {
          }
          try {
            // Toolbar has no setter for its collapse icon, so the private mCollapseIcon field is
            // read by reflection and tinted; if the field is absent or null, the exception is
            // swallowed and the icon keeps its color.
            val toolbarClass = Toolbar::class.java
            val mCollapseIcon = toolbarClass.getDeclaredField("mCollapseIcon")
            mCollapseIcon.isAccessible = true
            val drawable = mCollapseIcon[toolbar] as Drawable
            drawable.setTint(color)
          } catch (ignored: Exception) {
          }
        }
      }
      val navIcon = toolbar.navigationIcon
      if (navIcon != null) {
        // Navigation and overflow icons are tinted after the loop, also through mutate, because
        // the toolbar holds them outside the menu.
        navIcon.mutate().colorFilter = colorFilter
      }
      val overflowIcon = toolbar.overflowIcon
      if (overflowIcon != null) {
        overflowIcon.mutate().colorFilter = colorFilter
      }
    }

    // Nothing is tinted synchronously; a ToolbarTask is posted to run on the toolbar's handler
    // after 700 ms.
    @JvmStatic
    fun postToolbarTint(toolbar: Toolbar, activityColor: Int) {
      toolbar.postDelayed(ToolbarTask(toolbar, activityColor, 2), 700L)
    }

    // Example: tag CalculationWorker makes TRuntime.CalculationWorker, 26 characters, which below
    // API 26 is cut to TRuntime.CalculationWor.
    @JvmStatic
    fun getLogTag(tag: String): String {
      return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
        val logTag = "TRuntime.$tag"
        // Keep the tag within 23 characters below API 26
        if (logTag.length > 23) logTag.substring(0, 23) else logTag
      } else {
        "TRuntime.$tag"
      }
    }

    // The tag is checked before formatting, so disabled debug logging costs no String.format call;
    // only one format argument is supported.
    @JvmStatic
    fun logDebug(tag: String, format: String, arg: Any?) {
      if (Log.isLoggable(getLogTag(tag), Log.DEBUG)) {
        Log.d(getLogTag(tag), String.format(format, arg))
      }
    }

    // Reverses encodeDiffPatch. It gunzips bytes in 1024-byte chunks, parses the result as a
    // PatchProto and rebuilds each delta with its original and revised positions and lines. Any
    // type other than CHANGE or INSERT becomes a DeleteDelta, and corrupt gzip data raises
    // IOException.
    @JvmStatic
    @Throws(IOException::class)
    fun decodeCompressedPatch(bytes: ByteArray): FunctionCall {
      val input = ByteArrayInputStream(bytes)
      val out = ByteArrayOutputStream()
      GZIPInputStream(input).use { gzip ->
        val buf = ByteArray(1024)
        while (true) {
          val read = gzip.read(buf)
          if (read == -1) {
            break
          }
          out.write(buf, 0, read)
        }
      }
      val patch = PatchProto.parseFrom(out.toByteArray())
      val result = FunctionCall(9)
      for (delta in patch.deltasList as Iterable<DeltaProto>) {
        val origProto = delta.original
        val revProto = delta.revised
        val orig = DiffLocation(origProto.position, origProto.linesList)
        val rev = DiffLocation(revProto.position, revProto.linesList)
        if (delta.type == DeltaType.CHANGE) {
          result.deltas.add(ChangeDelta(orig, rev))
        } else if (delta.type == DeltaType.INSERT) {
          result.deltas.add(InsertDelta(orig, rev))
        } else {
          result.deltas.add(DeleteDelta(orig, rev))
        }
      }
      return result
    }

    // Creates the coroutine without starting it and without a dispatcher. The caller must resume
    // the returned continuation with Unit to run function on receiver, and completion then
    // receives the result or exception. Resumption runs on the resuming thread unless the
    // continuation first goes through interceptContinuation.
    @JvmStatic
    fun <Receiver, T> createCoroutineWithValue(function: suspend Receiver.() -> T, receiver: Receiver, completion: Continuation<T>): Continuation<Unit> {
      return function.createCoroutineUnintercepted(receiver, completion)
    }

    // A Double is returned as is, a ValueToken is converted through the context, a LetterToken is
    // rejected with IllegalArgumentException, and anything else is cast to BigDecimal, so any
    // other type fails with ClassCastException.
    @JvmStatic
    fun toDouble(context: ExecutionContext, value: Any): Double {
      if (value is Double) {
        return value
      } else {
        if (value is ValueToken) {
          return value.toDouble(context)
        } else if (value is LetterToken) {
          throw IllegalArgumentException("LetterToken(" + value.text + ") cannot convert to double value")
        } else {
          return (value as BigDecimal).toDouble()
        }
      }
    }

    // Returns an empty string while no application instance exists; otherwise it formats the
    // resource string with args in the default locale.
    @JvmStatic
    fun getFormattedString(resId: Int, vararg args: Any?): String {
      return if (CalcNoteApplication.getInstance() == null) {
        ""
      } else String.format(
        CalcNoteApplication.getInstance().resources.getString(resId),
        *args
      )

    }

    // Other names the Java callers use for members of this object.
    @JvmStatic fun getString(resId: Int): String = getString2(resId)
    @JvmStatic fun getResourceString(resId: Int): String = getString2(resId)
    @JvmStatic fun closeQuietly(closeable: Closeable?) = closeSilently(closeable)
    @JvmStatic fun closeCursor(cursor: Cursor?) = closeCursorQuietly(cursor)
    @JvmStatic fun closeStatement(statement: SQLiteStatement?) = releaseStatement(statement)
    @JvmStatic fun getVersionCode(): Int = getAppVersionCode()
    @JvmStatic fun readString(`is`: InputStream): String = readStreamToString(`is`)
    @JvmStatic fun readDocumentName(activity: FragmentActivity, uri: Uri): String? = queryDisplayName(activity, uri)
    @JvmStatic fun setCursor(editText: CalculatorEditText?, pos: Int) = setCursorPosition(editText, pos)
    @JvmStatic fun copy(`is`: InputStream, os: OutputStream) = copyStream(`is`, os)
    @JvmStatic fun isPackageInstalled(packageName: String): Boolean = isAppInstalled(packageName)
    @JvmStatic fun setViewAlpha(view: View?, alpha: Int, isRoot: Boolean) = setAlphaRecursively(view, alpha, isRoot)
    @JvmStatic fun hasSpanAround(editable: Editable, start: Int, end: Int): Boolean = hasComposingSpan(editable, start, end)
    @JvmStatic fun diffFormulas(original: String?, revised: String?): FunctionCall = diffLines(original, revised)
    @JvmStatic fun formatFormulas(context: ExecutionContext, builder: SpannableStringBuilder, lines: Array<String>) = applySyntaxColors(context, builder, lines)
    @JvmStatic fun buildSummarizerText(context: Context, view: TextView, text: String, baseFontSize: Int): SpannableStringBuilder = buildAutoSizedText(context, view, text, baseFontSize)

    // Returns an empty string while no application instance exists, otherwise the resource string
    // unformatted.
    @JvmStatic
    fun getString2(resId: Int): String {
      return if (CalcNoteApplication.getInstance() == null) {
        ""
      } else CalcNoteApplication.getInstance().resources.getString(resId)

    }

    // Multiplies list[aa] through list[bb - 1] and returns ONE for an empty range. Ranges longer
    // than three are split at the midpoint and the two halves multiplied, which keeps operands of
    // similar size and makes large products cheaper than a left-to-right fold. Example: aa 0, bb 5
    // splits at 2 into (list[0]·list[1]) times (list[2]·list[3]·list[4]).
    @JvmStatic
    fun multiplyRange(aa: Int, list: ArrayList<BigInteger>, bb: Int): BigInteger {
      when (bb - aa) {
        0 -> {
          return BigInteger.ONE
        }
        1 -> {
          return list[aa]
        }
        2 -> {
          return list[aa]
            .multiply(list[aa + 1])
        }
        3 -> {
          return list[aa]
            .multiply(list[aa + 1])
            .multiply(list[aa + 2])
        }
        else -> {
          // Infix ushr binds looser than +, so this is (aa + bb) ushr 1; the unsigned shift keeps
          // the midpoint correct even if the sum overflows Int.
          val num = aa + bb ushr 1
          return multiplyRange(aa, list, num)
            .multiply(multiplyRange(num, list, bb))
        }
      }
    }

    // A Double goes through the BigDecimal(double) constructor, which keeps its exact binary
    // value, so 0.1 becomes 0.1000000000000000055511151231257827021181583404541015625 rather than
    // 0.1. A LetterToken throws and any other type fails the cast.
    @JvmStatic
    fun toBigDecimal(context: ExecutionContext, value: Any): BigDecimal {
      if (value is BigDecimal) {
        return value
      } else {
        if (value is ValueToken) {
          return value.toBigDecimal(context)
        } else if (value is LetterToken) {
          throw IllegalArgumentException("LetterToken(" + value.text + ") cannot convert to BigDecimal value")
        } else {
          return BigDecimal((value as Double).toDouble())
        }
      }
    }

    // Color.TRANSPARENT, which is 0, means remove the tint. On API 21 exactly the color is applied
    // as an SRC_IN color filter; on every other level DrawableCompat tinting is used, and clearing
    // sets a null tint list.
    @JvmStatic
    fun setTintColor(drawable: Drawable, @ColorInt color: Int) {
      val colored = color != Color.TRANSPARENT
      if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
        if (colored) {
          drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN)
        } else {
          drawable.colorFilter = null
        }
      } else {
        if (colored) {
          DrawableTint.setTint(drawable, color)
        } else {
          DrawableTint.setTintList(drawable, null)
        }
      }
    }

    // Returns null for a null drawable. With a tint list it returns the wrapped, mutated drawable,
    // with tintMode applied when given; the list itself is not applied here and is left to the
    // caller. Without a tint list the same drawable is returned, mutated in place below API 23.
    @JvmStatic
    fun prepareTintDrawable(drawable: Drawable?, tintList: ColorStateList?, tintMode: PorterDuff.Mode?): Drawable? {
      val needsMutate = Build.VERSION.SDK_INT < Build.VERSION_CODES.M
      var result = drawable
      if (drawable == null) {
        result = null
      } else if (tintList != null) {
        result = DrawableWrapping.wrap(drawable).mutate()
        if (tintMode != null) {
          DrawableTint.setTintMode(result, tintMode)
        }
      } else if (needsMutate) {
        drawable.mutate()
      }
      return result
    }

    // Walks the view tree depth-first, setting alpha 0–255 on backgrounds and image drawables.
    // Children are always visited with isRoot false, so only the group passed in first keeps its
    // background alpha. An ImageView has both its image and background changed; other views only
    // their background.
    @JvmStatic
    fun setAlphaRecursively(view: View?, alpha: Int, isRoot: Boolean) {
      if (view == null) {
        return
      }
      if (view is ViewGroup) {
        val childCount = view.childCount
        for (i in 0 until childCount) {
          setAlphaRecursively(view.getChildAt(i), alpha, false)
        }
        // The root group's own background keeps its alpha
        if (!isRoot && view.background != null) {
          view.background.alpha = alpha
        }
      } else if (view is ImageView) {
        if (view.drawable != null) {
          view.drawable.alpha = alpha
        }
        if (view.background != null) {
          view.background.alpha = alpha
        }
      } else if (view is TextView) {
        if (view.background != null) {
          view.background.alpha = alpha
        }
      } else if (view.background != null) {
        view.background.alpha = alpha
      }
    }

    // Compares the formula texts of the two notes line by line, with note as the original side and
    // other as the revised side.
    @JvmStatic
    fun diffNotes(note: CalculationNote, other: CalculationNote): FunctionCall {
      return diffLines(note.formulas, other.formulas)
    }

    // A null text is treated as empty, and splitting an empty string yields one empty line rather
    // than none.
    @JvmStatic
    fun diffLines(original: String?, revised: String?): FunctionCall {
      val revisedText = revised ?: ""
      return DiffUtils.diff((original ?: "").split("\n"), revisedText.split("\n"))
    }

    // Reads the integer versionCode of this app's own package; -1 comes back only when the package
    // manager cannot find it.
    @JvmStatic
    fun getAppVersionCode(): Int {
      val pm = CalcNoteApplication.getInstance().packageManager
      try {
        val info = pm.getPackageInfo(CalcNoteApplication.getInstance().packageName, PackageManager.GET_ACTIVITIES)
        return info.versionCode
      } catch (e: PackageManager.NameNotFoundException) {
        return -1
      }

    }

    // Joins versionName and versionCode with a dot, so name 2.1 with code 45 gives 2.1.45; the
    // result is an empty string when the package is not found.
    @JvmStatic
    fun getAppVersionName(): String {
      val pm = CalcNoteApplication.getInstance().packageManager
      try {
        val info = pm.getPackageInfo(CalcNoteApplication.getInstance().packageName, PackageManager.GET_ACTIVITIES)
        return info.versionName + "." + info.versionCode
      } catch (e: PackageManager.NameNotFoundException) {
        return ""
      }

    }

    // getGlobalVisibleRect is window-relative, so the window's own offset on screen, the
    // difference between the two location calls, is added. Example: a window placed 50 px down
    // turns a rect top of 100 into 150.
    @JvmStatic
    fun getViewScreenRect(view: View): Rect {
      val screenLocations = IntArray(2)
      val location = IntArray(2)
      val offset = IntArray(2)
      view.getLocationInWindow(screenLocations)
      view.getLocationOnScreen(location)

      offset[0] = location[0] - screenLocations[0]
      offset[1] = location[1] - screenLocations[1]
      val virtualRect = Rect()
      view.getGlobalVisibleRect(virtualRect)
      virtualRect.offset(offset[0], offset[1])
      return virtualRect
    }

    // Despite the nullable return type, an absent member or a JSON null gives 0; a non-numeric
    // value throws from asInt.
    @JvmStatic
    fun getIntegerOrZero(json: JsonElement, name: String): Int? {
      if (json.has(name)) {
        if (json[name] !is JsonNull) {
          return json[name].asInt
        }
      }
      return 0
    }

    // Gives null for an absent member or a JSON null; a non-primitive value such as an object
    // throws from asString.
    @JvmStatic
    fun getStringOrNull(json: JsonElement, name: String): String? {
      if (json.has(name)) {
        if (json[name] !is JsonNull) {
          return json[name].asString
        }
      }
      return null
    }

    // Gives defaultValue for an absent member or a JSON null, and otherwise the member read as a
    // boolean.
    @JvmStatic
    fun getBooleanOrDefault(json: JsonElement, name: String, defaultValue: Boolean?): Boolean? {
      if (json.has(name)) {
        if (json[name] !is JsonNull) {
          return json[name].asBoolean
        }
      }
      return defaultValue
    }

    // Clamps pos into 0..length before selecting, so with 5 characters 9 becomes 5 and -3 becomes
    // 0. An IllegalArgumentException still thrown by setSelection is ignored, and the cursor stays
    // where it was.
    @JvmStatic
    fun setCursorPosition(editText: CalculatorEditText?, pos: Int) {
      if (editText == null) {
        return
      }
      var validPos = pos
      if (validPos < 0) validPos = 0
      try {
        editText.setSelection(if (validPos > editText.length()) editText.length() else validPos)
      } catch (ignored: IllegalArgumentException) {
      }

    }

    // Clamps both ends into 0..length independently, so (-1, 10) on 4 characters selects 0..4;
    // start may still exceed end, which setSelection accepts as a backwards selection.
    @JvmStatic
    fun setSelectionRange(editText: CalculatorEditText?, start: Int, end: Int) {
      if (editText == null) {
        return
      }
      var validStart = start
      var validEnd = end
      if (validStart < 0) validStart = 0
      try {
        if (validStart > editText.length()) {
          validStart = editText.length()
        }
        if (validEnd < 0) validEnd = 0
        editText.setSelection(validStart, if (validEnd > editText.length()) editText.length() else validEnd)
      } catch (ignored: IllegalArgumentException) {
      }

    }

    // Joins with newline separators and no trailing newline; an empty list yields an empty string,
    // and a single line comes back unchanged.
    @JvmStatic
    fun joinLines(lines: LinkedList<String>): String {
      val sb = StringBuilder()
      for (i in 0 until lines.size) {
        sb.append(lines[i])
        if (i < lines.size - 1) {
          sb.append("\n")
        }
      }
      return sb.toString()
    }

    @JvmStatic
    fun checkArgument(s: String, expression: Boolean) {
      if (!expression) {
        throw IllegalArgumentException(s)
      }
    }

    // Uses the generic message; requireNotNullWithMessage takes a specific one.
    @JvmStatic
    fun requireNonNull(obj: Any?) = requireNotNullWithMessage(obj, "Argument must not be null")

    @JvmStatic
    fun requireNotNullWithMessage(obj: Any?, message: String) {
      if (obj == null) {
        throw NullPointerException(message)
      }
    }

    @JvmStatic
    fun checkComponentResult(obj: Any?) {
      if (obj == null) {
        throw NullPointerException("Cannot return null from a non-@Nullable component method")
      }
    }

    @JvmStatic
    fun checkProvidesResult(obj: Any?) {
      if (obj == null) {
        throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
      }
    }

    // Prefers the remote config value. An empty value, the literal XXX, or any throwable from the
    // config lookup sends it to the application's primaryConfig instead. Both fallback fields are
    // loaded together whenever either is null, so this method and getAwsSecretKey share one load.
    @JvmStatic
    fun getAwsAccessKey(): String {
      var key = ""
      var available = true
      try {
        key = RemoteConfig.getInstance().getString("aa")
        if (TextUtils.isEmpty(key) || "XXX" == key) {
          available = false
        }
      } catch (ignored: Throwable) {
        available = false
      }

      if (!available) {
        val application = CalcNoteApplication.getInstance()
        if (application.primaryConfig == null || application.secondaryConfig == null) {
          application.loadConfig()
        }
        return application.primaryConfig
      }
      return key
    }

    // Mirrors getAwsAccessKey for the secret, falling back to secondaryConfig. The two lookups are
    // independent, so a remote value may be used for one and the fallback for the other.
    @JvmStatic
    fun getAwsSecretKey(): String {
      var key = ""
      var available = true
      try {
        key = RemoteConfig.getInstance().getString("as")
        if (TextUtils.isEmpty(key) || "XXX" == key) {
          available = false
        }
      } catch (ignored: Throwable) {
        available = false
      }

      if (!available) {
        val application = CalcNoteApplication.getInstance()
        if (application.primaryConfig == null || application.secondaryConfig == null) {
          application.loadConfig()
        }
        return application.secondaryConfig
      }
      return key
    }

    // Extracts a color list from a plain color drawable, or from a ColorStateListDrawable on API
    // 29 and up, where that class exists; any other drawable, and null, gives null.
    @JvmStatic
    fun getColorFromDrawable(drawable: Drawable?): ColorStateList? {
      if (drawable is ColorDrawable) {
        return ColorStateList.valueOf(drawable.color)
      }
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        if (drawable is ColorStateListDrawable) {
          return drawable.colorStateList
        }
      }
      return null
    }

    // Builds a fill paint whose shader tiles the diag bitmap in both directions, with a stroke
    // width of 1.5 dp in pixels. A bitmap that fails to load throws a NullPointerException from
    // the non-null assertion.
    @JvmStatic
    fun createPatternPaint(context: Context): Paint {
      val p = Paint()
      val res = context.resources
      val bitmap = GraphicsUtils.loadBitmapResource(context, R.drawable.diag)!!
      val shader = BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT)
      p.shader = shader
      val strokeWidth = 1.5f
      p.strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
            strokeWidth, res.displayMetrics)
      p.style = Paint.Style.FILL
      p.isAntiAlias = true
      return p
    }

    // Builds an anti-aliased stroke paint in a fixed color, 1.5 dp wide in pixels.
    @JvmStatic
    fun createGridPaint(context: Context): Paint {
      val p = Paint()
      val res = context.resources
      p.color = 0xff808080.toInt()
      val strokeWidth = 1.5f
      p.strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
            strokeWidth, res.displayMetrics)
      p.style = Paint.Style.STROKE
      p.isAntiAlias = true
      return p
    }

    // Converts dp to pixels with the display density, so 16 dp is 32 px at density 2.0.
    @JvmStatic
    fun dpToPx(context: Context, dp: Int): Float {
      val r = context.resources
      return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), r.displayMetrics)
    }

    // Grows a capacity by half plus one. If that still falls short, it jumps to twice the highest
    // one-bit of minCapacity - 1, the next power of two at or above minCapacity. Example: old 10
    // with min 12 gives 16; old 10 with min 40 gives 16, which is too small, then
    // highestOneBit(39) = 32 shifted to 64. A negative minCapacity, the sign of an overflowed
    // count, throws AssertionError, and an overflowed result is capped at Int.MAX_VALUE.
    @JvmStatic
    fun computeCapacity(oldCapacity: Int, minCapacity: Int): Int {
      if (minCapacity < 0) throw AssertionError("cannot store more than MAX_VALUE elements")
      var newCapacity = oldCapacity + (oldCapacity shr 1) + 1
      if (newCapacity < minCapacity) newCapacity = Integer.highestOneBit(minCapacity - 1) shl 1
      if (newCapacity < 0) newCapacity = Int.MAX_VALUE
      return newCapacity
    }

    // Only the upper bound is checked, and toIndex equal to size passes, as suits an exclusive
    // end.
    @JvmStatic
    fun checkToIndex(toIndex: Int, size: Int) {
      if (toIndex > size) {
        throw IndexOutOfBoundsException("toIndex ($toIndex) is greater than size ($size).")
      }
    }

    // Before work is enqueued, counts requests with content URI triggers and throws
    // IllegalArgumentException when those already stored plus the new ones would exceed 8. It
    // returns early below API 24 and when the new work has no such triggers, so the database is
    // queried only when needed. Example: 6 stored plus 3 new is 9 and throws, while 6 plus 2
    // passes.
    @JvmStatic
    fun checkContentUriTriggerLimit(
      workDatabase: WorkDatabase,
      configuration: Configuration,
      workContinuation: EnqueueContinuation
    ) {
      var enqueuedCount = 0
      // Only relevant on >= 24.
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) return

      val continuations = mutableListOf(workContinuation)

      var contentUriTriggers = 0
      while (!continuations.isEmpty()) {
        val current = continuations.removeLast()
        // Each request whose constraints have content URI triggers adds one to the count.
        contentUriTriggers += current.work.count { workRequest ->
          workRequest.workSpec.constraints.hasContentUriTriggers()
        }
      }
      if (contentUriTriggers == 0) return

      // Counts stored work specs whose trigger column is non-empty and whose state is outside the
      // listed codes; the query object comes from a shared pool and must be released.
      val query = PooledQuery.acquire(
        "Select COUNT(*) FROM workspec WHERE LENGTH(content_uri_triggers)<>0 AND state NOT IN (2, 3, 5)",
        0
      )
      val database = workDatabase
      // Room requires this check before a blocking query, so the query never runs inside a
      // suspending transaction.
      database.assertNotSuspendingTransaction()
      val cursor = database.query(query, null)
      try {
        if (cursor.moveToFirst()) {
          enqueuedCount = cursor.getInt(0)
        }
      } finally {
        // Closing the cursor and releasing the pooled query in finally returns the query to the
        // pool even when reading fails.
        cursor.close()
        query.release()
      }

      // WorkManager's default limit; the 2.7.1 Configuration has no setting for it.
      val limit = 8
      if (enqueuedCount + contentUriTriggers > limit) {
        throw IllegalArgumentException(
          "Too many workers with contentUriTriggers are enqueued:\n" +
              "contentUriTrigger workers limit: " + limit + ";\n" +
              "already enqueued count: " + enqueuedCount + ";\n" +
              "current enqueue operation count: " + contentUriTriggers +
              ".\nTo address this issue you can: \n" +
              "1. enqueue less workers or batch some of workers with content uri " +
              "triggers together;\n" +
              "2. increase limit via Configuration.Builder.setContentUriTriggerWorkersLimit;\n" +
              "Please beware that workers with content uri triggers immediately occupy slots " +
              "in JobScheduler so no updates to content uris are missed."
        )
      }
    }

    // On API 23 and up, moves an existing WorkManager database from the default database directory
    // into the no-backup directory, together with each companion file named by appending a suffix
    // from WorkDatabasePaths.SUFFIXES. Below API 23, or when no database exists at the old path,
    // nothing happens.
    @JvmStatic
    fun migrateWorkDatabase(context: Context) {
      val databasePath = context.getDatabasePath("androidx.work.workdb")
      val sdk = Build.VERSION.SDK_INT
      if (sdk >= Build.VERSION_CODES.M && databasePath.exists()) {
        v_2.get()
        val paths: Map<File, File>
        if (sdk >= Build.VERSION_CODES.M) {
          val sourcePath = context.getDatabasePath("androidx.work.workdb")
          val destinationPath = if (sdk < Build.VERSION_CODES.M) {
            context.getDatabasePath("androidx.work.workdb")
          } else {
            File(NoBackupDirectory.INSTANCE.get(context), "androidx.work.workdb")
          }
          val suffixes = WorkDatabasePaths.SUFFIXES
          val capacity = nextCapacity(suffixes.size)
          // The map's capacity is at least 16 and otherwise sized by nextCapacity for the suffix
          // count.
          val suffixPaths = LinkedHashMap<File, File>(if (capacity < 16) 16 else capacity)
          for (suffix in suffixes) {
            suffixPaths[File(sourcePath.path + suffix)] = File(destinationPath.path + suffix)
          }
          if (suffixPaths.isEmpty()) {
            paths = Collections.singletonMap(sourcePath, destinationPath)
          } else {
            val allPaths = LinkedHashMap(suffixPaths)
            // The main database is inserted after the suffixed files, and LinkedHashMap keeps that
            // order, so the companion files are moved before the database itself.
            allPaths[sourcePath] = destinationPath
            paths = allPaths
          }
        } else {
          paths = emptyMap()
        }

        // Move the database and its companion files to the no-backup location
        for ((source, destination) in paths) {
          // Absent source files are skipped, so a database without companion files still moves.
          if (source.exists()) {
            if (destination.exists()) {
              v_2.get()
            }
            source.renameTo(destination)
            v_2.get()
          }
        }
      }
    }

    // Pops until it reaches something other than a LetterToken, discarding the letters on the way;
    // an empty stack, before or during the search, gives null. Example: top to bottom [L, L, 5, 7]
    // returns 5 and leaves [7].
    @JvmStatic
    fun popOperand(stack: ArrayDeque<Any?>): Any? {
      var result: Any?
      try {
        do {
          result = stack.pop()
        } while (result is LetterToken)
      } catch (ignored: NoSuchElementException) {
        result = null
      }

      if (result is LetterToken) {
        result = null
      }

      return result
    }

    // Pops the single LetterToken or VariableToken at the top, or returns null when the top is
    // something else or the stack is empty. A second such token directly beneath the first throws,
    // after the first has already been removed.
    @JvmStatic
    fun popAssignmentTarget(stack: ArrayDeque<Any?>): Any? {
      var result: Any? = null
      while (!stack.isEmpty() && (stack.peek() is LetterToken || stack.peek() is VariableToken)) {
        if (result != null) {
          throw IllegalArgumentException("assignment operator's left operand must have 1 LetterToken")
        }
        result = stack.pop()
      }
      return result
    }

    // Removes every LetterToken while keeping the other elements in their order: popping into
    // reverse flips them once, and pushing back flips them again. Example: top to bottom [a, L, b]
    // becomes reverse [b, a] and then [a, b].
    @JvmStatic
    fun removeLetterTokens(stack: ArrayDeque<Any?>) {
      if (stack.isEmpty()) {
        return
      }
      val reverse = ArrayDeque<Any?>()
      while (!stack.isEmpty()) {
        val tok = stack.pop()
        if (tok !is LetterToken) {
          reverse.push(tok)
        }
      }

      while (!reverse.isEmpty()) {
        stack.push(reverse.pop())
      }
    }

    // Only the six listed codes map to a PorterDuff mode; any other code returns defaultMode,
    // which may be null.
    @JvmStatic
    fun toPorterDuffMode(mode: Int, defaultMode: PorterDuff.Mode?): PorterDuff.Mode? {
      var result = defaultMode
      when (mode) {
        3 -> result = PorterDuff.Mode.SRC_OVER
        5 -> result = PorterDuff.Mode.SRC_IN
        9 -> result = PorterDuff.Mode.SRC_ATOP
        14 -> result = PorterDuff.Mode.MULTIPLY
        15 -> result = PorterDuff.Mode.SCREEN
        16 -> result = PorterDuff.Mode.ADD
      }
      return result
    }

    // Works like createCoroutineWithValue without a receiver: the returned continuation must be
    // resumed with Unit to start block.
    @JvmStatic
    fun <T> createCoroutine(block: suspend () -> T, completion: Continuation<T>): Continuation<Unit> = block.createCoroutineUnintercepted(completion)

    // Wraps the continuation with the ContinuationInterceptor of its context, such as a
    // dispatcher, so resumption goes through it; without an interceptor, the continuation itself
    // is returned.
    @JvmStatic
    fun <T> interceptContinuation(continuation: Continuation<T>): Continuation<T> = continuation.intercepted()

    // Serialises a diff as gzip-compressed protobuf, the format decodeCompressedPatch reads back.
    // An empty patch gives null rather than an empty array, so callers treat null as no change.
    // Each delta records its type, chosen by class with anything other than a change or insert
    // stored as DELETE, plus position and lines for its original and revised sides, in patch
    // order.
    @JvmStatic
    @Throws(IOException::class)
    fun encodeDiffPatch(patch: FunctionCall): ByteArray? {
      if (patch.getDeltas().isEmpty()) {
        return null
      }
      val patchBuilder = PatchProto.newBuilder()
      for (delta in patch.getDeltas() as List<Delta>) {
        val deltaBuilder = DeltaProto.newBuilder()
        when (delta) {
          is ChangeDelta -> {
            deltaBuilder.c()
            DeltaProto.setType(deltaBuilder.n as DeltaProto, DeltaType.CHANGE)
          }
          is InsertDelta -> {
            deltaBuilder.c()
            DeltaProto.setType(deltaBuilder.n as DeltaProto, DeltaType.INSERT)
          }
          else -> {
            deltaBuilder.c()
            DeltaProto.setType(deltaBuilder.n as DeltaProto, DeltaType.DELETE)
          }
        }
        // The original and revised locations are encoded the same way: the position first, then
        // each line in order.
        val orig = delta.original
        val origBuilder = LocationProto.newBuilder()
        val origPosition = orig.position
        origBuilder.c()
        LocationProto.setPosition(origBuilder.n as LocationProto, origPosition)
        for (line in orig.lines as List<String>) {
          origBuilder.c()
          LocationProto.addLines(origBuilder.n as LocationProto, line)
        }
        val origProto = origBuilder.a() as LocationProto
        deltaBuilder.c()
        DeltaProto.setOriginal(deltaBuilder.n as DeltaProto, origProto)
        val revBuilder = LocationProto.newBuilder()
        val rev = delta.revised
        val revPosition = rev.position
        revBuilder.c()
        LocationProto.setPosition(revBuilder.n as LocationProto, revPosition)
        for (line in rev.lines as List<String>) {
          revBuilder.c()
          LocationProto.addLines(revBuilder.n as LocationProto, line)
        }
        val revProto = revBuilder.a() as LocationProto
        deltaBuilder.c()
        DeltaProto.setRevised(deltaBuilder.n as DeltaProto, revProto)
        val deltaProto = deltaBuilder.a() as DeltaProto
        patchBuilder.c()
        PatchProto.addDeltas(patchBuilder.n as PatchProto, deltaProto)
      }

      val data = (patchBuilder.a() as PatchProto).c()
      val out = ByteArrayOutputStream()
      // use closes the gzip stream before the bytes are taken, which writes the gzip trailer;
      // reading the buffer earlier would give truncated data.
      GZIPOutputStream(out).use { gzip ->
        gzip.write(data)
      }
      return out.toByteArray()
    }

    // Copies in 4096-byte chunks until end of stream; neither stream is closed or flushed, which
    // is left to the caller.
    @JvmStatic
    @Throws(IOException::class)
    fun copyStream(`is`: InputStream, os: OutputStream) {
      val arr = ByteArray(4096)
      var readBytes: Int
      while (true) {
        readBytes = `is`.read(arr)
        if (-1 == readBytes) {
          break
        }
        os.write(arr, 0, readBytes)
      }
    }

    // Fetches a compressed rates file from the region's bucket, using credentials from
    // getAwsAccessKey and getAwsSecretKey. It unpacks the file in memory and parses the text as
    // one JSON object. From API 24 the .7z object is used; below that, the .zip object is used.
    @JvmStatic
    fun downloadExchangeRates(cloudRegion: CloudRegion): JsonElement {
      val credentials = BasicAWSCredentials(getAwsAccessKey(), getAwsSecretKey())
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        val client = AmazonS3Client(credentials, cloudRegion.region.toAWSRegion())
        client.getObject(cloudRegion.bucket, "OpenExchangeRates.7z").apply {
          val os = ByteArrayOutputStream()
          try {
            // The 7z reader needs random access, so the whole object is first copied into a byte
            // array; both streams are closed even when copying fails.
            copyStream(objectContent, os)
          } finally {
            closeSilently(objectContent)
            closeSilently(os)
          }
          val data = os.toByteArray()
          val sis = SevenZipInputStream(SevenZipBytes(data))
          val out = ByteArrayOutputStream()
          try {
            val buf = ByteArray(1024)
            // Every entry's bytes are appended to one buffer, so parsing succeeds only when the
            // entries together form a single JSON object.
            while (sis.nextEntry != null) {
              while (true) {
                val size = sis.read(buf)
                if (size <= 0) {
                  break
                }
                out.write(buf, 0, size)
              }
            }
          } catch (e: Exception) {
            // Unpacking errors are wrapped in IOException, while errors from the S3 request itself
            // propagate unwrapped.
            throw IOException(e)
          } finally {
            closeSilently(sis)
          }
          // return inside apply leaves downloadExchangeRates directly, with the parsed object.
          return JsonParser.parseString(String(out.toByteArray(), StandardCharsets.UTF_8)).asJsonObject
        }
      } else {
        val client = AmazonS3Client(credentials, cloudRegion.region.toAWSRegion())
        val s3 = client.getObject(cloudRegion.bucket, "OpenExchangeRates.zip")
        val zis = ZipInputStream(s3.objectContent)
        val os = ByteArrayOutputStream()
        try {
          val buf = ByteArray(1024)
          while (zis.nextEntry != null) {
            while (true) {
              val size = zis.read(buf)
              if (size <= 0) {
                break
              }
              os.write(buf, 0, size)
            }
            // closeEntry skips the rest of the entry before nextEntry reads the next header.
            zis.closeEntry()
          }
        } catch (e: Exception) {
          throw IOException(e)
        } finally {
          closeSilently(zis)
        }

        return JsonParser.parseString(String(os.toByteArray(), StandardCharsets.UTF_8)).asJsonObject
      }
    }

    // Times a metadata request for the same object the download would fetch on this API level, in
    // wall-clock milliseconds; the object itself is not transferred. Any failure yields a record
    // with null latency instead of an exception.
    @JvmStatic
    fun measureDownloadTime(cloudRegion: CloudRegion): LatencyRecord {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        try {
          val credentials = BasicAWSCredentials(getAwsAccessKey(), getAwsSecretKey())
          val client = AmazonS3Client(credentials, cloudRegion.region.toAWSRegion())
          val start = System.currentTimeMillis()
          client.getObjectMetadata(cloudRegion.bucket, "OpenExchangeRates.7z")
          return LatencyRecord(cloudRegion, System.currentTimeMillis() - start, 0)
        } catch (e: Exception) {
          return LatencyRecord(cloudRegion, null, 0)
        }
      } else {
        try {
          val credentials = BasicAWSCredentials(getAwsAccessKey(), getAwsSecretKey())
          val client = AmazonS3Client(credentials, cloudRegion.region.toAWSRegion())
          val start = System.currentTimeMillis()
          client.getObjectMetadata(cloudRegion.bucket, "OpenExchangeRates.zip")
          return LatencyRecord(cloudRegion, System.currentTimeMillis() - start, 0)
        } catch (e: Exception) {
          return LatencyRecord(cloudRegion, null, 0)
        }
      }

    }

    // Returns the provider's display name for a content URI. Other schemes, an empty result, an
    // absent column or any query error give null, and the cursor is closed in every case.
    @JvmStatic
    fun queryDisplayName(activity: FragmentActivity, contentUri: Uri): String? {
      var result: String? = null
      if ("content" == contentUri.scheme) {
        val cursor = activity.contentResolver.query(contentUri, null, null, null, null)
        try {
          if (cursor != null && cursor.moveToFirst()) {
            val columnIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
            if (columnIndex >= 0) {
              result = cursor.getString(columnIndex)
            }
          }
        } catch (ignored: Exception) {
        } finally {
          cursor?.close()
        }
      }
      return result
    }

    // A null cursor is ignored and failures while closing are swallowed.
    @JvmStatic
    fun closeCursorQuietly(cursor: Cursor?) {
      try {
        cursor?.close()
      } catch (ignored: Exception) {
      }
    }

    // Drops this caller's reference to the statement; a null statement is ignored and errors are
    // swallowed.
    @JvmStatic
    fun releaseStatement(statement: SQLiteStatement?) {
      try {
        statement?.releaseReference()
      } catch (ignored: Exception) {
      }
    }

    // Throws for an empty range and otherwise clamps: 15 into 0..10 gives 10, and -2 gives 0.
    @JvmStatic
    fun coerceInLong(lhs: Long, minimumValue: Long, maximumValue: Long): Long {
      if (minimumValue > maximumValue) throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue.")
      if (lhs < minimumValue) return minimumValue
      if (lhs > maximumValue) return maximumValue
      return lhs
    }

    // TimeUnit.convert truncates toward zero and saturates at the Long bounds on overflow, so 1500
    // milliseconds converts to 1 second.
    @JvmStatic
    fun convertDurationLong(value: Long, sourceUnit: DurationUnit, targetUnit: DurationUnit): Long {
      return targetUnit.toTimeUnit().convert(value, sourceUnit.toTimeUnit())
    }

    // Performs the same conversion as convertDurationLong.
    @JvmStatic
    fun convertDurationValue(value: Long, sourceUnit: DurationUnit, targetUnit: DurationUnit): Long {
      return targetUnit.toTimeUnit().convert(value, sourceUnit.toTimeUnit())
    }

    // API 30 and up accepts any path through setPath. Below API 29 a non-convex path is skipped
    // and the outline left unchanged, because setConvexPath would reject it.
    @JvmStatic
    fun setOutlineConvexPath(outline: Outline, path: Path) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        OutlineApi30.setPath(outline, path)
      } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        // The path may be rejected on API 29; the outline is then left unchanged
        try {
          OutlineApi21.setConvexPath(outline, path)
        } catch (e: IllegalArgumentException) {
        }
      } else {
        if (path.isConvex) {
          OutlineApi21.setConvexPath(outline, path)
        }
      }
    }

    // Reroutes work that requires battery-not-low or storage-not-low to ConstraintTrackingWorker,
    // storing the real worker class name in the input data under the tracking worker's argument
    // key. The returned spec is a new WorkSpec built from the original, with only the worker class
    // and input changed; any other spec is returned as given.
    @JvmStatic
    fun wrapWithConstraintTracking(workSpec: WorkSpec): WorkSpec {
      val constraints = workSpec.constraints
      val workerClassName: String = ConstraintTrackingWorker::class.java.name
      // Don't wrap more than once
      if (workSpec.workerClassName != workerClassName && (constraints.requiresBatteryNotLow() || constraints.requiresStorageNotLow())) {
        val newInput = Data.Builder()
          .putAll(workSpec.input)
          .putString("androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME", workSpec.workerClassName)
          .build()
        val wrapped = WorkSpec(workSpec)
        wrapped.workerClassName = workerClassName
        wrapped.input = newInput
        return wrapped
      }
      return workSpec
    }

    // Looks for an input-method composing span within five characters either side of start..end,
    // clamped to the text; start 2, end 3 in a 10-char text searches 0..8. A span of any type
    // counts if its flags include SPAN_COMPOSING.
    @JvmStatic
    fun hasComposingSpan(editable: Editable, start: Int, end: Int): Boolean {
      val from = start - 5
      val to = end + 5
      val spans = editable.getSpans(if (from < 0) 0 else from, if (to >= editable.length) editable.length else to,
        Any::class.java)
      for (span in spans) {
        if ((editable.getSpanFlags(span) and Spanned.SPAN_COMPOSING) == Spanned.SPAN_COMPOSING) {
          return true
        }
      }
      return false
    }

    // Decides the spaces around an operator inserted at start..end. Directly after an E the
    // operator goes in bare. Otherwise it gets a leading space unless it follows a space, a
    // newline or nothing. It gets a trailing space unless a space follows, the text is empty, or
    // it is inserted at the end right after a newline. Example: inserting + at the end of 12 gives
    // ' + '.
    @JvmStatic
    fun padOperator(editable: Editable, start: Int, end: Int, operator: String): String {
      var trailingSpace = true
      var index = start - 1
      var leadingSpace = false
      try {
        if (index >= 0 && editable[index] == 'E') {
          trailingSpace = false
        } else {
          leadingSpace = index >= 0 && editable[index] != ' ' && editable[index] != '\n'
          if (end < editable.length) {
            if (editable[end] == ' ') {
              trailingSpace = false
            }
          } else if (end <= 0 || editable[end - 1] == '\n') {
            trailingSpace = false
          }
          try {
            if ("+" == operator || "-" == operator) {
              // A sign following an operator, a line break or '@' gets no trailing space
              while (index >= 0) {
                val c = editable[index]
                if (c != ' ') {
                  if (Operators.OPERATOR_CHARS.matches(c) || c == '\n' || c == '@') {
                    trailingSpace = false
                  }
                  break
                }
                index--
              }
            }
          } catch (e: Exception) {
            ViewHelper.recordException2(e)
          }
        }
      } catch (e: Exception) {
        // An unexpected index error is recorded and drops the trailing space; the operator is
        // returned with whatever leading decision was already made.
        trailingSpace = false
        ViewHelper.recordException2(e)
      }
      return StringBuilder().append(if (leadingSpace) " " else "").append(operator)
        .append(if (trailingSpace) " " else "").toString()
    }

    // Counts a package as installed only if it has a launchable activity, so an installed package
    // without one reports false.
    @JvmStatic
    fun isAppInstalled(packageName: String): Boolean {
      return CalcNoteApplication.getInstance().packageManager.getLaunchIntentForPackage(packageName) != null
    }

    // Chooses the leading and trailing spaces for button text by the kind of action; the trailing
    // space is on by default, and any exception returns the text without a trailing space.
    @JvmStatic
    fun padButtonText(action: ButtonAction, editable: Editable, start: Int, end: Int, text: String): String {
      var leadingSpace = false
      var trailingSpace = true
      try {
        // A left comment gets only a trailing space, dropped when a space already follows.
        if (action is LeftCommentButtonAction) {
          if (end < editable.length && editable[end] == ' ') {
            trailingSpace = false
          }
        } else if (action is RightCommentButtonAction) {
          val previous = start - 1
          if (previous >= 0 && editable[previous] != ' ' && editable[previous] != '\n') {
            leadingSpace = true
          }
          trailingSpace = false
        } else if (action !is IntermediateExpressionButtonAction) {
          if (action is InputTextButtonAction) {
            // Text starting with an operator gets only a leading space, omitted after E, at the
            // start of the text, or after a space or newline. An empty value throws here and lands
            // in the outer handler, which returns the text bare.
            val head = action.value.substring(0, 1)
            if (Operators.OPERATOR_STRINGS.contains(head)) {
              try {
                val previous = start - 1
                if (previous >= 0 && editable[previous] == 'E' || previous < 0 || editable[previous] == ' '
                  || editable[previous] == '\n') {
                  trailingSpace = false
                }
                leadingSpace = trailingSpace
              } catch (e: Exception) {
                ViewHelper.recordException2(e)
              }
              trailingSpace = false
            } else if (CheckMarks.CHECKED_MARK != action.value && CheckMarks.UNCHECKED_MARK != action.value) {
              trailingSpace = false
            } else {
              leadingSpace = true
            }
          } else if (action != StaticButtonAction.CHECK_BOX) {
            trailingSpace = false
          } else {
            leadingSpace = true
          }
        } else {
          // An intermediate expression gets only a trailing space, and only at the start of a line
          // with no space already after it.
          val previous = start - 1
          if (previous >= 0 && editable[previous] != '\n' || end < editable.length && editable[end] == ' ') {
            trailingSpace = false
          }
        }
      } catch (e: Exception) {
        ViewHelper.recordException2(e)
        trailingSpace = false
      }
      return StringBuilder().append(if (leadingSpace) " " else "").append(text)
        .append(if (trailingSpace) " " else "").toString()
    }
  }
}
