/*
 * Exposes the activity that hosts it: its parent when embedded, otherwise itself.
 */
package com.belrito.base.activity

import android.app.Activity

/** Applies a previewed app config to its host activity, which it then closes. */
class PreviewConfigActivity : BelritoBaseActivity() {
    val hostActivity: Activity
        get() = parent ?: this
}
