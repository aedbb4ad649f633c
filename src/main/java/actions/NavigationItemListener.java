package actions;

/**
 * Close and save-and-close requests of an editor screen.
 */
public interface NavigationItemListener {
    void closeEditor();

    void saveAndClose();
}
