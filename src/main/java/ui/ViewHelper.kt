/*
 * A single static helper, callable from Java, that does nothing for a null view.
 */
package ui

import android.view.View

/** Redraws a view and lays it out again. */
object ViewHelper {
    @JvmStatic
    fun refresh(view: View?) {
        if (view == null) return
        view.invalidate()
        view.requestLayout()
    }
}
