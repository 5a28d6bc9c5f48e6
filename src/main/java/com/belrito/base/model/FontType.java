// Font types the views pick a typeface by.
package com.belrito.base.model;

public enum FontType {
    /**
     * DEFAULT has ordinal 0 and MEDIUM ordinal 1, in declaration order.
     */
    DEFAULT, MEDIUM
}
