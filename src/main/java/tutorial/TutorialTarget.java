package tutorial;

/**
 * Something a tutorial step points at and explains.
 */
public interface TutorialTarget {
}
