// A menu row that runs an action (e.g. LOGOUT_MENU) instead of opening a screen.
package com.belrito.base.model;

public class ActionMenu extends MenuItem {


    public String menuType;

    public ActionMenu() {
    }

    /**
     * Writes the type both to the public menuType field and, via setType, to the inherited type
     * field.
     */
    public ActionMenu(String menuType, String title) {
        this.menuType = menuType;
        setType(menuType);
        setTitle(title);
    }
}
