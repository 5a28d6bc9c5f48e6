/*
 * Rows are TextViews of the titles from a fixed list. A tap shows a loading dialog and checks the
 * store for the product synchronously. It then hands the dialog, the result and the holder to a
 * DispatchRunnable on the main looper.
 */
package com.belrito.base.adapter

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.tasks.DispatchRunnable
import com.belrito.base.model.Product
import com.belrito.base.util.DrawableUtils
import io.realm.Realm
import repository.ShopRepository

/** Products offered in the basket; a tap opens the product once it is found in the store. */
class BasketWidgetAdapter(val context: Context, val products: List<Product>) : RecyclerView.Adapter<BasketWidgetAdapter.BasketWidgetHolder>() {

    class BasketWidgetHolder(val title: TextView) : RecyclerView.ViewHolder(title) {
        var product: Product? = null

        /**
         * Throws if called before the holder is bound, since product is set only in
         * onBindViewHolder.
         */
        fun item(): Product = product!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = BasketWidgetHolder(TextView(parent.context))

    override fun onBindViewHolder(holder: BasketWidgetHolder, position: Int) {
        val product = products[position]
        holder.product = product
        holder.title.text = product.title
        holder.itemView.setOnClickListener {
            val dialog = DrawableUtils.createLoadingDialog(context)
            dialog.show()
            val found = ShopRepository.getProduct(Realm.getDefaultInstance(), product.productId()) != null
            // Posting queues the runnable after the current click handling, so the dialog is shown
            // before it runs.
            Handler(Looper.getMainLooper()).post(DispatchRunnable(dialog, found, holder, this))
        }
    }

    override fun getItemCount() = products.size
}
