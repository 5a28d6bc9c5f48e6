/*
 * Shows orders as rows of one text line and a reorder button, filtered by fulfillment status when
 * the adapter is built. A reorder walks the order's line items and saves each variant still for
 * sale to the basket through ShopRepository. It collects a message for each line that is no longer
 * sold. Those messages and the order then go to a DispatchRunnable.
 */
package com.belrito.base.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.tasks.DispatchRunnable
import com.belrito.R
import com.belrito.base.model.BasketItem
import repository.ShopRepository
import shop.ResponseBody
import x4.AbstractResponse

/** The customer's orders (nodes or edges holding them), those of status filter only when one is set; each can be ordered again. */
class OrderShopifyAdapter(list: List<Any?>?, activity: Context?, filter: String?) : RecyclerView.Adapter<OrderShopifyAdapter.OrderHolder>() {
    /**
     * A null context throws here, at construction.
     */
    val context: Context = activity!!
    /**
     * Elements that are not AbstractResponse are dropped, and one whose k("node") is an
     * AbstractResponse is replaced by that value. A null or empty filter keeps every order;
     * otherwise the status must match ignoring case, so "fulfilled" keeps "FULFILLED".
     */
    val orders: List<AbstractResponse> = (list ?: emptyList()).mapNotNull { (it as? AbstractResponse)?.let { o -> o.k("node") as? AbstractResponse ?: o } }
        .filter { filter.isNullOrEmpty() || filter.equals(it.k("fulfillmentStatus") as String?, true) }
    val progressView: View = ProgressBar(context).apply { visibility = View.GONE }

    class OrderHolder(val row: LinearLayout) : RecyclerView.ViewHolder(row)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderHolder {
        val row = LinearLayout(parent.context)
        row.orientation = LinearLayout.VERTICAL
        row.addView(TextView(parent.context))
        row.addView(Button(parent.context).apply { setText(R.string.order_reorder) })
        return OrderHolder(row)
    }

    override fun onBindViewHolder(holder: OrderHolder, position: Int) {
        val order = orders[position]
        // Missing parts print as empty, giving text such as "#1001  25.00 EUR", with two spaces
        // after the name.
        val total = order.k("totalPrice") as AbstractResponse?
        (holder.row.getChildAt(0) as TextView).text = "${order.k("name") ?: ""}  ${total?.k("amount") ?: ""} ${total?.k("currencyCode") ?: ""}"
        holder.row.getChildAt(1).setOnClickListener { reorder(order) }
    }

    override fun getItemCount() = orders.size

    /** Puts the order's available lines in the basket; the lines no longer sold come back as messages. */
    fun reorder(order: AbstractResponse) {
        progressView.visibility = View.VISIBLE
        val messages = ArrayList<String>()
        // A missing lineItems value gives an empty loop, so nothing is saved and the dispatch gets
        // no messages.
        for (edge in order.k("lineItems")?.let { (it as AbstractResponse).k("edges") } as List<*>? ?: emptyList<Any?>()) {
            val line = (edge as AbstractResponse).k("node") as AbstractResponse
            val variant = line.k("variant") as AbstractResponse?
            if (variant == null || variant.k("availableForSale") == false) {
                // An absent variant or an explicit false availableForSale lands here; a line whose
                // flag is missing goes on to the basket.
                messages.add(context.getString(R.string.order_item_unavailable, line.k("title")))
                continue
            }
            val item = BasketItem()
            item.id = variant.k("id") as String?
            item.productId = (variant.k("product") as AbstractResponse?)?.k("id") as String?
            item.title = line.k("title") as String?
            item.price = (variant.k("price") as AbstractResponse?)?.k("amount")?.toString()
            // A missing quantity defaults to one item.
            item.quantity = (line.k("quantity") as Number?)?.toInt() ?: 1
            ShopRepository.saveBasketItem(item)
        }
        // The messages are sent even when the list is empty, and order.a is wrapped in a
        // ResponseBody.
        DispatchRunnable(this, true, messages.toTypedArray<Any?>(), ResponseBody(order.a), 4).run()
    }
}
