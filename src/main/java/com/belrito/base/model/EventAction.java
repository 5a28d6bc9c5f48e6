// Actions of the tracked events.
package com.belrito.base.model;

public enum EventAction {
    /**
     * Sole constant; values() returns just this one entry.
     */
    PRODUCT_VIEW
}
