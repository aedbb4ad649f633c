package app.keypad2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * Layout parameters of a button in the keypad grid: its margins inside its cell.
 */
public final class GridLayoutParams extends ViewGroup.MarginLayoutParams {
    public GridLayoutParams(int width, int height) {
        super(width, height);
    }

    public GridLayoutParams(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
