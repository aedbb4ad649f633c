package operators;

import java.util.Set;

/** Operator's static sets under the names CommonUtils.kt uses (OPERATOR_CHARS = operatorCodes, OPERATOR_STRINGS = operatorSymbols). */
public final class Operators {

    @SuppressWarnings("unchecked")
    public static final Set<String> OPERATOR_STRINGS = Operator.operatorSymbols;

    public static final CharSet OPERATOR_CHARS = new CharSet();

    private Operators() {
    }

    /** Operator.operatorCodes tested one character at a time. */
    public static final class CharSet {
        public boolean matches(char c) {
            return Operator.operatorCodes.contains(c);
        }
    }
}
