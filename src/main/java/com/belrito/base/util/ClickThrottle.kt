/*
 * Holds a single blocked flag that callers check and set; nothing in this class clears it.
 */
package com.belrito.base.util

/** Refuses clicks while blocked. */
class ClickThrottle {
    var blocked = false
}
