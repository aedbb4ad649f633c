package app.calc.result;

/**
 * Tells whether a value dispatched to a ResultDispatcher matches, and the code its state carries
 * when it does.
 */
public interface ValueMatcher {

    boolean matches(Object value);

    int getCode();
}
