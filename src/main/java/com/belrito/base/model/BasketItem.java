// A product variant in the basket with its quantity.
package com.belrito.base.model;

import io.realm.RealmObject;

public class BasketItem extends RealmObject {
    /**
     * Id of the basket row itself; productId holds the product's id in a separate field.
     */
    private String id;
    private String productId;
    private String title;
    /**
     * Price is kept as text rather than as a number.
     */
    private String price;
    /**
     * Defaults to 0 until setQuantity runs; no range is applied here, so any int is stored as
     * given.
     */
    private int quantity;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getProductId() { return productId; }
    public void setProductId(String productId) { this.productId = productId; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getPrice() { return price; }
    public void setPrice(String price) { this.price = price; }
    public int getQuantity() { return quantity; }
    public void setQuantity(int quantity) { this.quantity = quantity; }
}
