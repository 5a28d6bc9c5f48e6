/*
 * Looks up recommended product ids in the local store and posts a DispatchRunnable on the row's
 * view. The runnable gets the products and whether any were found.
 */
package com.belrito.base.adapter

import android.view.View
import app.ui.tasks.DispatchRunnable
import io.realm.RealmList
import io.realm.Realm
import repository.ShopRepository

/** Products an integration recommends for a basket row; listener binds them into the row's view (an empty list when none were found). */
class IntegrationAdapter(val listener: Listener) {

    fun interface Listener {
        fun bind(products: List<Any?>, view: View)
    }

    /** Looks up the stored products with the given ids and binds them on the row's thread. */
    fun loadProducts(ids: List<String>, holder: CommonBasketAdapter.IntegrationProductHolder) {
        // Ids with no stored product are dropped, so three ids with one unknown give two products.
        val products = RealmList(ids.mapNotNull { ShopRepository.getProduct(Realm.getDefaultInstance(), it) })
        holder.itemView.post(DispatchRunnable(this, products.isNotEmpty(), arrayOf<Any?>(products), holder, 2))
    }
}
