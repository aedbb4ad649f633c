/*
 * Pairs a fixed MainMenuAction with a visible flag that can change after construction.
 */
package app.menu;

public final class MenuItemEntry {
    public final MainMenuAction item;
    public boolean visible;

    public MenuItemEntry(MainMenuAction menuActionItem, boolean visible) {
        this.item = menuActionItem;
        this.visible = visible;
    }
}
