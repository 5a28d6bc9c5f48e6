// Types of the analytics events.
package com.belrito.base.model;

public enum EventType {
    /**
     * Sole constant; values() returns just this one entry.
     */
    SHARE
}
