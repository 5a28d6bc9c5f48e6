// A search filter of the search screen.
package com.belrito.base.model;

import io.realm.RealmObject;

public class SearchFilter extends RealmObject {
    /**
     * Plain id and title pair, both null until set; no lookup logic lives here.
     */
    private String id;
    private String title;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
}
