/*
 * Fills %s markers in a template with arguments in order.
 */
package view;

/** Message formatting for failed checks: each %s takes the next argument; leftovers are appended in brackets. */
public final class ListEditorHost {
    private ListEditorHost() {
    }

    public static String formatMessage(String template, Object... args) {
        StringBuilder sb = new StringBuilder();
        int from = 0;
        int i = 0;
        // Stops when the arguments run out or no %s is left. Unmatched markers stay as written,
        // for example "a %s b %s" with one argument gives "a 1 b %s".
        while (i < args.length) {
            int at = template.indexOf("%s", from);
            if (at < 0) {
                break;
            }
            sb.append(template, from, at).append(args[i++]);
            from = at + 2;
        }
        sb.append(template.substring(from));
        // Leftover arguments follow in brackets: "x=%s" with 1, 2 and 3 gives "x=1 [2, 3]".
        if (i < args.length) {
            sb.append(" [").append(args[i++]);
            while (i < args.length) {
                sb.append(", ").append(args[i++]);
            }
            sb.append(']');
        }
        return sb.toString();
    }
}
