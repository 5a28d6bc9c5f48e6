// A side-menu entry; a GROUP holds its children.
package com.belrito.base.model;

import io.realm.RealmList;
import java.util.List;

public class MenuEntry extends MenuItem {
    /**
     * Starts empty, not null; setChildren replaces the list object rather than editing it.
     */
    private RealmList<MenuEntry> children = new RealmList<>();

    public RealmList<MenuEntry> getChildren() { return children; }
    public void setChildren(List<MenuEntry> children) { this.children = new RealmList<>(children); }

    /** Child rows are tagged with this prefix and their id, which keeps the tag unique per parent. */
    public String getTagPrefix() { return (getParentMenuId() == null ? "" : getParentMenuId()) + ":"; }
}
