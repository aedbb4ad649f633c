/*
 * Carries out one piece of UI work on the main thread for the note activity, chosen by the action
 * number. Action 0 sizes the drawer, action 1 measures the software keyboard and fits the keypad
 * pager to it, and action 2 restarts the app in a new task. Action 3 rebuilds the result column,
 * line numbers and summary from the editor controller's lines, and any other action starts the
 * activity's animator. All steps read and write fields of the activity and its editorController,
 * so they must run after those views exist. Action 1 re-posts itself every 100 ms until the
 * keyboard is shown.
 */
package com.aldelio.notecal.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Point;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aldelio.notecal.engine.ExecutionContext;
import com.aldelio.notecal.engine.utils.MathUtils;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import app.keypad2.SpanRange;
import app.startup.AppPreferences;
import app.startup.SettingKey;
import androidx.drawerlayout.widget.DrawerLayout;
import app.util.CommonUtils;
import app.graphics.ViewHelper;
import app.calc.NumericResult;
import app.calc.render.NumberFormatter;
import app.calc.ui.EditorTextWatcher;
import app.calc.ui.CalculatorLine;
import app.calc.ui.ClickActionListener;
import app.calc.ui.ClipboardCopyListener;
import app.work2.KeyboardUtils;
import insets.WindowInsetsHelper;
import display.DisplayUtils;
import util.LineList;
import app.math.BigDecimalUtils;

public final class CalcNoteUiTask implements Runnable {

    /**
     * Chooses the branch in run(); 0 to 3 have their own cases and any other value only starts the
     * animator.
     */
    public final int action;
    public final CalcNoteActivity activity;

    public CalcNoteUiTask(CalcNoteActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        final int action = this.action;
        final CalcNoteActivity activity = this.activity;
        switch (action) {
            case 0: {
                // Drawer width: 90% of the screen, limited to a maximum width in dp
                final Point displaySize = DisplayUtils.getDisplaySize(activity.getWindowManager().getDefaultDisplay());
                // Phones cap the drawer at 310 dp and 7 or 10 inch tablets at 330 dp.
                int maxWidthDp = 310;
                switch (DisplayUtils.getDeviceType(activity)) {
                    case TABLET_7:
                    case TABLET_10:
                        maxWidthDp = 330;
                        break;
                    default:
                        break;
                }
                final ViewGroup.MarginLayoutParams drawerMenuLayoutParams = (DrawerLayout.LayoutParams) activity.drawerMenuLayout.getLayoutParams();
                // For example, a 1080 px wide screen gives 972 px after truncation; if 310 dp
                // converts to about 814 px on that screen, the drawer is set to 814 px, because
                // the smaller of the two values wins.
                final int width = (int) (displaySize.x * 0.9);
                final float maxWidth = maxWidthDp;
                drawerMenuLayoutParams.width = width > DisplayUtils.dpToPx(activity, maxWidth) ? DisplayUtils.dpToPx(activity, maxWidth) : width;
                activity.drawerMenuLayout.setLayoutParams(drawerMenuLayoutParams);
                return;
            }
            case 1: {
                try {
                    // The bottom inset is what isKeyboardShown tests. Any exception in this branch
                    // is logged and not rethrown, and then no retry is posted.
                    final int bottom = WindowInsetsHelper.getInsets(activity.rootView.getRootWindowInsets()).bottom;
                    if (KeyboardUtils.isKeyboardShown(activity, bottom, DisplayUtils.getScreenHeight(activity))) {
                        final SettingKey heightKey = SettingKey.KEYPAD_HEIGHT_ANDROID11_HIGHER;
                        final int savedHeight = AppPreferences.INSTANCE.getInt(heightKey);
                        // Keyboard height without the navigation bar
                        final int keypadHeight = bottom - activity.getResources()
                                .getDimensionPixelSize(activity.getResources()
                                .getIdentifier("navigation_bar_height", "dimen", "android"));

                        // When the measured height differs from the stored one, both the general
                        // key and the Android 11+ key are written, so both keep the same value.
                        if (savedHeight == 0 || savedHeight != keypadHeight) {
                            AppPreferences.INSTANCE.setInt(SettingKey.KEYPAD_HEIGHT, keypadHeight);
                            AppPreferences.INSTANCE.setInt(heightKey, keypadHeight);
                        }

                        final boolean autoHeight = AppPreferences.INSTANCE.getBoolean(SettingKey.KEYBOARD_HEIGHT_AUTO);
                        // The indicator takes room only when the pager has more than one page, so
                        // its height is subtracted from the pager only then. For example, 774 px
                        // minus a 48 px indicator gives 726 px.
                        final int indicatorHeight = activity.keypadPagerAdapter.pages.size() > 1 ? activity.viewPagerIndicator.getHeight() : 0;

                        // The pager is resized only when the keypad is enabled, automatic height
                        // is on and the height actually changes, which avoids a needless layout
                        // pass.
                        if (activity.isKeypadEnabled() && autoHeight && activity.viewPager.getLayoutParams().height != keypadHeight - indicatorHeight) {
                            activity.viewPager.getLayoutParams().height = keypadHeight - indicatorHeight;
                            activity.viewPager.requestLayout();
                            // The DeferredTask is posted 10 ms after requestLayout, so it runs
                            // once the new height can take effect.
                            CalcNoteActivity.handler.postDelayed(new DeferredTask(this, 0), 10L);
                        }
                    } else {
                        // Keyboard not shown yet, check again later
                        CalcNoteActivity.handler.postDelayed(this, 100L);
                    }
                } catch (Exception e) {
                    ViewHelper.recordException2(e);
                }
                return;
            }
            case 2: {
                // Restart the app with a fresh task
                final Activity target = activity;
                final Intent intent = new Intent(target, CalcNoteActivity.class);
                // CLEAR_TASK together with NEW_TASK removes the existing activities and starts
                // CalcNoteActivity as the root of a new task. The intent is sent before exit(0),
                // and exit then ends the whole process, so the relaunch starts in a new process.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                target.startActivity(intent);
                Runtime.getRuntime().exit(0);
                return;
            }
            case 3: {
                final EditorTextWatcher editorController = activity.editorController;
                final Reference lineNoViewRef = editorController.lineNoViewRef;
                // The widest column counts are measured with the character '0' and cached before
                // the text is built, so later layout can use them.
                editorController.cachedLineNoColumns = editorController.measureMaxColumns((TextView) lineNoViewRef.get(), editorController.fontType, editorController.textSize, '0');
                final Reference summaryViewRef = editorController.summaryViewRef;
                editorController.cachedSummaryColumns = editorController.measureMaxColumns((TextView) summaryViewRef.get(), editorController.fontType, editorController.textSize, '0');
                final TextView textView = (TextView) lineNoViewRef.get();
                final TextView textView2 = (TextView) summaryViewRef.get();
                if (textView != null) {
                    // The initial sizes are only estimates from the newline count: about 16
                    // characters per line for results, 4 for line numbers and 2 spans per line.
                    // The builders grow past these if needed.
                    final StringBuilder sb = new StringBuilder(editorController.newNewlineCount * 16);
                    final ArrayList list = new ArrayList<>(editorController.newNewlineCount * 2);
                    final StringBuilder sb2 = new StringBuilder(editorController.newNewlineCount * 4);
                    final ArrayList list2 = new ArrayList<>(editorController.newNewlineCount * 2);
                    final ExecutionContext executionContext = editorController.executionContext;
                    final NumericResult summary = BigDecimalUtils.createSummarizer(executionContext.getSummarizerType(), executionContext);
                    final LineList lines = editorController.lines;
                    final int size = lines.size();
                    for (int i = 0; i < size; i++) {
                        final CalculatorLine calculatorLine = (CalculatorLine) lines.get(i);
                        calculatorLine.lineCount = calculatorLine.countLines();
                        calculatorLine.appendEndSpans();
                        // The third argument is true for every line except the last one.
                        final String appendResult = calculatorLine.appendResult(sb, list, !(i == size - 1));
                        // Only plain results go into the summary; subtotal lines, comment lines and
                        // lines with a unit are skipped.
                        if (!calculatorLine.subtotal && !calculatorLine.hasPercentFlag && TextUtils.isEmpty(calculatorLine.unit)) {
                            summary.addParsed(appendResult);
                        }
                        if (editorController.showLineNumbers) {
                            // Line numbers start at 1, so the first line gets i + 1 = 1.
                            calculatorLine.appendLineSpans(i + 1, sb2, list2);
                        }
                    }
                    final SpannableString spannableString = new SpannableString(sb);
                    for (final SpanRange range : (ArrayList<SpanRange>) list) {
                        // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so a span does not extend over
                        // text inserted at its edges.
                        spannableString.setSpan(range.span, range.start, range.end, 33);
                    }

                    final SpannableString spannableString1 = new SpannableString(sb2);
                    for (final SpanRange range : (ArrayList<SpanRange>) list2) {
                        spannableString1.setSpan(range.span, range.start, range.end, 33);
                    }

                    // The result text is always emitted, but line numbers only when they are
                    // shown, so the line number view keeps its last content otherwise.
                    editorController.mainSubject.onNext(spannableString);
                    if (editorController.showLineNumbers) {
                        editorController.lineNoSubject.onNext(spannableString1);
                    }

                    final boolean empty = summary.isEmpty();
                    final Reference contextRef = editorController.contextRef;
                    // With nothing to sum, the summary view gets twenty spaces carrying a
                    // ClickActionListener span, so it keeps its width and stays clickable. A view
                    // that has not been laid out yet, with width 0, is left alone.
                    if (empty) {
                        final ClickActionListener clickActionListener = new ClickActionListener(editorController, 0);
                        if (textView2 != null && textView2.getWidth() > 0) {
                            final SpannableString spannableString2 = new SpannableString("                    ");
                            spannableString2.setSpan(clickActionListener, 0, 20, 33);
                            CommonUtils.applyAutoSizedSpan((Context) contextRef.get(), spannableString2, textView2, "                    ", editorController.textSize, editorController.textColors);
                            textView2.setText(spannableString2);
                        }
                    } else {
                        final Number numberResult = summary.getNumberResult();
                        // The total is formatted with the execution context and with whether any
                        // line is flagged. The negative colour set is used when MathUtils reports
                        // the total as negative.
                        final String formatted = NumberFormatter.formatNumber(numberResult, editorController.executionContext, editorController.hasFlaggedLine());
                        final ClipboardCopyListener clipboardCopyListener = new ClipboardCopyListener(editorController, numberResult, formatted, 0);
                        final ColorStateList colorStateList = MathUtils.isNegative(numberResult, editorController.executionContext) ? editorController.negativeTextColors : editorController.textColors;
                        if (textView2 != null && textView2.getWidth() > 0) {
                            final SpannableString spannableString3 = new SpannableString(formatted);
                            // The ClipboardCopyListener span covers the whole formatted text, so
                            // tapping anywhere on the total triggers it with both the number and
                            // its formatted string.
                            spannableString3.setSpan(clipboardCopyListener, 0, formatted.length(), 33);
                            CommonUtils.applyAutoSizedSpan((Context) contextRef.get(), spannableString3, textView2, formatted, editorController.textSize, colorStateList);
                            textView2.setText(spannableString3);
                        }
                    }
                }
                return;
            }
            default:
                // Every action number above 3 takes this branch.
                activity.animator.start();
                return;
        }
    }
}
