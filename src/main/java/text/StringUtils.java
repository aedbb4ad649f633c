package text;

/**
 * String building for messages: the parts are joined in order, each as String.valueOf.
 */
public final class StringUtils {

    private StringUtils() {
    }

    public static String concat(Object... parts) {
        return joinToBuilder(parts).toString();
    }

    public static String buildMessage(Object... parts) {
        return concat(parts);
    }

    /** A builder holding the parts joined, for the caller to append more. */
    public static StringBuilder joinToBuilder(Object... parts) {
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            builder.append(part);
        }
        return builder;
    }

    public static StringBuilder joinWith(Object... parts) {
        return joinToBuilder(parts);
    }
}
