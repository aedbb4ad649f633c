// Stand-in for the spotlight overlay library's target builder (not on Maven Central).
package showcase;

import android.content.Context;
import android.view.View;

/**
 * Where a target sits and how big it is. The callers use several names for each setter.
 */
public abstract class TargetBuilder<B extends TargetBuilder<B>> {
    public final Context context;
    public float x;
    public float y;
    /** The radius of a round spot, the width of a rectangular one. */
    public float size;
    public String description;
    public String text;

    protected TargetBuilder(Context context) {
        this.context = context;
    }

    @SuppressWarnings("unchecked")
    private B self() {
        return (B) this;
    }

    /** Centres the target on the view. */
    public B setTarget(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return setPosition(location[0] + view.getWidth() / 2f, location[1] + view.getHeight() / 2f);
    }

    public B setPoint(View view) {
        return setTarget(view);
    }

    public B setTargetView(View view) {
        return setTarget(view);
    }

    public B withTarget(View view) {
        return setTarget(view);
    }

    public B setPosition(float x, float y) {
        this.x = x;
        this.y = y;
        return self();
    }

    public B setPoint(float x, float y) {
        return setPosition(x, y);
    }

    public B atPosition(float x, float y) {
        return setPosition(x, y);
    }

    public B setRadius(float size) {
        this.size = size;
        return self();
    }

    public B setWidth(float size) {
        return setRadius(size);
    }

    public B setSize(float size) {
        return setRadius(size);
    }

    public B withSize(float size) {
        return setRadius(size);
    }

    String descriptionText() {
        return description != null ? description : text;
    }
}
