package editor;

/**
 * A screen whose editor takes a ready-made expression (for example from a user-defined action).
 */
public interface ExpressionInsertListener {

    void insertExpression(String expression);
}
