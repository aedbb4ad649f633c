/*
 * Three menu actions, SEARCH, SELECT_ALL and PERMANENTLY_DELETE_ALL, each with an id, title and
 * icon. Only SEARCH reports itself as a search view.
 */
package app.menu;

import com.aldelio.notecal.R;

public enum ListMenuAction implements ActionItem {
    SEARCH(R.id.find, R.string.action_find, R.drawable.bx_file_find, true),
    SELECT_ALL(R.id.select_all, R.string.action_select_all, R.drawable.bx_select_all, false),
    PERMANENTLY_DELETE_ALL(R.id.permanently_delete_all, R.string.action_permanently_delete_all, R.drawable.delete, false);

    private final int id;
    private final int icon;
    private final int title;
    private final boolean searchView;

    /**
     * The order is (id, title, icon, searchView); the fourth argument alone decides isSearchView.
     */
    ListMenuAction(int id, int title, int icon, boolean searchView) {
        this.id = id;
        this.title = title;
        this.icon = icon;
        this.searchView = searchView;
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
        return this.searchView;
    }

  /**
   * Always false for every entry; it is not part of ActionItem.
   */
  public boolean shouldRestrictFeature() { return false; }
}
