package util;

/**
 * A keypad button caption measured once: its text, where it is drawn and the paint it is drawn
 * with.
 */
public final class CaptionCache {
    public Object text;
    public Object position;
    public Object paint;
}
