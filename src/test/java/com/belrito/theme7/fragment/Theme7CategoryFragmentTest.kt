/*
 * Robolectric tests drive Theme7CategoryFragment against a JSON store in a temp file and settings
 * saved in the default Realm; the file's path goes in the StoreFile.SETTING property. Each test
 * opens the fragment in a new activity, then clicks views or posts EventBus events. It idles the
 * main looper so queued work lands before asserting. Controllers kept in opened are stopped in
 * tearDown before the property, the file and all Products are cleared.
 */
package com.belrito.theme7.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.View.*
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belrito.BelritoApplication
import com.belrito.R
import com.belrito.base.activity.*
import com.belrito.base.model.Product
import com.belrito.theme7.adapter.Theme7ItemListAdapter.ItemListHolder
import event.DataChangedEvent
import io.realm.Realm
import listevents.*
import o0.StoreFile
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.*
import productevents.ProductOpenEvent
import repository.ShopRepository as S
import searchevents.SearchSuggestionEvent
import java.io.File
import java.util.Date
import java.util.concurrent.TimeUnit.SECONDS

private typealias F = Theme7CategoryFragment

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class Theme7CategoryFragmentTest {
    /**
     * A getter: each use calls Realm.getDefaultInstance() again.
     */
    val r get() = Realm.getDefaultInstance()
    val file = File.createTempFile("store", ".json")
    val opened = ArrayList<ActivityController<*>>()

    /**
     * Product i gets title Ti, vendor V, price 10+i and compare-at price 99, and only i=1 is not
     * for sale; collection c holds all of them, e none. store(3) gives t0, t1 and t2 at 10, 11 and
     * 12, with t1 sold out.
     */
    fun store(n: Int) = file.writeText("{products:[" + (0 until n).joinToString { "{id:'t$it',title:'T$it',vendor:'V',availableForSale:${it != 1}," +
            "variants:[{id:'v$it',price:{amount:'${10 + it}'},compareAtPrice:{amount:'99'}}]}" } +
            "],collections:[{id:'c',products:${(0 until n).map { "'t$it'" }}},{id:'e'}]}")

    fun settings(on: Boolean) {
        S.save(r, S.getThemeSettings(r).apply { isVendorVisible = on; isQuickAddEnabled = on; isStockLabelEnabled = on })
        S.save(r, S.getAppSettings(r).apply { isQuickSortEnabled = on })
    }

    @Before fun setUp() { store(25); System.setProperty(StoreFile.SETTING, file.path); settings(true) }

    @After fun tearDown() {
        opened.forEach { it.pause().stop() }
        System.clearProperty(StoreFile.SETTING)
        file.delete()
        S.write(r) { r.delete(Product::class.java) }
    }

    /**
     * Records the controller for tearDown, runs setup to the resumed state, then idles so work the
     * activity posted has run.
     */
    fun <A : Activity> start(c: Class<A>, i: Intent? = null): A = Robolectric.buildActivity(c, i).also { opened += it }.setup().get().also { idle() }
    fun BelritoBaseActivity.list() = supportFragmentManager.fragments[0] as F
    /**
     * Each call starts a new host activity, and commitNow adds the fragment synchronously;
     * menuName Shirts is the name the empty message shows upper-cased.
     */
    fun open(from: String = "CATEGORY", cat: String? = "c") = F().also {
        it.arguments = Bundle().apply { putString("from", from); putString("categoryId", cat); putString("menuName", "Shirts") }
        start(BelritoBaseActivity::class.java).supportFragmentManager.beginTransaction().add(android.R.id.content, it).commitNow()
        idle()
    }
    /**
     * Runs main-looper tasks due within s seconds, so idle(61) lets a 60-second countdown end.
     */
    fun idle(s: Long = 0) = ShadowLooper.idleMainLooper(s, SECONDS)
    fun post(e: Any, s: Long = 0) { EventBus.getDefault().post(e); idle(s) }
    fun F.row(i: Int = 0) = recyclerView!!.findViewHolderForAdapterPosition(i) as ItemListHolder
    fun F.title() = txt(row().titleView)
    fun F.n() = itemAdapter!!.itemCount
    fun F.scroll() { recyclerView!!.scrollBy(0, 9999); idle() }
    /**
     * Robolectric pops the next started activity, so each call sees only starts since the last
     * call, or null if there were none.
     */
    fun F.started() = shadowOf(requireActivity()).nextStartedActivity?.getStringExtra("productId")
    fun F.tap(x: View) = x.performClick().let { started() }
    fun F.pick(i: Int) = view!!.findViewById<RecyclerView>(R.id.sortRv).findViewHolderForAdapterPosition(i)!!.itemView.performClick().let { idle(1) }
    fun p(t: String) = Product().apply { id = t; title = t }
    fun drop() = S.write(r) { r.remove(S.findProduct(r, "t0")) }
    fun txt(v: TextView?) = v!!.text.toString()
    /**
     * Checks expected and actual values in pairs: eq(20, n, VISIBLE, v) asserts that n is 20 and v
     * is VISIBLE.
     */
    fun eq(vararg p: Any?) = (p.indices step 2).forEach { assertEquals(p[it], p[it + 1]) }
    fun F.empty() = v(noProductLayout)
    fun v(x: View?) = x!!.visibility
    fun ItemListHolder.add() = itemView.findViewById<View>(R.id.quickAddToCartTv)

    /**
     * Each source shows 20 of the 25 products at first, all 25 after scrolling, and the empty
     * layout for collection e.
     */
    @Test fun collectionsPageAndEmptyState() {
        for (from in listOf("SHOWCASE", "ALL_COLLECTION", "CATEGORY")) {
            val f = open(from)
            eq(20, f.n(), VISIBLE, v(f.rootLayout))
            f.scroll()
            eq(25, f.n())
            eq(VISIBLE, open(from, "e").empty())
        }
        val e = open(cat = "e")
        eq("There are no items in SHIRTS yet.", txt(e.noProductMessage), GONE, v(e.noProductButton))
    }

    @Test fun allProductsAndListRefresh() {
        val f = start(CommonCategoryActivity::class.java, Intent().putExtra("categoryId", "all")).list()
        eq("ALL_PRODUCT", f.fromSource, null, f.categoryId)
        f.scroll()
        eq(25, f.n())
        // A refresh drops back to the first page of 20.
        post(ListRefreshEvent())
        eq(20, f.n())
        store(0)
        post(ListRefreshEvent())
        eq(VISIBLE, f.empty(), GONE, v(f.noProductButton))
        store(3)
        post(DataChangedEvent())
        eq(3, f.n())
    }

    @Test fun searchSortFilterAndSuggestion() {
        val a = start(SearchListActivity::class.java)
        val f = a.list()
        // T1 matches T1 and T10 to T19, so there are 11 rows.
        a.search("T1")
        idle()
        eq(11, f.n())
        // Reverse title order puts T19 first among those 11.
        post(SortPanelEvent("FILTER", JSONObject("{sortOptions:[{key:'TITLE',reverse:true}]}")))
        eq(VISIBLE, v(f.sortByListLayout))
        f.pick(0)
        eq(GONE, v(f.sortByListLayout), "T19", f.title())
        val g = start(SearchListActivity::class.java).list()
        post(SortPanelEvent("SEARCH", null))
        eq(3, g.sortAdapter!!.itemCount)
        g.pick(2)
        eq("T24", g.title())
        a.search("zz")
        idle()
        eq(VISIBLE, f.empty(), "NO RESULTS", txt(f.noProductTitle))
        post(SearchSuggestionEvent("T2"))
        eq("No results. Did you mean \"T2\"?", txt(f.noProductMessage), "SEARCH T2", txt(f.noProductButton))
        // Searching the suggestion T2 finds T2 and T20 to T24, six rows.
        f.noProductButton!!.performClick()
        idle()
        eq(6, f.n())
        post(SearchSuggestionEvent(null))
        eq(GONE, v(f.noProductButton), "Try another word or check the spelling.", txt(f.noProductMessage))
    }

    @Test fun categorySortQuickSortCountdown() {
        val f = open()
        post(SortPanelEvent("CATEGORY", null))
        eq(VISIBLE, v(f.searchAndSortView))
        f.pick(4)
        eq(GONE, v(f.sortByListLayout), "T24", f.title())
        // Once a pick has closed the list, two posts in a row leave it closed, so each post
        // toggles it.
        post(SortPanelEvent("CATEGORY", null))
        post(SortPanelEvent("CATEGORY", null), 1)
        eq(GONE, v(f.sortByListLayout))
        f.quickSortView!!.optionThreeText.performClick()
        idle()
        eq("Best selling", f.sortAdapter!!.selected.label, "T0", f.title())
        // A countdown on collection c ends a minute ahead; the list opened next shows its timer
        // and detaches the quick sort bar.
        BelritoApplication.instance.countdowns += BelritoApplication.Countdown().apply {
            collectionId = "c"; endDate = Date(System.currentTimeMillis() + 60000); hideWhenFinished = true
        }
        val c = open()
        val timer = c.view!!.findViewById<View>(R.id.countdownTimer)
        assertTrue(timer.isShown && c.quickSortView!!.parent == null)
        idle(61)
        assertFalse(timer.isShown)
    }

    @Test fun rowsFollowProductAndSettings() {
        S.setFavorite(r, p("t2"), true)
        var f = open()
        with(f.row()) {
            // Row 0 shows the compare-at price then the price, 99 10, and no stock label since t0
            // is for sale; t1, which is not for sale, shows Out of stock.
            eq("T0", txt(titleView), "V", txt(vendorView), "99 10", txt(priceView), INVISIBLE, stockView.visibility)
            assertTrue(vendorView.isShown && add().isShown && !favoriteView.isActivated)
        }
        eq(VISIBLE, f.row(1).stockView.visibility, "Out of stock", txt(f.row(1).stockView))
        assertTrue(f.row(2).favoriteView.isActivated)
        settings(false)
        f = open()
        assertFalse(f.row().vendorView.isShown || f.row().add().isShown)
        eq(INVISIBLE, f.row(1).stockView.visibility)
    }

    @Test fun rowTapFavouriteQuickAddProductOpen() {
        val f = open()
        val h = f.row()
        eq("t0", f.tap(h.itemView), "t0", f.tap(h.add()))
        drop()
        eq("t0", f.tap(h.itemView))
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        drop()
        // Favourite clicks write a dropped t0 back with the flag, and each click flips both the
        // flag and the view.
        h.favoriteView.performClick()
        assertTrue(S.findProduct(r, "t0").isFavorite && h.favoriteView.isActivated)
        h.favoriteView.performClick()
        assertFalse(S.findProduct(r, "t0").isFavorite || h.favoriteView.isActivated)
        drop()
        h.toggleFavorite(h.product)
        assertTrue(S.findProduct(r, "t0").isFavorite)
        store(0)
        drop()
        h.favoriteView.performClick()
        // The elvis reaches findProduct only when tap gave null, so both must be null.
        assertNull(f.tap(h.itemView) ?: S.findProduct(r, "t0"))
        post(ProductOpenEvent())
        eq(r.where(Product::class.java).findFirst()!!.id, f.started())
    }

    @Test fun favouritesOnResumeAndRecent() {
        var f = open("FAVORITES", null)
        eq(VISIBLE, f.empty(), "NO FAVOURITES YET", txt(f.noProductTitle), "START BROWSING", txt(f.noProductButton))
        assertNotNull(f.noProductImage!!.drawable)
        S.setFavorite(r, p("T3"), true)
        opened.last().pause().resume()
        idle()
        eq(GONE, f.empty(), "T3", f.title())
        f = open("RECENTLY_VIEWED", null)
        eq(VISIBLE, f.empty(), "NOTHING VIEWED YET", txt(f.noProductTitle))
        // With A then B appended, the last one added, B, is expected at the top.
        BelritoApplication.instance.recentProducts += listOf(p("A"), p("B"))
        f = open("RECENTLY_VIEWED", null)
        eq(GONE, f.empty(), "B", f.title())
    }
}
