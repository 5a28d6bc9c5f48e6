// A product collection (category) of the shop.
package com.belrito.base.model;

import io.realm.S_2;

public class ShopCollection extends S_2 {
    private String id;
    private String handle;
    private String title;
    private String imageUrl;
    private String description;
    private int sequence;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getHandle() { return handle; }
    public void setHandle(String handle) { this.handle = handle; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getImageUrl() { return imageUrl; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public int getSequence() { return sequence; }
    public void setSequence(int sequence) { this.sequence = sequence; }

    public String getCollectionId() { return id; }
}
