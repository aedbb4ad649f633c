// Stand-in for the spotlight overlay library's target (not on Maven Central): a rectangular spot.
package showcase;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * A rectangular spot: x, y is its top left corner.
 */
public class RectTooltip extends ShowcaseTarget {
    public final float width;
    public final float height;

    public RectTooltip(float x, float y, float width, float height, String description) {
        super(x, y, 0, description);
        this.width = width;
        this.height = height;
    }

    @Override
    void drawSpot(Canvas canvas, Paint clear, float fraction) {
        float cx = x + width / 2, cy = y + height / 2;
        canvas.drawRect(cx - width / 2 * fraction, cy - height / 2 * fraction,
                cx + width / 2 * fraction, cy + height / 2 * fraction, clear);
    }

    @Override
    float top() {
        return y;
    }

    @Override
    float bottom() {
        return y + height;
    }
}
