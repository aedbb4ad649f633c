package app.editor;

import app.calc.ui.ViewState;

import java.util.ArrayList;

/**
 * The screen that hosts a formula editor, told by the editor about taps and about line references
 * to rewrite.
 */
public interface EditorTheme {

    /** Writes the renumbered line references back into the editor text. */
    void applyLineRefs(ArrayList<ViewState> viewStates);

    /** A result (or, with a null result, the total) was tapped. */
    void onResultClick(int lineIndex, Number result);

    /** A line number was tapped. */
    void onLineClick(int lineIndex);
}
