/*
 * Keeps a line-by-line model of the calculator note in the edit text in step with each edit,
 * recalculates the lines an edit can affect, and passes their results, line numbers and a running
 * total to the companion views. Android calls beforeTextChanged, onTextChanged and
 * afterTextChanged in that order. The first records which stored lines the edit touches and how
 * many newlines the old text had. The second resizes the line list, re-reads and recalculates
 * lines and renumbers row references when lines move, and the third takes an undo snapshot and
 * schedules a display refresh. The line list, matchers, change indices and recordEdit flags are
 * shared between these callbacks and undo/redo, so the code depends on that call order.
 */
package app.calc.ui;

import A5.ObservableBridge;
import A5.DelegatingScheduler;

import N5.ObservableSchedulingBridge;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Handler;
import android.text.Editable;
import android.text.Layout;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.widget.EditText;
import android.widget.TextView;

import app.calc.render.ContextHolder;
import app.calc.render.Expression;
import app.calc.render.NumberFormatter;

import app.serialization.ColorUtils;

import com.aldelio.notecal.UndoRedoManager;
import com.aldelio.notecal.engine.ExecutionContext;
import com.aldelio.notecal.engine.tokenizer.ExpressionTokenizer;
import com.aldelio.notecal.engine.tokenizer.LetterToken;
import com.aldelio.notecal.engine.tokenizer.Token;
import com.aldelio.notecal.engine.tokenizer.VariableToken;
import com.aldelio.notecal.engine.utils.MathUtils;
import com.aldelio.notecal.model.FontType;
import com.aldelio.notecal.ui.view.DetectableScrollView;

import app.compat.CompatUtils;

import androidx.lifecycle.LifecycleOwner;

import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.exceptions.Exceptions;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import layout.EditorLayoutHelper;

import listener.EditorHost;
import app.editor.EditorTheme;

import app.graphics.ViewHelper;

import mapping.Mapper;

import app.math.BigDecimalUtils;

import operators.Operator;

import app.startup.AppPreferences;
import app.startup.SettingKey;
import app.startup.UndoEntry;

import conversion.UnitPair;

import app.keypad2.SpanRange;

import app.calc.NumericResult;

import app.util.CommonUtils;

import display.DisplayUtils;
import util.LineList;

public class EditorTextWatcher implements TextWatcher, ContextHolder {
    /**
     * Matches a whole line of the form name = expression, where the name starts with a letter or
     * underscore and goes on with letters, underscores or digits; group 1 is the name. "tax = 0.2
     * * 50" gives "tax", while "2x = 4" and "x + 1" do not match.
     */
    public static final Pattern ASSIGNMENT_PATTERN = Pattern.compile("^\\s*([\\p{L}_][\\p{L}_\\d]*)\\s*=\\s*.+$");
    public final WeakReference<Context> contextRef;
    public ColorStateList commentColors;
    public ColorStateList textColors;
    public ExecutionContext executionContext;
    public final WeakReference<EditorHost> hostRef;
    public ColorStateList lineNoColors;
    public final EditorLayoutHelper layoutHelper;
    /**
     * One entry per text line, in text order, so list indices match the indices of the split text
     * in onTextChanged and findLineIndex can binary-search by offset.
     */
    public final LineList lines = new LineList(100);
    public final WeakReference<TextView> mainViewRef;
    public ColorStateList negativeTextColors;
    public Matcher lineRefMatcher = null;
    public Matcher symbolMatcher = null;
    public Matcher assignmentMatcher = null;
    /**
     * Set by onTextChanged and read by afterTextChanged for the same edit: when true the new text
     * is pushed onto the undo history.
     */
    public boolean recordEdit = false;
    /**
     * Starting value for recordEdit on each change; onTextChanged resets it to false in its
     * finally block, so it affects at most one edit.
     */
    public boolean prevRecordEdit = false;
    /**
     * True only while undo or redo calls setText, so the change they cause is not recorded as a
     * new undo step.
     */
    public boolean restoring = false;
    /**
     * Once markUpdatePending sets this, every later edit calls the host's onTextEdited.
     */
    public boolean notifyPending = false;
    /**
     * Milliseconds afterTextChanged waits before the posted refreshView runs; undo and redo drop
     * it to 0 around their own setText.
     */
    public volatile int debounceDelay = 600;
    public boolean syntaxColorsDiffer = true;
    /**
     * A single Runnable instance, posted again on every edit.
     */
    public final Runnable refreshTask = this::refreshView;
    /**
     * Copies of each view's TextPaint keyed by view ID, with the editor font and text size
     * applied; filled by applySettings and read through getCachedPaint.
     */
    public final SparseArray paintCache = new SparseArray();
    public int[] textColorStates = null;
    public int[] negativeColorStates = null;
    public int[] commentColorStates = null;
    /**
     * State sets shared by all four ColorStateLists; each colors array built in applySettings has
     * one entry per set here, all equal, so a list gives the same color in every state.
     */
    public final int[][] colorStateSpecs = {{android.R.attr.state_enabled}, {-android.R.attr.state_enabled},
            {-android.R.attr.state_checked}, {android.R.attr.state_pressed}};
    public int[] lineNoColorStates = null;
    /**
     * Column counts from measureMaxColumns; 0 means not measured yet, or the view had no width,
     * and triggers a new measurement on next use.
     */
    public int cachedMaxColumns = 0;
    public int cachedLineNoColumns = 0;
    public int cachedSummaryColumns = 0;
    /**
     * Newlines in the whole text before the edit, counted in beforeTextChanged; the difference
     * from newNewlineCount is the number of lines added or removed.
     */
    public int oldNewlineCount = 0;
    public int newNewlineCount = 0;
    /**
     * Indices of the stored lines holding the start and end of the replaced range, in old-text
     * offsets; -1 when findLineIndex finds no stored line covering the position.
     */
    public int firstChangedIndex = 0;
    public int lastChangedIndex = 0;
    public int pageIndex = 0;
    /**
     * mainSubject receives the spanned results text from refreshViews; lineNoSubject receives the
     * line-number text, and only while line numbers are shown.
     */
    public final W5.PublishSubjectBridge mainSubject = new W5.PublishSubjectBridge();
    public final W5.PublishSubjectBridge lineNoSubject = new W5.PublishSubjectBridge();
    public FontType fontType;
    public int textSize;
    public int textColor;
    public int negativeTextColor;
    public int functionColor;
    public int variableColor;
    public int variableHighlightColor;
    public int operatorColor;
    public int commentColor;
    public int letterColor;
    public boolean showLineNumbers;

    /**
     * All views, the theme and the host are held through weak references, so each use must cope
     * with a cleared reference.
     */
    public EditorTextWatcher(
            Context context,
            Handler handler,
            EditorTheme editorTheme,
            EditorHost editorHost,
            TextView textView,
            EditText editText,
            TextView textView2,
            TextView textView3,
            DetectableScrollView detectableScrollView) {
        this.contextRef = new WeakReference<>(context);
        // A private Handler on the caller's looper, so removeCallbacksAndMessages(null) in
        // afterTextChanged clears only this watcher's own posts.
        this.handler = new Handler(handler.getLooper());
        this.listenerRef = new WeakReference<>(editorTheme);
        // A null host leaves hostRef itself null; afterTextChanged checks both that and a cleared
        // reference.
        if (editorHost != null) {
            this.hostRef = new WeakReference<>(editorHost);
        } else {
            this.hostRef = null;
        }
        this.mainViewRef = new WeakReference<>(textView);
        this.editRef = new WeakReference<>(editText);
        this.lineNoViewRef = new WeakReference<>(textView2);
        this.summaryViewRef = new WeakReference<>(textView3);
        this.scrollViewRef = new WeakReference<>(detectableScrollView);
        // Runs after the view references are set, so the paint cache is filled for each of them,
        // and before the layout helper, undo manager and pipelines are made.
        reloadSettings();
        EditorLayoutHelper editorLayoutHelper = new EditorLayoutHelper();
        editorLayoutHelper.editor = this;
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        // The larger display dimension, so the value is the same in either orientation.
        editorLayoutHelper.screenSize = Math.max(displayMetrics.heightPixels, displayMetrics.widthPixels);
        this.layoutHelper = editorLayoutHelper;
        // The undo history is seeded with the text already in the edit text.
        this.undoManager = new UndoRedoManager(50, editText.getText().toString());
        TimeUnit unit = TimeUnit.MILLISECONDS;
        DelegatingScheduler scheduler = V5.SchedulersBridge.a;
        ObjectHelper.requireNonNull(scheduler, "scheduler is null");
        // Pipeline for the results text: mainSubject with a 100 millisecond argument, mapped
        // through Mapper(0), using the scheduler checked just above.
        ObservableBridge single = new ObservableSchedulingBridge(new M5.ObservableMapBridge(this.mainSubject.d(100L, unit), new Mapper(0)), scheduler, 1).e(B5.AndroidSchedulersBridge.a());
        // With a LifecycleOwner context the subscription is bound to a lifecycle scope; any other
        // context subscribes directly.
        boolean isActivity = context instanceof LifecycleOwner;
        if (isActivity) {
            k5.AutoDisposeConverter scope = J3.b_2.c(m5.LifecycleScopeProvider.from((LifecycleOwner) context));
            I5.LambdaObserverBridge observer = new I5.LambdaObserverBridge(new TextOrErrorConsumer(this, 2), new TextOrErrorConsumer(this, 3));
            try {
                single.f(new k5.AutoDisposingObserver(scope.scope, observer));
            } catch (NullPointerException e) {
                throw e;
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                CompatUtils.onError(e);
                // Only unchecked exceptions may leave here, so the failure is wrapped
                NullPointerException npe = new NullPointerException("Actually not, but can't throw other exceptions due to RS");
                npe.initCause(e);
                throw npe;
            }
        } else {
            // Without a lifecycle the observer is attached with no scope, using consumer codes 4
            // and 5 instead of 2 and 3.
            single.f(new I5.LambdaObserverBridge(new TextOrErrorConsumer(this, 4), new TextOrErrorConsumer(this, 5)));
        }
        // Same wiring for the line-number text, with Mapper(1) and consumer codes 6 and 7, or 0
        // and 1 when the context has no lifecycle.
        ObservableBridge single2 = new ObservableSchedulingBridge(new M5.ObservableMapBridge(this.lineNoSubject.d(100L, unit), new Mapper(1)), scheduler, 1).e(B5.AndroidSchedulersBridge.a());
        if (isActivity) {
            k5.AutoDisposeConverter scope = J3.b_2.c(m5.LifecycleScopeProvider.from((LifecycleOwner) context));
            I5.LambdaObserverBridge observer = new I5.LambdaObserverBridge(new TextOrErrorConsumer(this, 6), new TextOrErrorConsumer(this, 7));
            try {
                single2.f(new k5.AutoDisposingObserver(scope.scope, observer));
            } catch (NullPointerException e) {
                throw e;
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                CompatUtils.onError(e);
                // Only unchecked exceptions may leave here, so the failure is wrapped
                NullPointerException npe = new NullPointerException("Actually not, but can't throw other exceptions due to RS");
                npe.initCause(e);
                throw npe;
            }
        } else {
            single2.f(new I5.LambdaObserverBridge(new TextOrErrorConsumer(this, 0), new TextOrErrorConsumer(this, 1)));
        }
    }

    /**
     * Delegates to the layout helper, which was given this watcher as its editor in the
     * constructor.
     */
    public final void scrollToLine(int i6) {
        this.layoutHelper.scrollToLine(i6);
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // The snapshot stores the full new text, the caret end and the scroll offset; the scroll
        // falls back to 0 once the scroll view is gone.
        if (this.recordEdit) {
            String snapshotText = editable.toString();
            EditText editText = this.editRef.get();
            DetectableScrollView detectableScrollView = this.scrollViewRef.get();
            int scrollY = detectableScrollView != null ? detectableScrollView.getScrollY() : 0;
            this.undoManager.addChange(snapshotText, editText.getSelectionEnd(), scrollY);
        }
        // Dropping every pending post before posting again means a burst of typing leads to one
        // refreshView, debounceDelay ms after the last keystroke: keys at 0, 200 and 400 ms with
        // the default 600 give a single refresh at 1000 ms.
        this.handler.removeCallbacksAndMessages(null);
        this.handler.postDelayed(this.refreshTask, (long) this.debounceDelay);
        // An immediate refresh also runs on every edit, without recalculating any line; the
        // delayed one repeats it once typing stops.
        refreshViews(false);
        // The host is told about the edit only after markUpdatePending, and only while it is still
        // reachable.
        if (this.notifyPending) {
            WeakReference<EditorHost> weakRef = this.hostRef;
            if (weakRef != null) {
                EditorHost editorHost = weakRef.get();
                if (editorHost != null) {
                    editorHost.onTextEdited();
                }
            }
        }
    }

    public final int findLineIndex(int i6) {
        LineList lineList = this.lines;
        int size = lineList.size() - 1;
        int i7 = 0;
        while (i7 <= size) {
            int i8 = (i7 + size) / 2;
            CalculatorLine calculatorLine = (CalculatorLine) lineList.get(i8);
            int offset = calculatorLine.offset;
            // Position not inside this line: search right when the line starts before it,
            // otherwise left.
            if (offset > i6 || i6 > calculatorLine.getLength() + offset) {
                if (calculatorLine.offset < i6) {
                    i7 = i8 + 1;
                } else {
                    size = i8 - 1;
                }
            } else {
                return i8;
            }
        }
        return -1;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i6, int i7, int i8) {
        // The count covers the whole old text, not just the replaced part, so it can be compared
        // with the whole-text split in onTextChanged.
        int i9 = 0;
        for (int i10 = 0; i10 < charSequence.length(); i10++) {
            if (charSequence.charAt(i10) == '\n') {
                i9++;
            }
        }
        this.oldNewlineCount = i9;
        // start and start + count are old-text offsets; they give the first and last stored lines
        // the replacement touches.
        this.firstChangedIndex = findLineIndex(i6);
        this.lastChangedIndex = findLineIndex(i6 + i7);
    }

    /**
     * Turns the caret's visual row in the edit text's layout into a 1-based logical line number by
     * removing the extra rows each wrapped line takes (lineCount - 1). Falls back to the number of
     * stored lines when the edit text is gone, there is no selection, or any step throws, for
     * example when the layout is not built yet.
     */
    public final int getCursorLine() {
        LineList list = this.lines;
        try {
            EditText editText = this.editRef.get();
            if (editText != null) {
                int selectionStart = editText.getSelectionStart();
                if (selectionStart >= 0) {
                    int lineForOffset = editText.getLayout().getLineForOffset(selectionStart);
                    int i7 = lineForOffset + 1;
                    int size = list.size();
                    int i8 = 0;
                    // Lines spanning 2, 1 and 1 rows with the caret on visual row 3: the first
                    // line lowers the row to 2 and the answer from 4 to 3, the loop stops once it
                    // has passed that row, and 3 is returned.
                    while (i8 <= lineForOffset && i8 < size) {
                        CalculatorLine calculatorLine = (CalculatorLine) list.get(i8);
                        lineForOffset -= calculatorLine.lineCount - 1;
                        i7 -= calculatorLine.lineCount - 1;
                        i8++;
                    }
                    return i7;
                }
            }
        } catch (Exception e6) {
        }
        return list.size();
    }

    /**
     * Returns the line's expression and result, recalculating first when no result exists yet; an
     * out-of-range index or a failing recalculation is recorded and gives null.
     */
    public final UnitPair getLineResult(int i6) {
        try {
            CalculatorLine calculatorLine = (CalculatorLine) this.lines.get(i6);
            if (calculatorLine.result == null) {
                calculatorLine.recalculate();
            }
            return new UnitPair(calculatorLine.expression, calculatorLine.result);
        } catch (Exception e6) {
            ViewHelper.recordException(e6);
            return null;
        }
    }

    /**
     * Measured lazily on the edit text and cached; while the view has no width the measurement
     * gives 0, so it is tried again on the next call.
     */
    public int getMaxColumns() {
        if (this.cachedMaxColumns == 0) {
            this.cachedMaxColumns = measureMaxColumns((TextView) this.editRef.get(), this.fontType, this.textSize, '\u3042');
        }
        return this.cachedMaxColumns;
    }

    public int getTextMargin() {
        return 10;
    }

    /**
     * Finds row references: the grammar's list-row symbol followed by digits. The pattern is
     * compiled once and the same Matcher is reset to each new string, so a caller must finish with
     * one result before asking again. applySettings clears it so a changed symbol takes effect.
     */
    public final Matcher getLineRefMatcher(String str) {
        Matcher matcher = this.symbolMatcher;
        if (matcher == null) {
            this.symbolMatcher = Pattern.compile(this.executionContext.getGrammarDefinition().listRowSymbol.getEscapedSymbolForRegex() + "\\d+").matcher(str);
        } else {
            matcher.reset(str);
        }
        return this.symbolMatcher;
    }

    /**
     * Paint copies are looked up by view ID; on a miss every paint is rebuilt through
     * reloadSettings. The result can still be null for a view that is not one of the four held
     * views.
     */
    public final TextPaint getCachedPaint(TextView textView) {
        TextPaint textPaint = (TextPaint) this.paintCache.get(textView.getId());
        if (textPaint != null) {
            return textPaint;
        }
        reloadSettings();
        return (TextPaint) this.paintCache.get(textView.getId());
    }

    @Override
    public final ExecutionContext getExecutionContext() {
        return this.executionContext;
    }

    /**
     * True when any stored line has hasWarning set; the total is then formatted with that flag.
     */
    public final boolean hasFlaggedLine() {
        Iterator it = this.lines.iterator();
        while (it.hasNext()) {
            if (((CalculatorLine) it.next()).hasWarning) {
                return true;
            }
        }
        return false;
    }

    public final void reloadSettings() {
        applySettings(ExecutionContext.newInstance());
    }

    /**
     * Reads every editor setting, replaces the execution context, rebuilds the paints and color
     * lists, and resets what depends on them: the three column counts go to 0 and both
     * row-reference matchers to null, so each is rebuilt on next use. The text size is stored as a
     * string and parsed, so a non-numeric value throws NumberFormatException here.
     */
    public final void applySettings(ExecutionContext executionContext2) {
        this.executionContext = executionContext2;
        this.fontType = (FontType) AppPreferences.getValue(SettingKey.EDITOR_FONT_TYPE);
        this.textSize = Integer.parseInt(AppPreferences.getString(SettingKey.EDITOR_TEXT_SIZE));
        this.textColor = AppPreferences.getInt(SettingKey.EDITOR_TEXT_COLOR);
        this.functionColor = AppPreferences.getInt(SettingKey.EDITOR_SYNTAX_COLOR_FUNCTION);
        this.variableColor = AppPreferences.getInt(SettingKey.EDITOR_SYNTAX_COLOR_VARIABLE);
        // The highlight is the variable color blended at 0.5 with -1 when dark and with -16777216
        // when light, which are opaque white and black as ARGB ints.
        if (CompatUtils.isColorDark(this.variableColor)) {
            this.variableHighlightColor = ColorUtils.blend(this.variableColor, 0.5f, -1);
        } else {
            this.variableHighlightColor = ColorUtils.blend(this.variableColor, 0.5f, -16777216);
        }
        this.operatorColor = AppPreferences.getInt(SettingKey.EDITOR_SYNTAX_COLOR_OPERATOR);
        this.commentColor = AppPreferences.getInt(SettingKey.EDITOR_SYNTAX_COLOR_COMMENT);
        this.letterColor = AppPreferences.getInt(SettingKey.EDITOR_SYNTAX_COLOR_LETTER);
        this.negativeTextColor = AppPreferences.getInt(SettingKey.EDITOR_NEGATIVE_TEXT_COLOR);
        // syntaxColorsDiffer only goes from true to false here, when all six colors are equal; otherwise it
        // is left as it was.
        int[] iArr = {this.textColor, this.functionColor, this.variableColor, this.operatorColor, this.commentColor, this.letterColor};
        // Compares each of the other five colors with textColor: with all six equal the index
        // reaches 6 and the flag is cleared, while the first mismatch stops the loop.
        int i6 = 1;
        while (true) {
            if (i6 >= 6) {
                // All syntax colors are the same
                this.syntaxColorsDiffer = false;
                break;
            } else if (iArr[0] != iArr[i6]) {
                break;
            } else {
                i6++;
            }
        }
        // Four entries, one for each state set in colorStateSpecs.
        int[] iArr2 = new int[4];
        iArr2[0] = this.textColor;
        iArr2[1] = this.textColor;
        iArr2[2] = this.textColor;
        iArr2[3] = this.textColor;
        this.textColorStates = iArr2;
        int[] iArr3 = new int[4];
        iArr3[0] = this.negativeTextColor;
        iArr3[1] = this.negativeTextColor;
        iArr3[2] = this.negativeTextColor;
        iArr3[3] = this.negativeTextColor;
        this.negativeColorStates = iArr3;
        int[] iArr4 = new int[4];
        iArr4[0] = this.commentColor;
        iArr4[1] = this.commentColor;
        iArr4[2] = this.commentColor;
        iArr4[3] = this.commentColor;
        this.commentColorStates = iArr4;
        int d5 = AppPreferences.getInt(SettingKey.LINE_NO_TEXT_COLOR);
        int[] iArr5 = new int[4];
        iArr5[0] = d5;
        iArr5[1] = d5;
        iArr5[2] = d5;
        iArr5[3] = d5;
        this.lineNoColorStates = iArr5;
        this.showLineNumbers = AppPreferences.getBoolean(SettingKey.SHOW_LINE_NO);
        this.cachedMaxColumns = 0;
        this.cachedLineNoColumns = 0;
        this.cachedSummaryColumns = 0;
        // The results, edit, line-number and summary views each get their own paint copy, leaving
        // the view's own paint unchanged; a view already collected is skipped.
        WeakReference[] weakReferenceArr = {this.mainViewRef, this.editRef, this.lineNoViewRef, this.summaryViewRef};
        for (int i7 = 0; i7 < 4; i7++) {
            WeakReference weakReference = weakReferenceArr[i7];
            if (weakReference != null) {
                TextView textView = (TextView) weakReference.get();
                if (textView != null) {
                    TextPaint paint = textView.getPaint();
                    TextPaint textPaint = new TextPaint(paint);
                    textPaint.setTypeface(this.fontType.getTypeface());
                    // The size setting is in sp and is converted to pixels with the held context.
                    textPaint.setTextSize(DisplayUtils.spToPx(this.contextRef.get(), this.textSize));
                    this.paintCache.put(textView.getId(), textPaint);
                }
            }
        }
        int[][] iArr6 = this.colorStateSpecs;
        this.lineNoColors = new ColorStateList(iArr6, this.lineNoColorStates);
        this.textColors = new ColorStateList(iArr6, this.textColorStates);
        this.negativeTextColors = new ColorStateList(iArr6, this.negativeColorStates);
        this.commentColors = new ColorStateList(iArr6, this.commentColorStates);
        this.lineRefMatcher = null;
        this.symbolMatcher = null;
    }

    /**
     * Finds how many copies of c fit on one line of the view: starting at 5 it lays out the string
     * and adds a copy until it wraps, then returns two less than the wrapping length. If 20 fit
     * and 21 wrap, the check at 21 returns 19. Returns 0 when the view is null, not laid out, or
     * 99 copies still fit. The cached paint is changed in place with the given font and size, so
     * later users of that paint see them.
     */
    public final int measureMaxColumns(
            TextView textView, FontType fontType2, int i6, char c) {
        if (textView != null && textView.getWidth() != 0) {
            StringBuilder sb = new StringBuilder(DisplayUtils.repeatChar(c, 5));
            TextPaint cachedPaint = getCachedPaint(textView);
            CompatUtils.applyFontType(this.contextRef.get(), cachedPaint, fontType2);
            cachedPaint.setTextSize(DisplayUtils.spToPx(this.contextRef.get(), i6));
            for (int i8 = 5; i8 < 100; i8++) {
                if (new StaticLayout(sb, cachedPaint, textView.getWidth(), Layout.Alignment.ALIGN_NORMAL, textView.getLineSpacingMultiplier(), textView.getLineSpacingExtra(), textView.getIncludeFontPadding()).getLineCount() > 1) {
                    // The first check already uses 5 copies, so a view too narrow for them gives
                    // 3.
                    return i8 - 2;
                }
                sb.append(c);
            }
        }
        return 0;
    }

    public UndoRedoManager undoManager;

    public final WeakReference<EditText> editRef;
    public final Handler handler;

    public final WeakReference<EditorTheme> listenerRef;

    public final WeakReference<TextView> lineNoViewRef;

    public final WeakReference<TextView> summaryViewRef;

    public final WeakReference<DetectableScrollView> scrollViewRef;


    /**
     * Restores the next history entry's text, caret and scroll. Returns false only when there is
     * nothing to redo; otherwise true, even when the edit text is gone or no entry comes back.
     */
    public final boolean redo() {
        if (!this.undoManager.canRedo()) {
            return false;
        }
        EditText editText = this.editRef.get();
        DetectableScrollView detectableScrollView = this.scrollViewRef.get();
        if (editText != null) {
            UndoEntry redo = this.undoManager.redo();
            if (redo != null) {
                // The delay is saved here and put back in finally, so a throwing setText cannot
                // leave it at 0.
                int i6 = this.debounceDelay;
                try {
                    this.debounceDelay = 0;
                    // With restoring set, the onTextChanged call caused by setText does not mark
                    // this change for the undo history.
                    this.restoring = true;
                    editText.setText(redo.text);
                    this.restoring = false;
                    try {
                        // An out-of-range selection or a missing scroll view throws here; the text
                        // is already restored, so the error is ignored.
                        editText.setSelection(redo.selection);
                        detectableScrollView.setScrollY(redo.scroll);
                    } catch (Exception e6) {
                    }
                } finally {
                    this.debounceDelay = i6;
                }
            }
        }
        return true;
    }

    /**
     * Rebuilds the results text, the line-number text and the total from the stored lines. With
     * unitsUnchanged true every line is recalculated first; the edit path passes false and uses
     * the results each line already holds.
     */
    public final void refreshViews(boolean unitsUnchanged) {
        LineList lineList = this.lines;
        if (unitsUnchanged) {
            Iterator it = lineList.iterator();
            while (it.hasNext()) {
                ((CalculatorLine) it.next()).recalculate();
            }
        }
        // The two side views are measured with '0' as the character, and only while their counts
        // are still 0.
        if (this.cachedLineNoColumns == 0) {
            this.cachedLineNoColumns = measureMaxColumns(this.lineNoViewRef.get(), this.fontType, this.textSize, '0');
        }
        if (this.cachedSummaryColumns == 0) {
            this.cachedSummaryColumns = measureMaxColumns(this.summaryViewRef.get(), this.fontType, this.textSize, '0');
        }
        TextView textView = this.lineNoViewRef.get();
        TextView textView2 = this.summaryViewRef.get();
        // Everything below, the results text and the total included, runs only while the
        // line-number view is reachable.
        if (textView != null) {
            int nN = this.newNewlineCount;
            // Builder and list capacities are estimated from the newline count of the last edit;
            // they grow as needed.
            StringBuilder sb = new StringBuilder(nN * 16);
            ArrayList<SpanRange> spans = new ArrayList<>(this.newNewlineCount * 2);
            StringBuilder sb2 = new StringBuilder(this.newNewlineCount * 4);
            ArrayList<SpanRange> arrayList = new ArrayList<>(this.newNewlineCount * 2);
            // The summarizer type comes from the execution context; each counted line's result
            // string is added to it.
            NumericResult createSummarizer = BigDecimalUtils.createSummarizer(this.executionContext.getSummarizerType(), this.executionContext);
            int size = lineList.size();
            for (int i7 = 0; i7 < size; i7++) {
                CalculatorLine calculatorLine = (CalculatorLine) lineList.get(i7);
                String appendResult = calculatorLine.appendResult(sb, spans, i7 < size - 1);
                // Lines with hasPercentFlag, subtotal lines or an assignment (non-empty unit) are
                // left out of the total.
                if (!calculatorLine.hasPercentFlag && !calculatorLine.subtotal && TextUtils.isEmpty(calculatorLine.unit)) {
                    createSummarizer.addParsed(appendResult);
                }
                // Line numbers passed on are 1-based.
                if (this.showLineNumbers) {
                    calculatorLine.appendLineSpans(i7 + 1, sb2, arrayList);
                }
            }
            SpannableString spannableString = new SpannableString(sb);
            for (SpanRange spanRange : spans) {
                // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at a span's edges
                // is not taken into it.
                spannableString.setSpan(spanRange.span, spanRange.start, spanRange.end, 33);
            }
            SpannableString spannableString2 = new SpannableString(sb2);
            for (SpanRange spanRange2 : arrayList) {
                spannableString2.setSpan(spanRange2.span, spanRange2.start, spanRange2.end, 33);
            }
            // Both texts go to their subjects rather than being set on the views here.
            this.mainSubject.c(spannableString);
            if (this.showLineNumbers) {
                this.lineNoSubject.c(spannableString2);
            }
            // With nothing summed, the summary shows 20 spaces carrying a ClickActionListener span
            // over all of them.
            if (createSummarizer.isEmpty()) {
                ClickActionListener clickActionListener = new ClickActionListener(this, 1);
                if (textView2 != null && textView2.getWidth() > 0) {
                    SpannableString spannableString3 = new SpannableString("                    ");
                    spannableString3.setSpan(clickActionListener, 0, 20, 33);
                    CommonUtils.applyAutoSizedSpan(this.contextRef.get(), spannableString3, textView2, "                    ", this.textSize, this.textColors);
                    textView2.setText(spannableString3);
                }
            } else {
                Number numberResult = createSummarizer.getNumberResult();
                String formatNumber = NumberFormatter.formatNumber(numberResult, this.executionContext, hasFlaggedLine());
                ClipboardCopyListener clipboardCopyListener = new ClipboardCopyListener(this, numberResult, formatNumber, 1);
                // A negative total uses the negative text colors, any other total the normal ones.
                ColorStateList colorStateList = MathUtils.isNegative(numberResult, this.executionContext) ? this.negativeTextColors : this.textColors;
                // The summary is only written once the view has been laid out with a width.
                if (textView2 != null && textView2.getWidth() > 0) {
                    SpannableString spannableString4 = new SpannableString(formatNumber);
                    spannableString4.setSpan(clipboardCopyListener, 0, formatNumber.length(), 33);
                    CommonUtils.applyAutoSizedSpan(this.contextRef.get(), spannableString4, textView2, formatNumber, this.textSize, colorStateList);
                    textView2.setText(spannableString4);
                }
            }
        }
    }

    /**
     * Applies an edit to the line model. It first makes the list length match the new newline
     * count, then walks from the first changed line to the end: lines inside the edit are re-read
     * from the new text and recalculated, later lines get new offsets and are recalculated only
     * when they may depend on the edit. When the line count changed, row references in later lines
     * are renumbered; last, it decides whether afterTextChanged takes an undo snapshot.
     */
    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int lengthBefore, int lengthAfter) {
        // No stored line covered the edit start, as when text first goes into an empty list; one
        // line is added so index 0 exists.
        if (this.firstChangedIndex < 0) {
            this.lines.add(new CalculatorLine(this));
            this.firstChangedIndex = 0;
            this.lastChangedIndex = 0;
        }
        // The -1 limit keeps trailing empty strings, so "a\n" gives two entries and
        // newNewlineCount 1, matching a list that ends in an empty line.
        String[] split = charSequence.toString().split("\n", -1);
        this.newNewlineCount = split.length - 1;
        int nNC = this.newNewlineCount - this.oldNewlineCount;
        boolean dirtyState = false;
        if (nNC > 0) {
            for (int i6 = 0; i6 < nNC; i6++) {
                this.lines.insert(this.lastChangedIndex + 1, new CalculatorLine(this));
            }
        } else if (nNC < 0) {
            nNC = Math.abs(nNC);
            for (int i7 = 0; i7 < nNC; i7++) {
                if (this.lastChangedIndex < this.lines.size()) {
                    this.lines.remove(this.lastChangedIndex);
                } else {
                    this.lines.remove(this.lines.size() - 1);
                }
            }
        }
        int size = this.lines.size();
        // When the context has not been calculated, the lines above the edit are recalculated
        // first, so the variables they assign exist for the lines below.
        if (!this.executionContext.isCalculated()) {
            for (int i8 = 0; i8 < this.firstChangedIndex; i8++) {
                ((CalculatorLine) this.lines.get(i8)).recalculate();
            }
        }
        // i9 tracks the start offset of the current line in the new text.
        int i9 = 0;
        int i10 = this.firstChangedIndex;
        while (i10 < size) {
            CalculatorLine calculatorLine = (CalculatorLine) this.lines.get(i10);
            boolean isInsideEdit = false;
            // The first changed line is fully re-read: expression, both flags, its assignment name
            // and its result.
            if (i10 == this.firstChangedIndex) {
                String text = split[i10];
                calculatorLine.expression = text;
                // hasPercent is set when the line holds a row reference, the list-row symbol
                // followed by digits.
                calculatorLine.hasPercent = calculatorLine.owner.getLineRefMatcher(text).find();
                String text2 = calculatorLine.expression;
                boolean z7 = false;
                for (int i12 = 0; i12 < text2.length(); i12++) {
                    char cCh = text2.charAt(i12);
                    // hasCurrency records whether either of these two characters occurs anywhere
                    // in the line.
                    if (cCh == '\u2611' || cCh == '\u2610') {
                        z7 = true;
                        break;
                    }
                }
                calculatorLine.hasCurrency = z7;
                String str = calculatorLine.unit;
                EditorTextWatcher eds = calculatorLine.owner;
                // The variable this line assigned before is removed first, so renaming or deleting
                // an assignment does not leave the old name defined.
                if (!TextUtils.isEmpty(str)) {
                    eds.executionContext.removeVariable(calculatorLine.unit);
                }
                // The assignment pattern is matched against the text with delimiters removed by
                // the tokenizer.
                String strStripDelimiters = ExpressionTokenizer.stripDelimiters(eds.executionContext, calculatorLine.expression);
                if (eds.assignmentMatcher == null) {
                    eds.assignmentMatcher = ASSIGNMENT_PATTERN.matcher(strStripDelimiters);
                } else {
                    eds.assignmentMatcher.reset(strStripDelimiters);
                }
                Matcher border = eds.assignmentMatcher;
                // A match stores the assigned name in unit; no match clears it, which also lets
                // the line count toward the total again.
                if (border.matches()) {
                    calculatorLine.unit = border.group(1);
                } else {
                    calculatorLine.unit = null;
                }
                calculatorLine.recalculate();
                // The first changed line keeps its offset; following offsets build on it
                i9 = calculatorLine.offset;
                // dirtyState turns true once any re-read line is an assignment; later lines that
                // use letters or variables are then recalculated.
                if (!dirtyState && !TextUtils.isEmpty(calculatorLine.unit)) {
                    dirtyState = true;
                }
            } else if (i10 <= this.lastChangedIndex + nNC) {
                String str = split[i10];
                calculatorLine.offset = i9;
                calculatorLine.expression = str;
                calculatorLine.hasPercent = calculatorLine.owner.getLineRefMatcher(str).find();
                String text3 = calculatorLine.expression;
                boolean z8 = false;
                for (int i14 = 0; i14 < text3.length(); i14++) {
                    char cCh = text3.charAt(i14);
                    if (cCh == '\u2611' || cCh == '\u2610') {
                        z8 = true;
                        break;
                    }
                }
                calculatorLine.hasCurrency = z8;
                String str2 = calculatorLine.unit;
                EditorTextWatcher eds2 = calculatorLine.owner;
                if (!TextUtils.isEmpty(str2)) {
                    eds2.executionContext.removeVariable(calculatorLine.unit);
                }
                String strStripDelimiters2 = ExpressionTokenizer.stripDelimiters(eds2.executionContext, calculatorLine.expression);
                if (eds2.assignmentMatcher == null) {
                    eds2.assignmentMatcher = ASSIGNMENT_PATTERN.matcher(strStripDelimiters2);
                } else {
                    eds2.assignmentMatcher.reset(strStripDelimiters2);
                }
                Matcher border2 = eds2.assignmentMatcher;
                if (border2.matches()) {
                    calculatorLine.unit = border2.group(1);
                } else {
                    calculatorLine.unit = null;
                }
                calculatorLine.recalculate();
                if (!dirtyState && !TextUtils.isEmpty(calculatorLine.unit)) {
                    dirtyState = true;
                }
            } else {
                // Lines after the edit keep their text; they get the new offset, and are
                // recalculated when the context is not yet calculated.
                isInsideEdit = true;
                if (!this.executionContext.isCalculated()) {
                    calculatorLine.recalculate();
                }
                calculatorLine.offset = i9;
            }
            if (isInsideEdit) {
                // Lines with row references are always recalculated, since the rows they point at
                // may have changed; such a line can itself be an assignment and so set dirtyState.
                if (calculatorLine.hasPercent) {
                    calculatorLine.recalculate();
                    if (!dirtyState && !TextUtils.isEmpty(calculatorLine.unit)) {
                        dirtyState = true;
                    }
                } else if (calculatorLine.hasPercentFlag) {
                    calculatorLine.recalculate();
                } else if (dirtyState) {
                    // Lines using letters or variables depend on changed variables
                    Expression evaluator = calculatorLine.evaluator;
                    // Otherwise a line is recalculated only after an assignment changed and only
                    // when its parsed tokens include a letter or variable token; a line with no
                    // evaluator is skipped.
                    if (evaluator != null) {
                        for (Token token : evaluator.tokens) {
                            if ((token instanceof LetterToken) || (token instanceof VariableToken)) {
                                calculatorLine.recalculate();
                                break;
                            }
                        }
                    }
                }
            }
            // Advance by the line's length plus one for its newline; the last line, index
            // newNewlineCount, has none after it. With "a=2" and "a*3" the second line starts at
            // 4.
            i9 += split[i10].length();
            if (i10 != this.newNewlineCount) {
                i9++;
            }
            i10++;
        }
        // Marks the context calculated, so later edits skip recalculating the lines above the
        // edit.
        this.executionContext.setCalculated(true);
        // Row references only need renumbering when lines were added or removed.
        int lineDelta = this.newNewlineCount - this.oldNewlineCount;
        if (lineDelta != 0) {
            Map<CalculatorLine, Integer> map = new HashMap<>();
            // firstIndex marks the row up to which references stay valid; it starts at the last
            // changed line and moves by one depending on whether the old end of the replaced range
            // (start + lengthBefore) sits at that line's start or end and whether text was
            // inserted.
            int firstIndex = this.lastChangedIndex;
            if (firstIndex < this.lines.size()) {
                CalculatorLine calculatorLine = (CalculatorLine) this.lines.get(firstIndex);
                int start2 = start + lengthBefore;
                if (calculatorLine.offset == start2) {
                    if (lengthAfter > 0 && calculatorLine.getLength() > 0) {
                        firstIndex--;
                    }
                } else if (calculatorLine.getLength() + calculatorLine.offset == start2) {
                    if (lengthAfter > 0 && calculatorLine.getLength() > 0) {
                        firstIndex++;
                    }
                } else if (lengthAfter > 0) {
                    firstIndex++;
                }
            }
            ArrayList arrayList = new ArrayList();
            int offsetShift = 0;
            // Starts past the changed lines in the new list; with a negative lineDelta the start
            // can fall below 0, which the next check skips.
            for (int i18 = this.firstChangedIndex + lineDelta + 1; i18 < size; i18++) {
                if (i18 >= 0) {
                    CalculatorLine calculatorLine2 = (CalculatorLine) this.lines.get(i18);
                    // Each line's shift is the growth of references in earlier lines only; its own
                    // growth moves text after its start, not the start itself.
                    map.put(calculatorLine2, Integer.valueOf(offsetShift));
                    if (calculatorLine2.hasPercent) {
                        // Renumber references to lines that moved
                        int minIndex = firstIndex + 1;
                        // References numbered from minIndex up to but not including maxIndex move
                        // by lineDelta: with lineDelta 1 and minIndex 3, row 5 becomes row 6 and
                        // row 2 stays.
                        int maxIndex = calculatorLine2.getTotalLines() - lineDelta;
                        ArrayList<ViewState> lineRefs = new ArrayList<>();
                        StringBuffer sb = new StringBuffer(calculatorLine2.getLength() + 8);
                        String text4 = calculatorLine2.expression;
                        EditorTextWatcher eds3 = calculatorLine2.owner;
                        if (eds3.lineRefMatcher == null) {
                            eds3.lineRefMatcher = Pattern.compile("(" + eds3.executionContext.getGrammarDefinition().listRowSymbol.getEscapedSymbolForRegex() + "\\d+)").matcher(text4);
                        } else {
                            eds3.lineRefMatcher.reset(text4);
                        }
                        Matcher border3 = eds3.lineRefMatcher;
                        int gOffset = 0;
                        while (border3.find()) {
                            String strGroup = border3.group(1);
                            try {
                                // Digits too long for an int throw here; that reference is then
                                // left as it was.
                                int lineIndex = Integer.parseInt(strGroup.replace(eds3.executionContext.getGrammarDefinition().listRowSymbol.getSymbol(), ""));
                                if (lineIndex >= minIndex && lineIndex < maxIndex) {
                                    ViewState viewState = new ViewState();
                                    lineRefs.add(viewState);
                                    // start is the reference's position in the whole text before
                                    // offsets are shifted; end holds the length of the old
                                    // reference, not an end position.
                                    viewState.start = calculatorLine2.offset + border3.start();
                                    viewState.end = border3.end() - border3.start();
                                    String replacement = new StringBuilder().append(eds3.executionContext.getGrammarDefinition().listRowSymbol.getSymbol()).append(lineIndex + lineDelta).toString();
                                    // Growth in characters, for example 1 when row 9 becomes row
                                    // 10.
                                    gOffset += replacement.length() - strGroup.length();
                                    // An empty replacement copies the text before the match, and
                                    // the new reference is appended literally, so a $ or backslash
                                    // in the row symbol is not read as a group reference by
                                    // appendReplacement.
                                    border3.appendReplacement(sb, "");
                                    sb.append(replacement);
                                    viewState.text = replacement;
                                }
                            } catch (Exception e6) {
                            }
                        }
                        // Copies the text after the last match; without it the line would end at
                        // the final reference.
                        border3.appendTail(sb);
                        calculatorLine2.expression = sb.toString();
                        offsetShift += gOffset;
                        arrayList.addAll(lineRefs);
                        calculatorLine2.recalculate();
                    } else if (calculatorLine2.hasPercentFlag) {
                        calculatorLine2.recalculate();
                    }
                }
            }
            // Offsets are shifted only after the loop, so the starts recorded in the ViewStates
            // refer to the unshifted offsets.
            for (Map.Entry<CalculatorLine, Integer> border4 : map.entrySet()) {
                CalculatorLine calculatorLine3 = border4.getKey();
                calculatorLine3.offset += border4.getValue().intValue();
            }
            // The recorded replacements go to the EditorTheme, while it is still reachable.
            if (!arrayList.isEmpty()) {
                EditorTheme editorTheme = this.listenerRef.get();
                if (editorTheme != null) {
                    editorTheme.applyLineRefs(arrayList);
                }
            }
        }
        // recordEdit starts from prevRecordEdit and turns true on a change in line count, or, with
        // the same count, when the inserted text trimmed is an operator symbol: typing "+" records
        // a step, typing "5" does not. Undo and redo bypass this through restoring.
        this.recordEdit = this.prevRecordEdit;
        try {
            if (!this.restoring) {
                if (this.oldNewlineCount != this.newNewlineCount) {
                    this.recordEdit = true;
                } else {
                    // An exception while reading the inserted range is recorded and leaves
                    // recordEdit as set so far.
                    String strTrim = charSequence.subSequence(start, start + lengthAfter).toString().trim();
                    if (Operator.operatorSymbols.contains(strTrim)) {
                        this.recordEdit = true;
                    }
                }
            }
        } catch (Exception e7) {
            ViewHelper.recordException(e7);
        } finally {
            this.prevRecordEdit = false;
        }
    }

    public final synchronized void markUpdatePending() {
        this.notifyPending = true;
    }

    /**
     * The text now matches the stored note; the next edit tells the host again, so it can mark the
     * note as changed.
     */
    public final void markSaved() {
        markUpdatePending();
    }

    /**
     * Target of refreshTask: a display refresh using the results each line already holds.
     */
    public final void refreshView() {
        refreshViews(false);
    }

    /**
     * Takes up changed settings (such as the summarizer) and evaluates every line again.
     */
    public final void refresh() {
        reloadSettings();
        refreshViews(true);
    }

    /**
     * INVISIBLE keeps the view's space in the layout, so hiding the total does not move the other
     * views.
     */
    public final void setSummaryVisible(boolean visible) {
        TextView summaryView = this.summaryViewRef.get();
        if (summaryView != null) {
            summaryView.setVisibility(visible ? android.view.View.VISIBLE : android.view.View.INVISIBLE);
        }
    }

    /**
     * Restores the previous history entry's text, caret and scroll. Returns false only when
     * nothing can be undone; otherwise true, even when the edit text is gone or no entry comes
     * back.
     */
    public final boolean undo() {
        if (!this.undoManager.canUndo()) {
            return false;
        }
        EditText editText = this.editRef.get();
        DetectableScrollView detectableScrollView = this.scrollViewRef.get();
        if (editText != null) {
            UndoEntry undo = this.undoManager.undo();
            if (undo != null) {
                int i6 = this.debounceDelay;
                try {
                    // With the delay at 0, the refresh that afterTextChanged posts during setText
                    // is scheduled without waiting.
                    this.debounceDelay = 0;
                    this.restoring = true;
                    editText.setText(undo.text);
                    this.restoring = false;
                    try {
                        editText.setSelection(undo.selection);
                        detectableScrollView.setScrollY(undo.scroll);
                    } catch (Exception e6) {
                    }
                } finally {
                    this.debounceDelay = i6;
                }
            }
        }
        return true;
    }
}
