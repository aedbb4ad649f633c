/*
 * Handles dragging a divider that splits an editor column from a right column, resizing both
 * columns and their paired pane views as the finger moves and saving the widths separately for
 * each orientation. The constructor derives default column widths from screen type, orientation
 * and display width, then computes the range the right column may be dragged within. On each
 * horizontal move, onTouch clamps the change and hands new widths to applyWidths, which sets
 * layout-param widths and requests layout. On release the three widths are stored as a JSON array,
 * and restoreSavedWidths reads that array back, falling back to the defaults. The activity and all
 * views are held weakly, and most methods stop early when one they need is gone.
 */
package app.calc.ui;

import com.google.gson.JsonArray;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonParser;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.Range;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldelio.notecal.model.ScreenType;
import com.aldelio.notecal.ui.activity.CalcNoteActivity;
import com.aldelio.notecal.ui.activity.CalcNoteUiTask;
import com.aldelio.notecal.ui.view.CalculatorEditText;
import com.aldelio.notecal.ui.view.UnderlineTextView;

import app.startup.AppPreferences;
import app.startup.SettingKey;
import display.DisplayUtils;

import java.lang.ref.WeakReference;

/**
 * 分屏拖动分隔条的 TouchListener。
 */
public final class SplitDividerTouchListener implements View.OnTouchListener {

    /**
     * Held weakly so this listener does not keep the activity or views alive; each method re-reads
     * the references before use.
     */
    public final WeakReference<Activity> activityRef;
    public final WeakReference<SplitHost> hostRef;
    public final WeakReference<View> dividerRef;
    public final WeakReference<TextView> leftRef;
    public final WeakReference<CalculatorEditText> editorRef;
    public final WeakReference<UnderlineTextView> rightRef;
    public final WeakReference<LinearLayout> containerRef;
    public final WeakReference<TextView> firstPaneRef;
    public final WeakReference<TextView> secondPaneRef;
    /**
     * Default left, editor and right widths computed once in the constructor; null when the
     * activity or a needed view was already gone.
     */
    public final ColumnWidths columnWidths;

    /**
     * Raw screen X of the last applied move, so each move applies only the change since then.
     */
    public int lastTouchX;
    /**
     * View-local Y set only on down, so each move's vertical test compares against the press
     * point.
     */
    public int lastTouchY;
    /**
     * When true the left column keeps its own width; when false the editor's width also covers the
     * left column.
     */
    public boolean splitMode = false;
    public Range<Integer> dragRange;

    public SplitDividerTouchListener(
            Activity activity, SplitHost host,
            View splitDivider, TextView leftView, CalculatorEditText calcEditText,
            UnderlineTextView rightView, LinearLayout leftLayout,
            TextView leftLabelView, TextView rightLabelView, boolean splitMode) {
        this.activityRef = new WeakReference<>(activity);
        this.hostRef = new WeakReference<>(host);
        this.dividerRef = new WeakReference<>(splitDivider);
        // Registering here means constructing the object is enough to start receiving touches on
        // the divider.
        splitDivider.setOnTouchListener(this);
        this.leftRef = new WeakReference<>(leftView);
        this.editorRef = new WeakReference<>(calcEditText);
        this.rightRef = new WeakReference<>(rightView);
        this.containerRef = new WeakReference<>(leftLayout);
        this.firstPaneRef = new WeakReference<>(leftLabelView);
        this.secondPaneRef = new WeakReference<>(rightLabelView);
        this.splitMode = splitMode;

        // 任一 view 已被回收时不计算默认列宽
        final Activity actLocal = activityRef.get();
        final TextView leftLocal = leftRef.get();
        final EditText calcLocal = editorRef.get();
        final TextView rightLocal = rightRef.get();
        if (actLocal == null || leftLocal == null || calcLocal == null || rightLocal == null) {
            this.columnWidths = null;
        } else {
            ScreenType screenType = DisplayUtils.getScreenType(actLocal);
            int screenOrientation = DisplayUtils.getOrientation(actLocal);
            Point size = new Point();
            actLocal.getWindowManager().getDefaultDisplay().getSize(size);
            // Margins of the editor and the right column; subtracting them leaves the width the
            // three columns share.
            int margin = ((RelativeLayout.LayoutParams) calcLocal.getLayoutParams()).leftMargin +
                    ((RelativeLayout.LayoutParams) calcLocal.getLayoutParams()).rightMargin +
                    ((RelativeLayout.LayoutParams) rightLocal.getLayoutParams()).leftMargin +
                    ((RelativeLayout.LayoutParams) rightLocal.getLayoutParams()).rightMargin;
            int availableWidth = size.x - margin;

            int col1, c2c;
            float col2Ratio = 0.24f;
            // Landscape 7- and 10-inch tablets get a narrow left column and a wide editor, with
            // the right column at 24%; every other case uses 8.3%, 62.2% and 29.5%.
            if (screenType == ScreenType.TABLET_7 && screenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                col1 = (int) (0.045f * availableWidth);
                c2c = (int) (0.715f * availableWidth);
            } else if (screenType == ScreenType.TABLET_10 && screenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                col1 = (int) (0.040f * availableWidth);
                c2c = (int) (0.720f * availableWidth);
            } else {
                // 其它屏幕类型或竖屏
                col1 = (int) (0.083f * availableWidth);
                c2c = (int) (0.622f * availableWidth);
                col2Ratio = 0.295f;
            }

            int col2 = (int) (availableWidth * col2Ratio);

            // Truncating each product leaves a few pixels unassigned, and they go to the right
            // column so the three widths sum to availableWidth. E.g. availableWidth 1001 in the
            // default case gives 83, 622 and 295, leaving 1, so the right column becomes 296.
            int col3 = availableWidth - col1 - c2c - col2;
            if (col3 != 0) col2 = col2 + col3;
            this.columnWidths = new ColumnWidths(col1, c2c, col2);
        }
        this.dragRange = computeDragRange();
    }

    /**
     * Repeats the constructor's default split and returns a range centred on the right column's
     * default width; returns [0, 0] when the activity, left view or editor is gone.
     */
    public final Range<Integer> computeDragRange() {
        final TextView leftLocal = leftRef.get();
        final EditText calcLocal = editorRef.get();
        final Activity actLocal = activityRef.get();
        if (actLocal == null || leftLocal == null || calcLocal == null) return Range.create(0, 0);
        ScreenType screenType = DisplayUtils.getScreenType(actLocal);
        int screenOrientation = DisplayUtils.getOrientation(actLocal);
        Point size = new Point();
        actLocal.getWindowManager().getDefaultDisplay().getSize(size);
        // Only the editor's margins are subtracted here, so this width can be larger than the one
        // behind columnWidths.
        int margin = ((RelativeLayout.LayoutParams) calcLocal.getLayoutParams()).leftMargin + ((RelativeLayout.LayoutParams) calcLocal.getLayoutParams()).rightMargin;
        int availableWidth = size.x - margin;

        int firstPart;
        int middlePart;
        float lastRatio = 0.240f;
        if (screenType == ScreenType.TABLET_7 && screenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            firstPart = (int) (0.045f * availableWidth);
            middlePart = (int) (0.715f * availableWidth);
        } else if (screenType == ScreenType.TABLET_10 && screenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            firstPart = (int) (0.040f * availableWidth);
            middlePart = (int) (0.720f * availableWidth);
        } else {
            firstPart = (int) (0.083f * availableWidth);
            middlePart = (int) (0.622f * availableWidth);
            lastRatio = 0.295f;
        }
        int lastPart = (int) (availableWidth * lastRatio);
        int middleEdit = availableWidth - firstPart - middlePart - lastPart;
        if (middleEdit != 0) {
            lastPart += middleEdit;
        }
        // 右栏可在默认宽度 ±30% 的范围内拖动
        int limit = (int) (lastPart * 0.3);
        return Range.create(lastPart - limit, lastPart + limit);
    }

    /**
     * Returns false at the first null argument; with no arguments it returns true.
     */
    public static boolean allNonNull(Object... objects) {
        for (Object o : objects) if (o == null) return false;
        return true;
    }

    /**
     * 恢复分屏栏宽度。
     */
    public final void restoreSavedWidths() {
        // Saved widths are a JSON array of three ints in left, editor, right order, as onTouch
        // writes on release; a missing, empty or wrong-length array falls back to columnWidths.
        final Activity actLocal = activityRef.get();
        if (actLocal == null) return;
        int screenOrientation = DisplayUtils.getOrientation(actLocal);
        String serializedWidths;
        if (screenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            serializedWidths = AppPreferences.INSTANCE.getString(SettingKey.EDITOR_LAYOUT_WIDTH_LANDSCAPE);
        } else {
            serializedWidths = AppPreferences.INSTANCE.getString(SettingKey.EDITOR_LAYOUT_WIDTH);
        }
        ColumnWidths savedWidths = null;
        if (!TextUtils.isEmpty(serializedWidths)) {
            // Gson throws on malformed text or a non-array value, and nothing here catches it.
            JsonArray widthJsonArray = JsonParser.parseString(serializedWidths).getAsJsonArray();
            if (widthJsonArray.size() == 3) savedWidths = new ColumnWidths(
                    widthJsonArray.get(0).getAsInt(), widthJsonArray.get(1).getAsInt(), widthJsonArray.get(2).getAsInt());
        }
        if (savedWidths == null) savedWidths = this.columnWidths;
        // Still null only when nothing valid was saved and no defaults could be computed; then
        // nothing is applied.
        if (savedWidths != null) {
            // 保存的总宽度超出屏幕宽度 10 px 以上时清除保存值，改用默认列宽
            Point sz = new Point();
            actLocal.getWindowManager().getDefaultDisplay().getSize(sz);
            int totalExpected = savedWidths.leftWidth + savedWidths.editorWidth + savedWidths.rightWidth;
            if (totalExpected > sz.x + 10) {
                AppPreferences.INSTANCE.removeLayoutKeys();
                savedWidths = this.columnWidths;
            }
            // Only the editor and right widths are passed; applyWidths always takes the left width
            // from columnWidths.
            applyWidths(savedWidths.editorWidth, savedWidths.rightWidth);
        }
    }

    /**
     * The first argument is the editor's own share; when splitMode is false the default left width
     * is added so the editor also spans the left column. Returns without changes if the activity
     * or any view is gone.
     */
    public final void applyWidths(int leftWidth, int rightWidth) {
        final Activity actLocal = activityRef.get();
        final View dividerLocal = dividerRef.get();
        final TextView leftLocal = leftRef.get();
        final EditText calcLocal = editorRef.get();
        final TextView rightLocal = rightRef.get();
        final LinearLayout leftLayoutLocal = containerRef.get();
        final TextView firstPaneLocal = firstPaneRef.get();
        final TextView secondPaneLocal = secondPaneRef.get();
        if (!allNonNull(actLocal, dividerLocal, leftLocal, calcLocal, rightLocal,
                leftLayoutLocal, firstPaneLocal, secondPaneLocal)) {
            return;
        }

        int margin = ((RelativeLayout.LayoutParams) calcLocal.getLayoutParams()).leftMargin + ((RelativeLayout.LayoutParams) calcLocal.getLayoutParams()).rightMargin;
        int editWidth = leftWidth + (splitMode ? 0 : this.columnWidths.leftWidth);

        if (splitMode) {
            leftLocal.getLayoutParams().width = this.columnWidths.leftWidth;
        }
        calcLocal.getLayoutParams().width = editWidth;
        rightLocal.getLayoutParams().width = rightWidth;
        RelativeLayout.LayoutParams dividerParams = (RelativeLayout.LayoutParams) dividerLocal.getLayoutParams();
        // Centres the divider on the boundary between editor and right column. E.g. editWidth 600,
        // margins 20, split mode with left 80 and a divider 16 wide gives 600 + 20 + 80 - 8 = 692.
        dividerParams.leftMargin = editWidth + margin + (splitMode ? columnWidths.leftWidth : 0) - dividerLocal.getLayoutParams().width / 2;

        // 分屏模式下 leftLayout 与 firstPane 覆盖左栏和编辑区，否则只覆盖编辑区；二者按 7:3 分配宽度
        if (splitMode) {
            int totalWidth = this.columnWidths.leftWidth + editWidth;
            // E.g. left 80 and editWidth 601 give 681, split as 476 and 205; the subtraction hands
            // the truncation leftover to the second part.
            int firstWidth = (int) (totalWidth * 0.7);
            int[] scaledWidths = {firstWidth, totalWidth - firstWidth};
            leftLayoutLocal.getLayoutParams().width = scaledWidths[0];
            firstPaneLocal.getLayoutParams().width = scaledWidths[1];
        } else {
            int firstWidth = (int) (editWidth * 0.7);
            int[] scaledWidths = {firstWidth, editWidth - firstWidth};
            leftLayoutLocal.getLayoutParams().width = scaledWidths[0];
            firstPaneLocal.getLayoutParams().width = scaledWidths[1];
        }
        secondPaneLocal.getLayoutParams().width = rightWidth;

        // The new widths in the layout params take effect only after the next layout pass these
        // requests schedule.
        leftLocal.requestLayout();
        calcLocal.requestLayout();
        rightLocal.requestLayout();
        leftLayoutLocal.requestLayout();
        firstPaneLocal.requestLayout();
        secondPaneLocal.requestLayout();
    }

    /**
     * Always returns true, so the divider consumes every event: down records the start and blocks
     * parent interception, move resizes, up saves widths and releases the parent.
     */
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        final Activity actLocal = activityRef.get();
        final TextView leftLocal = leftRef.get();
        final EditText calcLocal = editorRef.get();
        final TextView rightLocal = rightRef.get();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = (int) event.getRawX();
                lastTouchY = (int) event.getY();
                if (v.getParent() != null) {
                    // Keeps the parent chain from intercepting the rest of this gesture while the
                    // divider is dragged.
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int dragX = (int) event.getRawX() - lastTouchX;
                int dragY = (int) event.getY() - lastTouchY;
                // Mostly vertical moves are skipped without updating lastTouchX, so their
                // horizontal part is applied on the next horizontal move.
                if (Math.abs(dragY) <= Math.abs(dragX)) {
                    // 把右栏宽度限制在 dragRange 内
                    int newWidth = rightLocal.getWidth() - dragX;
                    // Shrinks dragX so the right column lands exactly on the bound. E.g. range 208
                    // to 384, right width 220 and dragX 20 give 200, 8 too small, so dragX becomes
                    // 12 and the width 208.
                    if (newWidth < dragRange.getLower()) {
                        dragX -= Math.abs(dragRange.getLower() - newWidth);
                    } else if (newWidth > dragRange.getUpper()) {
                        // E.g. right width 380 and dragX -10 give 390, 6 too large, so dragX
                        // becomes -4 and the width 384.
                        dragX += Math.abs(rightLocal.getWidth() - dragX - dragRange.getUpper());
                    }
                    // Taken after clamping, so movement beyond a bound is dropped rather than
                    // carried into the next move.
                    lastTouchX = (int) event.getRawX();
                    if (allNonNull(leftLocal, calcLocal, rightLocal)) {
                        // In non-split mode the editor's measured width includes the left column,
                        // so it is removed here and applyWidths adds it back.
                        int editW = calcLocal.getWidth() - (splitMode ? 0 : columnWidths.leftWidth) + dragX;
                        applyWidths(editW, rightLocal.getWidth() - dragX);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (allNonNull(actLocal, leftLocal, calcLocal, rightLocal)) {
                    int leftColumn = this.columnWidths.leftWidth;
                    // The editor width comes from its measured size minus the left column in
                    // non-split mode, and the right width from the layout param set by the last
                    // move.
                    int editorColumn = calcLocal.getWidth() - (splitMode ? 0 : columnWidths.leftWidth);
                    int rightColumn = rightLocal.getLayoutParams().width;
                    Point size2 = new Point();
                    actLocal.getWindowManager().getDefaultDisplay().getSize(size2);
                    int margin2 = ((RelativeLayout.LayoutParams) calcLocal.getLayoutParams()).leftMargin + ((RelativeLayout.LayoutParams) calcLocal.getLayoutParams()).rightMargin;
                    // Any gap between the screen width and the editor margins plus three columns
                    // goes to the right column; restoreSavedWidths later rejects a save whose
                    // total exceeds the screen width by more than 10 px.
                    int remainder = size2.x - margin2 - leftColumn - editorColumn - rightColumn;
                    if (remainder != 0) rightColumn += remainder;
                    // Written as [left, editor, right], the order restoreSavedWidths reads.
                    JsonArray writeWidthArray = new JsonArray();
                    writeWidthArray.add(new JsonPrimitive(Integer.valueOf(leftColumn)));
                    writeWidthArray.add(new JsonPrimitive(Integer.valueOf(editorColumn)));
                    writeWidthArray.add(new JsonPrimitive(Integer.valueOf(rightColumn)));
                    int orientation = DisplayUtils.getOrientation(actLocal);
                    if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        AppPreferences.INSTANCE.setString(SettingKey.EDITOR_LAYOUT_WIDTH_LANDSCAPE, writeWidthArray.toString());
                    } else {
                        AppPreferences.INSTANCE.setString(SettingKey.EDITOR_LAYOUT_WIDTH, writeWidthArray.toString());
                    }
                    SplitHost host = hostRef.get();
                    if (host != null) {
                        int editWidth = calcLocal.getWidth();
                        int resultWidth = rightLocal.getWidth();
                        // When the host activity has an editorController, task code 3 is posted to
                        // its UI handler to run after 50 ms.
                        if (((CalcNoteActivity) host).editorController != null) {
                            CalcNoteActivity.uiHandler.postDelayed(new CalcNoteUiTask((CalcNoteActivity) host, 3), 50L);
                        }
                    }
                }
                if (v.getParent() != null) {
                    // Undoes the request made on down, even when the widths could not be saved.
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            default:
                break;
        }
        return true;
    }
}
