/*
 * View type 0 rows show basket items. Type 1 is one extra last row, present only when cartUpsell
 * lists product ids, and its content comes from IntegrationAdapter. Its callback rebuilds that row
 * with one label per product, and each label opens its product the same way basket rows do. open
 * shows progressBar, then runs TaskRunner with mode 1 at once for a stored product, or after
 * QueryService has fetched it.
 */
package com.belrito.base.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.dispatch.TaskRunner
import com.belrito.base.model.BasketItem
import com.belrito.base.model.Integration
import com.belrito.base.model.Product
import com.belrito.base.service.QueryService
import com.belrito.base.util.DrawableUtils
import com.belrito.base.view.BelritoTextView
import io.realm.Realm
import queries.ProductQuery
import repository.ShopRepository

/**
 * The basket rows: title, quantity and price; a tap opens the product (fetched first when not stored)
 * while progressBar shows. With the "cartUpsell" integration on, a last row shows its products.
 */
class CommonBasketAdapter(val context: Context, val items: List<BasketItem>, val progressBar: View) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class ItemHolder(val label: BelritoTextView) : RecyclerView.ViewHolder(label)

    class IntegrationProductHolder(view: LinearLayout) : RecyclerView.ViewHolder(view)

    /** Read once: getItemCount runs on every layout pass, and the row count must not change without a notify. */
    private val upsellIds: List<String> by lazy {
        /**
         * For example, " a, ,b " becomes [a, b]; a missing value or one with only commas gives an
         * empty list and no extra row.
         */
        Integration.getValue("cartUpsell", "productIds")?.split(',')?.map { it.trim() }?.filter { it.isNotEmpty() } ?: emptyList()
    }

    /**
     * For example, 3 items plus upsell ids give 4 rows, the upsell row at position 3.
     */
    override fun getItemCount() = items.size + if (upsellIds.isEmpty()) 0 else 1

    /**
     * Every position past the items is the upsell row.
     */
    override fun getItemViewType(position: Int) = if (position < items.size) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == 1) {
            val row = LinearLayout(context)
            row.orientation = LinearLayout.VERTICAL
            return IntegrationProductHolder(row)
        }
        val label = BelritoTextView(context)
        val pad = DrawableUtils.dpToPx(12, context)
        label.setPadding(pad, pad, pad, pad)
        return ItemHolder(label)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is IntegrationProductHolder) {
            // The row is cleared before adding, so a rebind does not stack labels; each product is
            // cast to Product.
            IntegrationAdapter { products, view ->
                val row = view as LinearLayout
                row.removeAllViews()
                for (product in products) {
                    row.addView(productRow(product as Product))
                }
            }.loadProducts(upsellIds, holder)
            return
        }
        // A null price prints as empty text.
        val item = items[position]
        (holder as ItemHolder).label.text = "${item.title} x${item.quantity}  ${item.price ?: ""}"
        holder.label.setOnClickListener { open(item.productId) }
    }

    private fun productRow(product: Product): View {
        val label = BelritoTextView(context)
        label.text = "${product.title}  ${product.price ?: ""}"
        label.setOnClickListener { open(product.id) }
        return label
    }

    /** Opens a product's detail screen, loading the product first when it is not stored yet. */
    fun open(productId: String?) {
        progressBar.visibility = View.VISIBLE
        val ids = arrayOfNulls<String>(1)
        if (ShopRepository.findProduct(Realm.getDefaultInstance(), productId) != null) {
            TaskRunner(this, ids, productId, 1).run()
            return
        }
        // progressBar.post moves the result onto the UI thread, whichever thread the callback
        // arrives on; when the product is not found, the bar is hidden again.
        QueryService.fetch(ProductQuery(productId)) { found ->
            progressBar.post { if (found) TaskRunner(this, ids, productId, 1).run() else progressBar.visibility = View.GONE }
        }
    }
}
