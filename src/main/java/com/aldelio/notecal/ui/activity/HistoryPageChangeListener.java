/*
 * Styles the current history fragment from the editor preferences on each page-scroll callback of
 * the history pager, and fills the fragment from that entry's note. The formulas are split into
 * lines and formatted for the viewer. The line-number column is built so that each number sits
 * beside its formula line: a number's font shrinks when it would wrap, and blank lines are added
 * for formula lines that wrap. The restore button is enabled for every page except the first.
 */
package com.aldelio.notecal.ui.activity;

import android.text.Layout;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.aldelio.notecal.engine.ExecutionContext;
import com.aldelio.notecal.model.CalculationNote;
import com.aldelio.notecal.model.FontType;

import java.util.ArrayList;

import app.keypad2.SpanRange;
import display.DisplayUtils;
import font.FontUtils;
import androidx.viewpager2.widget.ViewPager2;
import app.startup.AppPreferences;
import app.startup.SettingKey;
import app.util.CommonUtils;

public final class HistoryPageChangeListener extends ViewPager2.OnPageChangeCallback {
    public final FileHistoryActivity activity;

    public HistoryPageChangeListener(FileHistoryActivity fileHistoryActivity) {
        this.activity = fileHistoryActivity;
    }

    /**
     * Scroll callbacks come repeatedly while the pager moves, so all of this work repeats;
     * position is the index of the first page shown.
     */
    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        int index = 0;
        FileHistoryActivity fileHistoryActivity = this.activity;
        if (position == 0) {
            fileHistoryActivity.buttonRestore.setEnabled(false);
        } else {
            fileHistoryActivity.buttonRestore.setEnabled(true);
        }
        // FragmentStateAdapter tags its fragments "f" followed by the item id, which by default is
        // the position, so this finds the current item's fragment rather than the fragment at
        // position.
        String tag = "f" + fileHistoryActivity.viewPager.getCurrentItem();
        FileHistoryActivity.HistoryFragment fragment = (FileHistoryActivity.HistoryFragment) fileHistoryActivity.mFragments.getSupportFragmentManager().findFragmentByTag(tag);
        CalculationNote note = fragment.history.note;
        View textLineNo = fragment.textLineNo;
        AppPreferences appPreferences = AppPreferences.INSTANCE;
        SettingKey settingKey = SettingKey.LINE_NO_BACKGROUND_COLOR;
        appPreferences.getClass();
        textLineNo.setBackgroundColor(AppPreferences.getInt(settingKey));
        fragment.textLineNo.setTextColor(AppPreferences.getInt(SettingKey.LINE_NO_TEXT_COLOR));
        fragment.textViewer.setBackgroundColor(AppPreferences.getInt(SettingKey.EDITOR_BACKGROUND_COLOR));
        fragment.textViewer.setTextColor(AppPreferences.getInt(SettingKey.EDITOR_TEXT_COLOR));
        FontType fontType = (FontType) AppPreferences.getValue(SettingKey.EDITOR_FONT_TYPE);
        fragment.textViewer.setTypeface(fontType.getTypeface());
        fragment.textLineNo.setTypeface(fontType.getTypeface());
        // The size preference is stored as a string such as "16" and parsed to sp. It sets both
        // columns and is the starting size for shrinking.
        int textSize = Integer.parseInt(AppPreferences.getString(SettingKey.EDITOR_TEXT_SIZE));
        TextView textViewer = fragment.textViewer;
        float textSizeValue = textSize;
        textViewer.setTextSize(textSizeValue);
        fragment.textLineNo.setTextSize(textSizeValue);
        // An empty or null formula string leaves both views showing whatever they had before.
        if (!TextUtils.isEmpty(note.getFormulas())) {
            // The Integer.MAX_VALUE limit keeps trailing empty strings, so "a\nb\n" gives three
            // lines and the trailing blank line still gets a number.
            String[] lines = note.getFormulas().split("\n", Integer.MAX_VALUE);
            SpannableStringBuilder formulaText = new SpannableStringBuilder();
            CommonUtils.formatFormulas(ExecutionContext.newInstance(), formulaText, lines);
            fragment.textViewer.setText(formulaText);
            StringBuilder lineNumbers = new StringBuilder();
            ArrayList<SpanRange> spanRanges = new ArrayList<>();
            int lineNo;
            // Builds one number per formula line. start and end mark that number's digits inside
            // lineNumbers so a span can be attached later; for example, after "1\n" the number 2
            // spans offsets 2 to 3.
            for (; index < lines.length; index = lineNo) {
                lineNo = index + 1;
                int start = lineNumbers.length();
                lineNumbers.append(lineNo);
                int end = lineNumbers.length();
                FragmentActivity lineNoActivity = fragment.getActivity();
                TextView lineNoView = fragment.textLineNo;
                String lineNoText = String.valueOf(lineNo);
                TextPaint lineNoPaint = new TextPaint(lineNoView.getPaint());
                AppPreferences lineNoPreferences = AppPreferences.INSTANCE;
                SettingKey lineNoFontKey = SettingKey.EDITOR_FONT_TYPE;
                lineNoPreferences.getClass();
                FontType lineNoFont = (FontType) AppPreferences.getValue(lineNoFontKey);
                lineNoPaint.setTypeface(lineNoFont.getTypeface());
                lineNoPaint.setTextSize(DisplayUtils.spToPx(lineNoActivity, textSize));
                int lineNoWidth = lineNoView.getWidth() - lineNoView.getPaddingLeft() - lineNoView.getPaddingRight();
                TextAppearanceSpan span;
                // Shrink the line number until it fits on a single line
                fit: {
                    // A number that fits on one line at full size skips the loop. Otherwise sizes
                    // are tried downward one sp at a time, and the first size that gives a single
                    // line is used for the span; at 16 sp, a wrapping number is retried at 15,
                    // then 14, and so on.
                    if (new StaticLayout(lineNoText, lineNoPaint, lineNoWidth, Layout.Alignment.ALIGN_NORMAL,
                            lineNoView.getLineSpacingMultiplier(), lineNoView.getLineSpacingExtra(),
                            lineNoView.getIncludeFontPadding()).getLineCount() > 1) {
                        for (int size = textSize - 1; size > 0; size--) {
                            float sizePx = DisplayUtils.spToPx(lineNoActivity, size);
                            lineNoPaint.setTextSize(sizePx);
                            if (new StaticLayout(lineNoText, lineNoPaint, lineNoWidth, Layout.Alignment.ALIGN_NORMAL,
                                    lineNoView.getLineSpacingMultiplier(), lineNoView.getLineSpacingExtra(),
                                    lineNoView.getIncludeFontPadding()).getLineCount() == 1) {
                                span = new TextAppearanceSpan(lineNoFont.getFontFamily(), lineNoFont.getFontStyle(),
                                        (int) sizePx, null, null);
                                break fit;
                            }
                        }
                    }
                    // Reached when the number fits at full size or when no size down to 1 sp fits;
                    // either way the full-size span below is used.
                    span = null;
                }
                if (span == null) {
                    span = new TextAppearanceSpan(lineNoFont.getFontFamily(), lineNoFont.getFontStyle(),
                            (int) DisplayUtils.spToPx(lineNoActivity, textSize), null, null);
                }
                // Each number gets its own span, so shrunk numbers can differ in size within one
                // column.
                spanRanges.add(new SpanRange(span, start, end));
                FragmentActivity viewerActivity = fragment.getActivity();
                TextView viewer = fragment.textViewer;
                String line = lines[index];
                TextPaint viewerPaint = new TextPaint(viewer.getPaint());
                AppPreferences viewerPreferences = AppPreferences.INSTANCE;
                SettingKey viewerFontKey = SettingKey.EDITOR_FONT_TYPE;
                viewerPreferences.getClass();
                FontType viewerFont = (FontType) AppPreferences.getValue(viewerFontKey);
                viewerPaint.setTypeface(viewerFont.getTypeface());
                viewerPaint.setTextSize(DisplayUtils.spToPx(viewerActivity, textSize));
                FontUtils.applyFont(viewerActivity, viewerPaint, viewerFont);
                // Setting the size again after applyFont makes the measurement use the editor text
                // size, whatever applyFont left on the paint.
                viewerPaint.setTextSize(DisplayUtils.spToPx(viewerActivity, textSize));
                int viewerWidth = viewer.getWidth() - viewer.getPaddingLeft() - viewer.getPaddingRight();
                int lineCount = new StaticLayout(line, viewerPaint, viewerWidth, Layout.Alignment.ALIGN_NORMAL,
                        viewer.getLineSpacingMultiplier(), viewer.getLineSpacingExtra(),
                        viewer.getIncludeFontPadding()).getLineCount();
                // Pad the line number column so that wrapped formula lines stay aligned
                for (int wrapped = 1; wrapped < lineCount; wrapped++) {
                    lineNumbers.append("\n");
                }
                // Each number ends with its own newline, so a formula taking 3 display rows gives
                // the number plus 3 newlines, and the next number starts 3 rows lower.
                lineNumbers.append("\n");
            }
            SpannableString lineNumberText = new SpannableString(lineNumbers);
            // Spans are applied only after the whole column is built, using the offsets recorded
            // in the loop.
            for (SpanRange spanRange : spanRanges) {
                lineNumberText.setSpan(spanRange.span, spanRange.start, spanRange.end, 33);
            }
            fragment.textLineNo.setText(lineNumberText);
        }
    }
}
