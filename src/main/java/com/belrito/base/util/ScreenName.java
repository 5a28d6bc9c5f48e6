/*
 * A fixed set of list and menu screen identifiers for analytics.
 */
package com.belrito.base.util;

/** Screen names sent to analytics. */
public enum ScreenName {
    MENU, PRODUCT_LIST, FAVORITES_LIST, RECENTLY_LIST
}
