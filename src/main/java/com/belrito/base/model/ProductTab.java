// A product detail tab: its type (PAGEID, PAGEREF_METAFIELD, ...) and settings.
package com.belrito.base.model;

import io.realm.RealmObject;

public class ProductTab extends RealmObject {
    private String title;
    /**
     * Free-form type text, not validated here.
     */
    private String type;
    /**
     * Nested Realm object holding where the page comes from; null until setSettings runs, so
     * readers must check it.
     */
    private ProductTabSettings settings;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public ProductTabSettings getSettings() { return settings; }
    public void setSettings(ProductTabSettings settings) { this.settings = settings; }
}
