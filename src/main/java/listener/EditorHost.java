package listener;

/**
 * Told by the editor watcher when the text was edited after the host asked for it
 * (EditorTextWatcher.markUpdatePending).
 */
public interface EditorHost {
    void onTextEdited();
}
