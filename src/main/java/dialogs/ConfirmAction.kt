/*
 * Dialog click handler that first dismisses the dialog and then acts on mode. Mode 12 logs a
 * reorder with data and starts the activity resolved for "basket", using the adapter's context.
 */
package dialogs

import android.content.DialogInterface
import android.content.Intent
import com.belrito.base.adapter.OrderShopifyAdapter
import com.belrito.base.util.DrawableUtils
import analytics.AppEvents
import shop.ResponseBody

/** Alert button that goes on after a warning; mode 12 puts the order's items in a new basket and opens it. */
class ConfirmAction(val mode: Int, val holder: Any?, val data: Any?) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        when (mode) {
            12 -> {
                // holder must be an OrderShopifyAdapter and data a ResponseBody or null, or the
                // casts throw ClassCastException.
                val context = (holder as OrderShopifyAdapter).context
                AppEvents.logReorder(data as ResponseBody?)
                context.startActivity(Intent(context, DrawableUtils.resolveActivityClass("basket", false)))
            }
            else -> throw IllegalStateException("Unknown confirm action $mode")
        }
    }
}
