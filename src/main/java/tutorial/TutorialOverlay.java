package tutorial;

/**
 * The overlay view that shows one tutorial step over the screen.
 */
public interface TutorialOverlay extends TutorialTarget {
}
