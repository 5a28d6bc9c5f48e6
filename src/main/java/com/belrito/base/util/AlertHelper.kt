/*
 * Builds and shows a one-button alert and returns the dialog that is already shown.
 */
package com.belrito.base.util

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface

/** Shows a one-button alert; the button runs action, or just closes the alert when there is none. */
class AlertHelper(private val context: Context?) {
    /**
     * The alert cannot be cancelled, so the back button and taps outside it do not close it; only
     * the button does.
     */
    fun showAlert(message: String, buttonTitle: String, action: DialogInterface.OnClickListener?): AlertDialog =
        AlertDialog.Builder(context)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(buttonTitle, action ?: DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() })
            .show()
}
