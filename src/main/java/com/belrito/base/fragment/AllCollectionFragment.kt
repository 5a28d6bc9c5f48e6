/*
 * Builds a grid whose span count comes from the adapter the subclass makes, and fetches the first
 * page as soon as the view exists. Each fetch asks the graph client for one page of the collection
 * after cursor and moves cursor to the last edge's cursor. It then posts a DispatchRunnable with
 * the edges, the adapter and mode onto the loading view. Scrolling to the bottom raises page and
 * fetches again, unless the adapter reports endReached or the loading view is showing.
 */
package com.belrito.base.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.tasks.DispatchRunnable
import com.belrito.BelritoApplication
import com.belrito.base.adapter.AllCollectionsAdapter
import repository.ShopRepository
import x4.AbstractResponse

/**
 * A collection's products ("collectionId" and "title" arguments), fetched from the shop a page at a time as the list
 * is scrolled to its end; mode is the DispatchRunnable mode that stores and shows a fetched page.
 */
abstract class AllCollectionFragment(private val mode: Int) : Fragment() {
    var loadingView: View? = null
    /**
     * Stays 0 until the first scroll-triggered fetch; only page 0 delays its loading view.
     */
    var page = 0
    /**
     * Holds the cancel for the delayed loading view of the first page.
     */
    var subscription: Subscription? = null
    var collectionId: String? = null
    var title: String? = null
    lateinit var adapter: AllCollectionsAdapter
    /**
     * Null asks for the first page; after that it holds the last edge's cursor of the latest page,
     * and an empty page leaves it unchanged.
     */
    private var cursor: String? = null

    /** A pending piece of work that can be called off. */
    fun interface Subscription {
        fun dispose()
    }

    abstract fun createAdapter(): AllCollectionsAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        collectionId = arguments?.getString("collectionId")
        title = arguments?.getString("title")
        adapter = createAdapter()
        val list = RecyclerView(context)
        list.layoutManager = GridLayoutManager(context, adapter.spanCount)
        list.adapter = adapter
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // A visible loading view stands for a fetch in flight, which keeps repeated scroll
                // events from starting duplicates.
                if (!recyclerView.canScrollVertically(1) && !adapter.endReached && loadingView?.visibility != View.VISIBLE) {
                    page++
                    fetchPage()
                }
            }
        })
        val progress = ProgressBar(context)
        progress.visibility = View.GONE
        loadingView = progress
        val root = FrameLayout(context)
        root.addView(list)
        root.addView(progress, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        fetchPage()
        return root
    }

    /** Fetches the current page; the first page shows the loading view only if the answer takes over 300 ms. */
    fun fetchPage() {
        // Nothing is fetched before onCreateView has made the loading view.
        val progress = loadingView ?: return
        if (page == 0) {
            val show = Runnable { progress.visibility = View.VISIBLE }
            // A first page answered within 300 ms never shows the spinner, as long as
            // subscription's dispose removes the pending show in time.
            progress.postDelayed(show, 300)
            subscription = Subscription { progress.removeCallbacks(show) }
        } else {
            progress.visibility = View.VISIBLE
        }
        val query = o0.d.G(null) { it.collection(collectionId, ShopRepository.PAGE_SIZE, cursor, null, false, null) }
        BelritoApplication.instance.graphClient.J(query).d { result ->
            val products = ((result as? x4.b)?.a?.a?.k("collection") as AbstractResponse?)?.k("products") as AbstractResponse?
            val edges = products?.k("edges") as List<*>?
            cursor = (edges?.lastOrNull() as AbstractResponse?)?.k("cursor") as String? ?: cursor
            // edges != null tells the runnable whether the answer held a products list, and
            // posting to the view moves the work onto the main thread.
            progress.post(DispatchRunnable(this, edges != null, edges, adapter, mode))
        }
    }
}
