/*
 * Rows show each store's toString, and selection compares with ==, so a store equal to the
 * selected one is marked too.
 */
package com.belrito.base.adapter

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** The list of stores to choose from; a tap selects one store, shown as the selected row. */
class CommonMultiStoreListAdapter(var stores: List<Any?>) : RecyclerView.Adapter<CommonMultiStoreListAdapter.Holder>() {
    var selectedStore: Any? = null

    class Holder(val label: TextView) : RecyclerView.ViewHolder(label)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(TextView(parent.context))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val store = stores[position]
        holder.label.text = store.toString()
        holder.label.isSelected = store == selectedStore
        holder.label.setOnClickListener {
            // Notifying the whole set rebinds every row, which clears the mark on the previous
            // store; tapping the selected store keeps it selected.
            selectedStore = store
            notifyDataSetChanged()
        }
    }

    override fun getItemCount() = stores.size
}
