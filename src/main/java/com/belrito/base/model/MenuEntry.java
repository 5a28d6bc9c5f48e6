// A side-menu entry; a GROUP holds its children.
package com.belrito.base.model;

import io.realm.N_2;
import java.util.List;

public class MenuEntry extends MenuItem {
    private N_2<MenuEntry> children = new N_2<>();

    public N_2<MenuEntry> getChildren() { return children; }
    public void setChildren(List<MenuEntry> children) { this.children = new N_2<>(children); }

    /** Child rows are tagged with this prefix and their id, which keeps the tag unique per parent. */
    public String getTagPrefix() { return (getParentMenuId() == null ? "" : getParentMenuId()) + ":"; }
}
