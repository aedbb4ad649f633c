package adapter;

import com.aldelio.notecal.ui.activity.CalcNoteActivity;

/**
 * Carries out a side-menu row's own buttons on the main screen.
 */
public final class ActivityPresenter {
    public final CalcNoteActivity activity;

    public ActivityPresenter(CalcNoteActivity activity) {
        this.activity = activity;
    }

    /**
     * The edit button of a saved note's row: the drawer closes and the note opens in the editor.
     */
    public void onClickSideMenuEditButton(SavedNoteItem item) {
        this.activity.closeDrawer();
        this.activity.openNoteById(item.id);
    }
}
