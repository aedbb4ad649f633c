// Stand-in for the spotlight overlay library (not on Maven Central): plays targets one by one over the activity.
package showcase;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Darkens the screen, opens a spot on each target in turn with its description beside it; a tap
 * ends the target (its listener is told) and moves on to the next, and after the last one the
 * overlay goes away and the last target's listener is told that the sequence is finished.
 */
public class ShowcaseSequence {
    /**
     * Plays its targets in order on an overlay view added to the activity's decor view; start does
     * nothing if there are no targets, no activity or the activity is finishing. The constructor
     * unwraps ContextWrappers until it reaches an Activity. Each tap calls next, which calls the
     * played target's onCompleted, moves the index on and animates fraction from 0 to 1 over
     * duration, so onDraw clears a growing spot out of the colour that color() returns: the first
     * nonzero of the five colour fields, else 0xCC000000. After the last target the overlay
     * removes itself and that target's listener gets onFinished.
     */
    private static final int DEFAULT_OVERLAY_COLOR = 0xCC000000;

    public final Activity activity;
    /** The overlay colour; the callers name it in several ways, the first one set wins. */
    public int overlayColor;
    public int backgroundColor;
    public int maskColour;
    public int maskColor;
    public int backgroundColour;
    public long duration = 1000L;
    public TimeInterpolator interpolator;
    public TimeInterpolator animation;
    private final List<ShowcaseTarget> targets = new ArrayList<>();

    private ShowcaseSequence(Context context) {
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        this.activity = (Activity) context;
    }

    public static ShowcaseSequence with(Context context) {
        return new ShowcaseSequence(context);
    }

    public static ShowcaseSequence create(Context context) {
        return new ShowcaseSequence(context);
    }

    public ShowcaseSequence setTargets(ShowcaseTarget... targets) {
        this.targets.clear();
        return addTargets(targets);
    }

    public ShowcaseSequence addTargets(ShowcaseTarget... targets) {
        this.targets.addAll(Arrays.asList(targets));
        return this;
    }

    public ShowcaseSequence show(ShowcaseTarget... targets) {
        return setTargets(targets);
    }

    public void show() {
        start();
    }

    public void start() {
        if (targets.isEmpty() || activity == null || activity.isFinishing()) {
            return;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.addView(new Overlay(this), new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    int color() {
        for (int c : new int[] {overlayColor, backgroundColor, maskColour, maskColor, backgroundColour}) {
            if (c != 0) {
                return c;
            }
        }
        return DEFAULT_OVERLAY_COLOR;
    }

    TimeInterpolator timeInterpolator() {
        return interpolator != null ? interpolator : animation;
    }

    static final class Overlay extends FrameLayout implements View.OnClickListener {
        private final ShowcaseSequence sequence;
        private final Paint clear = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final TextView descriptionView;
        private int index = -1;
        private float fraction;

        Overlay(ShowcaseSequence sequence) {
            super(sequence.activity);
            this.sequence = sequence;
            setWillNotDraw(false);
            // The spot is cleared out of the overlay, which needs a layer of its own.
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            descriptionView = new TextView(getContext());
            descriptionView.setTextColor(Color.WHITE);
            descriptionView.setTextSize(16);
            int padding = (int) (16 * getResources().getDisplayMetrics().density);
            descriptionView.setPadding(padding, padding, padding, padding);
            addView(descriptionView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            setOnClickListener(this);
            next();
        }

        private void next() {
            ShowcaseTarget played = index >= 0 ? sequence.targets.get(index) : null;
            if (played != null && played.listener != null) {
                played.listener.onCompleted(played);
            }
            index++;
            if (index >= sequence.targets.size()) {
                ((ViewGroup) getParent()).removeView(this);
                if (played != null && played.listener != null) {
                    played.listener.onFinished(played);
                }
                return;
            }
            ShowcaseTarget target = sequence.targets.get(index);
            descriptionView.setText(target.description);
            post(() -> placeDescription(target));
            ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setDuration(sequence.duration);
            if (sequence.timeInterpolator() != null) {
                animator.setInterpolator(sequence.timeInterpolator());
            }
            animator.addUpdateListener(a -> {
                fraction = (float) a.getAnimatedValue();
                invalidate();
            });
            animator.start();
        }

        /** The description goes below a spot in the upper half of the screen, else above it. */
        private void placeDescription(ShowcaseTarget target) {
            LayoutParams params = (LayoutParams) descriptionView.getLayoutParams();
            params.gravity = Gravity.TOP;
            if (target.y < getHeight() / 2f) {
                params.topMargin = (int) Math.max(0, target.bottom());
            } else {
                params.topMargin = (int) Math.max(0, target.top() - descriptionView.getHeight());
            }
            descriptionView.setLayoutParams(params);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(sequence.color());
            if (index >= 0 && index < sequence.targets.size()) {
                int[] location = new int[2];
                getLocationOnScreen(location);
                canvas.save();
                canvas.translate(-location[0], -location[1]);
                sequence.targets.get(index).drawSpot(canvas, clear, fraction);
                canvas.restore();
            }
        }

        @Override
        public void onClick(View view) {
            next();
        }
    }
}
