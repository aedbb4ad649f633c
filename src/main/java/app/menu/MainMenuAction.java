/*
 * Ten main-menu actions, each carrying an id, a title, a small icon and a second icon value, plus
 * two flags read through isShowDefault and shouldRestrictFeature. Only ADD, SAVE and SETTINGS have
 * showDefault set. SETTINGS is the only entry whose shouldRestrictFeature is false. MenuItemEntry
 * pairs one of these actions with a visibility flag.
 */
package app.menu;

import com.aldelio.notecal.R;

public enum MainMenuAction implements ActionItem {
    ADD(R.id.add, R.string.action_add, R.drawable.ic_add_black_24dp, 2131231245, true, true),
    SAVE(R.id.save, R.string.action_save, R.drawable.bx_save, 2131231143, true, true),
    SETTINGS(R.id.settings, R.string.action_settings, R.drawable.bx_cog, 2131231283, true, false),
    SHARE(R.id.share, R.string.action_share, R.drawable.bx_action_share, 2131231287, false, true),
    PRINT(R.id.print, R.string.action_print, R.drawable.bx_printer, 2131231250, false, true),
    UNDO(R.id.undo, R.string.action_undo, R.drawable.bx_undo, 2131231312, false, true),
    REDO(R.id.redo, R.string.action_redo, R.drawable.bx_redo, 2131231256, false, true),
    FILE_MANAGER(R.id.file_manager, R.string.action_file_manager, R.drawable.bx_file_outline, 2131231174, false, true),
    FIND(R.id.find, R.string.action_find, R.drawable.bx_magnify, 2131231188, false, true),
    FIND_IN_FILE(R.id.find_in_file, R.string.action_find_in_file, R.drawable.bx_file_find, 2131231227, false, true);

    private final int id;
    private final int icon;
    private final int title;
    private final boolean showDefault;
    private final boolean shouldRestrictFeature;
    private final int largeIcon;

    /**
     * The argument order is (id, title, icon, largeIcon, showDefault, shouldRestrict); the fourth
     * value is stored as given and returned by getLargeIcon.
     */
    MainMenuAction(int id, int title, int icon, int largeIcon, boolean showDefault, boolean shouldRestrict) {
        this.id = id;
        this.title = title;
        this.icon = icon;
        this.showDefault = showDefault;
        this.shouldRestrictFeature = shouldRestrict;
        this.largeIcon = largeIcon;
    }

    @Override // ActionItem
    public int getIcon() {
        return this.icon;
    }

    @Override // ActionItem
    public int getId() {
        return this.id;
    }

    public int getLargeIcon() {
        return this.largeIcon;
    }

    @Override // ActionItem
    public int getTitle() {
        return this.title;
    }

    /**
     * No entry here is a search view, including FIND and FIND_IN_FILE.
     */
    @Override // ActionItem
    public boolean isSearchView() {
        return false;
    }

    public boolean isShowDefault() {
        return showDefault;
    }

  public boolean shouldRestrictFeature() { return shouldRestrictFeature; }
}
