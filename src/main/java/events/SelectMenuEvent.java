/*
 * Immutable event naming the menu id the tab-bar home should open.
 */
package events;

/** Asks the tab-bar home to open the menu with this id. */
public final class SelectMenuEvent {
    public final String menuId;

    public SelectMenuEvent(String menuId) {
        this.menuId = menuId;
    }
}
