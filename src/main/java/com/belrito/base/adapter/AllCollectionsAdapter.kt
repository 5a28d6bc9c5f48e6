/*
 * Subclasses only fix the column count; rows are plain TextViews of title and price. loadPage
 * appends whatever ShopRepository returns for the page and rebinds every row. Nothing ever clears
 * items, so loading the same page twice adds its products twice.
 */
package com.belrito.base.adapter

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belrito.base.model.Product
import com.belrito.base.util.DrawableUtils
import io.realm.Realm
import repository.ShopRepository

/** Products of one collection in spanCount columns, a page at a time from the store; a row opens its product. */
open class AllCollectionsAdapter(val spanCount: Int) : RecyclerView.Adapter<AllCollectionsAdapter.ProductHolder>() {
    val items = ArrayList<Product>()
    var categoryId: String? = null
    var endReached = false

    class ProductHolder(val title: TextView) : RecyclerView.ViewHolder(title)

    /** Adds the stored page of the collection (by id or title); a missing page marks the end of the list. */
    fun loadPage(page: Int, collectionId: String?, title: String?) {
        /**
         * categoryId takes the title, even when loading by id, and reaches openProduct as "" when
         * it is null.
         */
        categoryId = title
        val products = ShopRepository.loadCollectionPage(Realm.getDefaultInstance(), collectionId, title, page)
        if (products != null) items.addAll(products) else endReached = true
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ProductHolder(TextView(parent.context))

    override fun onBindViewHolder(holder: ProductHolder, position: Int) {
        val product = items[position]
        // A null price prints as empty, as in "Shirt  " with both spaces kept.
        holder.title.text = "${product.title}  ${product.price ?: ""}"
        holder.itemView.setOnClickListener {
            // Opens the product with only its own id in the array, plus its adapter position.
            DrawableUtils.openProduct(it.context, product, position, arrayOf(product.id), categoryId ?: "")
        }
    }

    override fun getItemCount() = items.size
}
