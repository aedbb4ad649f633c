// Stand-in for the store review prompt (app rating), which cannot be had here: it never prompts.
package rating;

/**
 * Would ask for a store review after a successful save; there is no store here, so nothing is
 * shown.
 */
public final class AppRater {
    private AppRater() {
    }

    public static void show() {
    }
}
