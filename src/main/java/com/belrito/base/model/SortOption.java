// A sort choice of a product list: key to sort by, its label and direction.
package com.belrito.base.model;

import java.io.Serializable;

/**
 * Serializable, so an instance can be written with Java serialization; it is not a Realm object.
 */
public class SortOption implements Serializable {
    private String key;
    private String label;
    /**
     * Defaults to false, as with the no-arg constructor, which also leaves key and label null.
     */
    private boolean reverse;

    public String getKey() { return key; }
    public void setKey(String key) { this.key = key; }
    public String getLabel() { return label; }
    public void setLabel(String label) { this.label = label; }
    public boolean isReverse() { return reverse; }
    public void setReverse(boolean reverse) { this.reverse = reverse; }

    public SortOption() {
    }

    public SortOption(String key, String label, boolean reverse) {
        this.key = key;
        this.label = label;
        this.reverse = reverse;
    }
}
