/*
 * Lists push messages as padded text rows built in code, and turns a tap into opening the linked
 * object. Each row joins the title and message, and a tap calls open. open shows a loading dialog,
 * then either queries the product or starts the collection task at once. A missing target or an
 * unknown type ends without opening anything.
 */
package com.belrito.base.adapter

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.dispatch.TaskRunner
import app.ui.tasks.DispatchRunnable
import com.belrito.base.service.QueryService
import com.belrito.base.util.DrawableUtils
import com.belrito.base.view.BelritoTextView
import kotlin.jvm.internal.Ref
import queries.ProductQuery

/** The push messages received; one that names a product or a collection opens it when tapped. */
class NotificationAdapter(val context: Context, val notifications: List<Notification>) :
    RecyclerView.Adapter<NotificationAdapter.Holder>() {

    /** A message, with what it links to: type "product" or "collection" and that object's id. */
    class Notification(val title: String?, val message: String?, val type: String?, val targetId: String?)

    class Holder(val label: BelritoTextView) : RecyclerView.ViewHolder(label)

    override fun getItemCount() = notifications.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val label = BelritoTextView(context)
        val pad = DrawableUtils.dpToPx(12, context)
        label.setPadding(pad, pad, pad, pad)
        return Holder(label)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val notification = notifications[position]
        // Null parts are left out, so a title "Sale" with no message shows just "Sale"; when both
        // are present they sit on two lines.
        holder.label.text = listOfNotNull(notification.title, notification.message).joinToString("\n")
        holder.label.setOnClickListener { open(notification) }
    }

    /** Loads the linked product, or opens the linked collection, behind a loading dialog. */
    fun open(notification: Notification) {
        // A message without a target returns here, before any dialog is shown.
        val target = notification.targetId ?: return
        val dialog = DrawableUtils.createLoadingDialog(context)
        dialog.show()
        when (notification.type) {
            "product" -> QueryService.fetch(ProductQuery(target)) { found ->
                val id = Ref.ObjectRef<String?>()
                id.element = target
                // The query's callback is moved onto the main looper before it touches the dialog;
                // a product that was not found only dismisses the dialog.
                Handler(Looper.getMainLooper()).post { if (found) TaskRunner(dialog, this, id, 2).run() else dialog.dismiss() }
            }
            "collection" -> {
                val id = Ref.ObjectRef<String>()
                id.element = target
                // Runs on the calling thread while the dialog is still showing.
                DispatchRunnable(true, this, id, dialog).run()
            }
            else -> dialog.dismiss()
        }
    }
}
