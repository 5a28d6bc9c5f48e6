// A stored menu row: the base of side-menu entries, tabbar tabs and action menus.
package com.belrito.base.model;

import io.realm.RealmObject;

public class MenuItem extends RealmObject {
    private String id;
    /**
     * MenuEntry.getTagPrefix turns a null value here into an empty prefix before the colon.
     */
    private String parentMenuId;
    /**
     * Also set by ActionMenu's constructor through setTitle.
     */
    private String title;
    /**
     * Free-form type text; ActionMenu writes its menuType here as well, so type checks see action
     * rows too.
     */
    private String type;
    /**
     * Ordering number, 0 until setSequence runs.
     */
    private int sequence;
    /**
     * Colors are kept as text and are not checked or parsed here.
     */
    private String color;
    private String selectedColor;
    private String textColor;
    private String alignment;
    /**
     * icon and selectedIcon form an unselected/selected pair; iconTinted defaults to false.
     */
    private String icon;
    private String selectedIcon;
    private boolean iconTinted;
    /**
     * targetId and url are independent and both stay null until set.
     */
    private String targetId;
    private String url;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getParentMenuId() { return parentMenuId; }
    public void setParentMenuId(String parentMenuId) { this.parentMenuId = parentMenuId; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public void setSequence(int sequence) { this.sequence = sequence; }
    public String getColor() { return color; }
    public void setColor(String color) { this.color = color; }
    public String getSelectedColor() { return selectedColor; }
    public void setSelectedColor(String selectedColor) { this.selectedColor = selectedColor; }
    public String getTextColor() { return textColor; }
    public void setTextColor(String textColor) { this.textColor = textColor; }
    public String getAlignment() { return alignment; }
    public void setAlignment(String alignment) { this.alignment = alignment; }
    public String getIcon() { return icon; }
    public void setIcon(String icon) { this.icon = icon; }
    public String getSelectedIcon() { return selectedIcon; }
    public void setSelectedIcon(String selectedIcon) { this.selectedIcon = selectedIcon; }
    public boolean isIconTinted() { return iconTinted; }
    public void setIconTinted(boolean iconTinted) { this.iconTinted = iconTinted; }
    public String getTargetId() { return targetId; }
    public void setTargetId(String targetId) { this.targetId = targetId; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }

    /**
     * Alias of getId, returning the same id field.
     */
    public String getMenuId() { return id; }
}
