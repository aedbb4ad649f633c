/*
 * Contract for menu actions: an int id, title and icon, plus a search-view flag.
 */
package app.menu;

public interface ActionItem {
    int getIcon();

    int getId();

    int getTitle();

    boolean isSearchView();
}
