// Font weights the list screens pick a typeface by.
package com.belrito.base.model;

public enum FontWeight {
    /**
     * DEFAULT has ordinal 0 and MEDIUM ordinal 1, in declaration order.
     */
    DEFAULT, MEDIUM
}
