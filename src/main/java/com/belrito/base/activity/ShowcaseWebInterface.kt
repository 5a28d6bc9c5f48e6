/*
 * Bridges the showcase page's script to the activity.
 */
package com.belrito.base.activity

import android.webkit.JavascriptInterface
import app.dispatch.TaskRunner

/** The showcase page's script bridge; alerts run on the UI thread. */
class ShowcaseWebInterface(val activity: CommonShowcaseActivity) {
    /**
     * Script calls arrive off the UI thread, so the alert is posted there.
     */
    @JavascriptInterface
    fun showAlert(message: String?, title: String?) = activity.runOnUiThread(TaskRunner(this, message, title, 17))
}
