// Font styles of the labels.
package com.belrito.base.model;

public enum FontStyle {
    /**
     * Sole constant; values() returns just this one entry.
     */
    DEFAULT
}
