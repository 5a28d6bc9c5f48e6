/*
 * Shows the customer's orders in a vertical list, loading them once when the view is made.
 * loadOrders queries the customer by the app's access token and collects each edge's node. It then
 * posts a DispatchRunnable with an OrderFragmentHolder, the nodes and the edges onto the list.
 */
package com.belrito.base.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.tasks.DispatchRunnable
import com.belrito.BelritoApplication
import org.json.JSONObject
import orders.OrderFragmentHolder
import shop.GraphEdges
import x4.AbstractResponse

/** The signed-in customer's orders; the "filter" argument keeps one fulfillment status. */
class CommonOrderFragment : Fragment() {
    lateinit var recyclerView: RecyclerView
    /**
     * Read from arguments in onCreateView, before the load starts.
     */
    var filter: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        filter = arguments?.getString("filter")
        recyclerView = RecyclerView(inflater.context)
        recyclerView.layoutManager = LinearLayoutManager(inflater.context)
        loadOrders()
        return recyclerView
    }

    /** Asks the shop for the customer's orders; without an answer the list shows no orders. */
    fun loadOrders() {
        val app = BelritoApplication.instance
        val query = o0.d.G(null) { it.customer(app.accessToken) }
        app.graphClient.J(query).d { result ->
            val customer = (result as? x4.b)?.a?.a?.k("customer") as AbstractResponse?
            val orders = customer?.k("orders") as AbstractResponse?
            val nodes = (orders?.k("edges") as List<*>?)?.map { (it as AbstractResponse).k("node") }
            // With no orders object, a JSON object with an empty edges array is used, so
            // GraphEdges always receives one.
            val edges = GraphEdges(orders?.a ?: JSONObject().put("edges", org.json.JSONArray()))
            // nodes != null tells the runnable whether orders came back, and posting runs it on
            // the main thread.
            recyclerView.post(DispatchRunnable(OrderFragmentHolder(this), nodes != null, arrayOf<Any?>(nodes), edges, 10))
        }
    }
}
