package app.tab;

/**
 * What a stepper shows for one step in its tab bar: the title and an optional subtitle.
 */
public final class TabTitle {
    public final CharSequence title;
    public final CharSequence subtitle;

    public TabTitle(CharSequence title, CharSequence subtitle) {
        this.title = title;
        this.subtitle = subtitle;
    }
}
