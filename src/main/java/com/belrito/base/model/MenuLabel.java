// A plain text label between side-menu entries.
package com.belrito.base.model;

/**
 * Not a RealmObject, so Realm does not store labels.
 */
public class MenuLabel {
    public String title;

    public MenuLabel(String title) {
        this.title = title;
    }
}
