/*
 * Single SAVE menu action with a fixed id, title and icon; it is not a search view and is never
 * restricted.
 */
package app.menu;

import com.aldelio.notecal.R;

public enum SaveMenuAction implements ActionItem {
    SAVE(R.id.action_save, R.string.action_save, R.drawable.bx_save);

    private final int id;
    private final int icon;
    private final int title;

    /**
     * Arguments are (id, title, icon), with the title before the icon.
     */
    SaveMenuAction(int id, int title, int icon) {
        this.id = id;
        this.title = title;
        this.icon = icon;
    }

    @Override // ActionItem
    public int getIcon() {
        return this.icon;
    }

    @Override // ActionItem
    public int getId() {
        return this.id;
    }

    @Override // ActionItem
    public int getTitle() {
        return this.title;
    }

    @Override // ActionItem
    public boolean isSearchView() {
        return false;
    }

  public boolean shouldRestrictFeature() { return false; }
}
