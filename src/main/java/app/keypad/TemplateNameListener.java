package app.keypad;

/**
 * Marks the host of TemplateNameDialogFragment (the template editor), which takes the chosen name.
 */
public interface TemplateNameListener {
}
