/*
 * Menu actions HELP and SELECT_ALL; SELECT_ALL uses the action_toggle_all id with the select-all
 * title and icon.
 */
package app.menu;

import com.aldelio.notecal.R;

public enum SelectionMenuAction implements ActionItem {
    HELP(R.id.action_help, R.string.action_help, R.drawable.bx_help),
    SELECT_ALL(R.id.action_toggle_all, R.string.action_select_all, R.drawable.bx_select_all);

    private final int id;
    private final int icon;
    private final int title;

    /**
     * Arguments are (id, title, icon), not the order in which the fields are declared.
     */
    SelectionMenuAction(int id, int title, int icon) {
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

  /**
   * Always false for both entries; it is not part of ActionItem.
   */
  public boolean shouldRestrictFeature() { return false; }
}
