package operators;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** The operator characters of the editor's expression syntax, for spacing typed operators. */
public final class Operators {

    /** One operator character each. */
    public static final Set<String> OPERATOR_STRINGS = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
            "+", "-", "*", "/", "×", "÷", "^", "%", "=", "<", ">", "!", "&", "|", "~")));

    public static final CharSet OPERATOR_CHARS = new CharSet(OPERATOR_STRINGS);

    private Operators() {
    }

    /** Membership test on single characters. */
    public static final class CharSet {
        private final Set<String> members;

        CharSet(Set<String> members) {
            this.members = members;
        }

        public boolean matches(char c) {
            return members.contains(String.valueOf(c));
        }
    }
}
