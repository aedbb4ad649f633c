/*
 * Checks that lines typed on the main screen get their results in the results column. It then
 * drags the divider between the two columns with synthetic touch events and checks the results
 * column's new width. Typing, reading results and settling between events all go through the
 * MainScreen helper.
 */
package com.aldelio.notecal;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CalcNoteActivityTest {

    @Test
    public void typedLinesShowTheirResults() {
        MainScreen screen = new MainScreen().type("1+2", "10*3");
        String[] results = screen.results();
        assertEquals("3", results[0].trim());
        assertEquals("30", results[1].trim());

        // dragging the divider 20 px to the left, 5 px a move, widens the results column by 20 px
        View divider = screen.activity.findViewById(R.id.resizable_splitter);
        View resultsColumn = screen.activity.findViewById(R.id.text_results);
        View window = screen.activity.getWindow().getDecorView();
        int[] at = new int[2];
        divider.getLocationInWindow(at);
        // The touch point is the divider's centre in window coordinates, so the down event lands
        // on the divider wherever the layout places it.
        float x = at[0] + divider.getWidth() / 2f, y = at[1] + divider.getHeight() / 2f;
        int width = resultsColumn.getWidth();
        long time = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 4; i++) {
            window.dispatchTouchEvent(MotionEvent.obtain(time, time + i, MotionEvent.ACTION_MOVE, x - 5 * i, y, 0));
            // screen.settle() runs between moves, so each move is handled before the next one
            // arrives.
            screen.settle();
        }
        window.dispatchTouchEvent(MotionEvent.obtain(time, time + 5, MotionEvent.ACTION_UP, x - 20, y, 0));
        screen.settle();
        // Four moves of 5 px end 20 px left of the start (x - 20, repeated by the up event), so
        // the column is expected to be exactly 20 px wider.
        assertEquals(width + 20, resultsColumn.getWidth());
    }
}
