package showcase;

/**
 * Told when a tutorial spotlight target has played (onCompleted) and when the tutorial is over
 * (onFinished).
 */
public interface TapTargetDismissListener {
    void onCompleted(ShowcaseTarget target);

    void onFinished(ShowcaseTarget target);
}
