// Where a product tab takes its page from.
package com.belrito.base.model;

import io.realm.RealmObject;

public class ProductTabSettings extends RealmObject {
    /**
     * pageId names a page directly, while namespace and key form the pair
     * Product.getMetafieldValue takes; any of the three may be null.
     */
    private String pageId;
    private String namespace;
    private String key;

    public String getPageId() { return pageId; }
    public void setPageId(String pageId) { this.pageId = pageId; }
    public String getNamespace() { return namespace; }
    public void setNamespace(String namespace) { this.namespace = namespace; }
    public String getKey() { return key; }
    public void setKey(String key) { this.key = key; }
}
