/*
 * Holds a single busy flag that callers check and set around an action; nothing in this class
 * resets it.
 */
package com.belrito.base.util

/** Refuses a new action while busy. */
class ActionThrottle {
    var busy = false
}
