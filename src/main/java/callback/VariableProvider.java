package callback;

import app.calc.ui.EditorTextWatcher;

/**
 * A screen with a formula editor, whose editor knows the note's variables.
 */
public interface VariableProvider {
    EditorTextWatcher getExpressionEditorPresenter();

    default EditorTextWatcher getVariables() {
        return getExpressionEditorPresenter();
    }
}
