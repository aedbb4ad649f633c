package tutorial;

/**
 * Told when a tutorial step's overlay has been shown and when it is dismissed.
 */
public interface TutorialListener {
    void onShown(TutorialTarget target);

    void onDismissed(TutorialTarget target);
}
