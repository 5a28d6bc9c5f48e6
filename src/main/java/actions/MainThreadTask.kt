/*
 * Dismisses the alert on any button press; neither the mode nor the pressed button changes that.
 */
package actions

import android.content.DialogInterface

/** Alert button action; mode 16 (a failed link request) closes the alert and leaves the screen as it is. */
class MainThreadTask(val mode: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
