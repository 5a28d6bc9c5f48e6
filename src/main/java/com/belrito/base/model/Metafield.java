// A namespaced key/value pair attached to a product.
package com.belrito.base.model;

import io.realm.RealmObject;

public class Metafield extends RealmObject {
    /**
     * Product.getMetafieldValue matches namespace and key exactly; a field with a null namespace
     * or key never matches.
     */
    private String namespace;
    private String key;
    /**
     * Returned as stored, as text only.
     */
    private String value;

    public String getNamespace() { return namespace; }
    public void setNamespace(String namespace) { this.namespace = namespace; }
    public String getKey() { return key; }
    public void setKey(String key) { this.key = key; }
    public String getValue() { return value; }
    public void setValue(String value) { this.value = value; }
}
