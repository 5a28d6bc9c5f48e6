// A shop page (HTML body) stored by id and handle.
package com.belrito.base.model;

import io.realm.RealmObject;

public class Page extends RealmObject {
    private String id;
    /**
     * Handle and id are independent fields; nothing here keeps them consistent or unique.
     */
    private String handle;
    private String title;
    /**
     * Held as raw text and not parsed here, so whatever renders it must handle the markup.
     */
    private String body;
    private String url;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getHandle() { return handle; }
    public void setHandle(String handle) { this.handle = handle; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getBody() { return body; }
    public void setBody(String body) { this.body = body; }
    /**
     * Null until setUrl runs; it is not derived from the handle.
     */
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
}
