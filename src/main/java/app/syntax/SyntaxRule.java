package app.syntax;

import java.util.regex.Pattern;

/**
 * One highlighting rule: text matching the pattern is drawn in the colour.
 */
public final class SyntaxRule {
    public final Pattern pattern;
    public final int color;

    public SyntaxRule(Pattern pattern, int color) {
        this.pattern = pattern;
        this.color = color;
    }
}
