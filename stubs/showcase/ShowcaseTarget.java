// Stand-in for the spotlight overlay library's target (not on Maven Central): one round spot.
package showcase;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * One step of a showcase overlay: a round spot around a point, with a description.
 */
public class ShowcaseTarget {
    public final float x;
    public final float y;
    public final float radius;
    public final String description;
    /** Told when this target has played and, for the last one, when the sequence is over; may be null. */
    public TapTargetDismissListener listener;

    public ShowcaseTarget(float x, float y, float radius, String description) {
        this.x = x;
        this.y = y;
        this.radius = radius;
        this.description = description;
    }

    /** Clears the spot out of the overlay; fraction runs from 0 to 1 while the spot opens. */
    void drawSpot(Canvas canvas, Paint clear, float fraction) {
        canvas.drawCircle(x, y, radius * fraction, clear);
    }

    float top() {
        return y - radius;
    }

    float bottom() {
        return y + radius;
    }
}
