/*
 * handler.target must be the ScanActivity that started the lookup, or the cast throws.
 */
package com.belrito.base.activity

import app.cache.handler.ResponseHandler
import com.belrito.R
import com.belrito.base.util.AlertHelper

/** After a failed lookup of a scanned code (mode 0): an error alert, whose button resumes scanning. */
class ScanTask(private val handler: ResponseHandler, private val mode: Int) : Runnable {
    override fun run() {
        val activity = handler.target as ScanActivity
        when (mode) {
            // OK dismisses the alert and turns scanning back on, so the next frame is decoded
            // again; any mode other than 0 throws.
            0 -> AlertHelper(activity).showAlert(activity.getString(R.string.ann_error_has_occured), activity.getString(R.string.button_title_ok)) { dialog, _ ->
                dialog.dismiss()
                activity.resumeScanning()
            }
            else -> throw IllegalStateException("Unknown scan task $mode")
        }
    }
}
