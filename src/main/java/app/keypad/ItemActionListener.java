package app.keypad;

/**
 * Marks the host of ValueInputDialogFragment (the list editor), which receives the entered item.
 */
public interface ItemActionListener {
}
