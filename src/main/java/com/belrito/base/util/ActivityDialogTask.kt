/*
 * Handles the answer of a GET request started while a dialog is shown: both paths close the
 * dialog. In mode 1 a page that loads opens DetailTabDescriptionActivity with the body as
 * "content", and any error shows an alert.
 */
package com.belrito.base.util

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import com.android.volley.Response
import com.android.volley.VolleyError
import com.belrito.R
import com.belrito.base.activity.DetailTabDescriptionActivity

/** Answer of a web request made behind a dialog; mode 1 shows the fetched page, or an error alert. */
class ActivityDialogTask(private val activity: Activity?, private val dialog: AlertDialog, private val mode: Int) :
    Response.Listener<String>, Response.ErrorListener {

    override fun onResponse(response: String) {
        // The dialog is closed before anything else on both paths, so it never outlives the
        // request.
        dialog.dismiss()
        // A null activity, or any mode other than 1, ends at closing the dialog.
        if (mode == 1 && activity != null) {
            activity.startActivity(Intent(activity, DetailTabDescriptionActivity::class.java).putExtra("content", response))
        }
    }

    override fun onErrorResponse(error: VolleyError?) {
        dialog.dismiss()
        // Unlike success, an error shows the alert in every mode whenever an activity is present.
        if (activity != null) {
            AlertHelper(activity).showAlert(activity.getString(R.string.ann_error_has_occured), activity.getString(R.string.button_title_ok), null)
        }
    }
}
