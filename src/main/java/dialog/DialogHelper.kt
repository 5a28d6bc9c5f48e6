/*
 * Builds and shows an AlertDialog whose OK button only dismisses it, and returns the dialog. It
 * returns null without showing anything when the activity is null or already finishing.
 */
package dialog

import android.app.Activity
import android.app.AlertDialog

/** Shows a message dialog with an OK button on a live activity. */
object DialogHelper {
    /** themeResId 0 takes the activity's default dialog theme; a null title shows none. */
    @JvmStatic
    fun showDialog(activity: Activity?, title: String?, message: String?, themeResId: Int): AlertDialog? {
        // A finishing activity can no longer reliably host a new window, so no dialog is built.
        if (activity == null || activity.isFinishing) return null
        val builder = AlertDialog.Builder(activity, themeResId)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
        if (title != null) builder.setTitle(title)
        return builder.show()
    }
}
