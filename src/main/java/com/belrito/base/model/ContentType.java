// Content types of the analytics events.
package com.belrito.base.model;

public enum ContentType {
    /**
     * The sole constant, so values() returns a one-element array.
     */
    PRODUCT
}
