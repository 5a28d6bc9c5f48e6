// Categories of the tracked events.
package com.belrito.base.model;

public enum EventCategory {
    /**
     * Sole constant; values() returns just this one entry.
     */
    PRODUCT
}
