package rescompat;

/**
 * The per-thread scratch value that resource loading keeps (ResourcesCompat's TypedValue cache).
 */
public final class ThreadLocalHolder {
    public static final ThreadLocal threadLocal = new ThreadLocal();
}
