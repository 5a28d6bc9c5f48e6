/*
 * Has a single method, so a Kotlin or Java lambda can implement it.
 */
package com.belrito.base.util

/** Told when web content enters or leaves fullscreen. */
fun interface FullscreenCallback {
    fun setFullscreen(isFullscreen: Boolean)
}
