// A product variant kept on the wish list.
package com.belrito.base.model;

import io.realm.RealmObject;

/**
 * Keeps both a product id and a variant id, so one entry points at one variant of one product;
 * nothing here checks that they belong together.
 */
public class WishItem extends RealmObject {
    /**
     * The entry's own id, separate from the product and variant ids; nothing here fills it in or
     * keeps it unique.
     */
    private String id;
    private String productId;
    private String variantId;
    private String title;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getProductId() { return productId; }
    public void setProductId(String productId) { this.productId = productId; }
    public String getVariantId() { return variantId; }
    public void setVariantId(String variantId) { this.variantId = variantId; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
}
