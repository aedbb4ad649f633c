/*
 * Single HELP menu action with a fixed id, title and icon; it is never a search view and never
 * restricted.
 */
package app.menu;

import com.aldelio.notecal.R;

public enum ToolbarHelpAction implements ActionItem {
    HELP(R.id.action_help, R.string.action_help, R.drawable.bx_help);

    private final int id;
    private final int icon;
    private final int title;

    /**
     * Arguments are (id, title, icon), with the title before the icon.
     */
    ToolbarHelpAction(int id, int title, int icon) {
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
