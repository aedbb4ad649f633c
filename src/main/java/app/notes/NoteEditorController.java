/*
 * Sets up the shared editor text watcher for notes by fixing two settings, a maximum of three
 * columns and a text margin of zero; every constructor argument is passed unchanged to
 * EditorTextWatcher, which does the rest.
 */
package app.notes;

import android.content.Context;
import android.os.Handler;
import android.widget.EditText;
import android.widget.TextView;

import app.calc.ui.EditorTextWatcher;

import listener.EditorHost;
import app.editor.EditorTheme;

import com.aldelio.notecal.ui.view.DetectableScrollView;

public final class NoteEditorController extends EditorTextWatcher {

    @Override
    public final int getMaxColumns() {
        return 3;
    }

    @Override
    public final int getTextMargin() {
        return 0;
    }

    public NoteEditorController(Context context, Handler handler, EditorTheme contextHelper, EditorHost notePreference, TextView textView, EditText editText, TextView textView3, TextView textView4, DetectableScrollView detectableScrollView) {
        super(context, handler, contextHelper, notePreference, textView, editText, textView3, textView4, detectableScrollView);
    }
}
