package source;

/** Restorable state handed to ViewDelegate.onRestore. */
public class SourceState {
}
