package listener;

/**
 * The host a selection dialog reports to; the dialog refuses to attach to any other activity.
 */
public interface OnSelectSummarizerListener {
}
