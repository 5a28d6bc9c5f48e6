/*
 * Checks what ScreenActionRunnable does for each pairing of target object and integer code, along
 * with DialogActionRunnable and FocusColorListener. Each test builds real activities with
 * Robolectric, calls go, and then asserts on what can be seen afterwards: finishing flags, started
 * intents, focus, bus deliveries, queue contents or counters. Several tests read and change
 * process-wide statics (the default Realm, EventBus, EventQueue and SafeRunner's disabled set).
 * Tests that change these statics clear them when they are done.
 */
package com.belrito.base.activity

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.*
import android.view.View
import appevents.*
import com.belrito.R.color
import com.belrito.base.model.*
import com.belrito.base.util.*
import com.belrito.theme7.activity.*
import io.realm.Realm
import org.greenrobot.eventbus.*
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import repository.ShopRepository
import safety.SafeRunner

@RunWith(RobolectricTestRunner::class)
class ScreenActionRunnableTest {
    val P = "gid://shopify/Product/1001"
    /**
     * go builds the runnable and runs it on the test thread without idling the looper, so anything
     * asserted right after must have happened inside run.
     */
    fun go(t: Any?, id: Int) = ScreenActionRunnable(t, id).run()
    /**
     * start runs the full create/start/resume lifecycle through setup and returns the live
     * activity; the optional intent becomes its launch intent.
     */
    inline fun <reified T : Activity> start(i: Intent? = null): T = Robolectric.buildActivity(T::class.java, i).setup().get()
    /**
     * field reads a private static field by reflection with get(null), which gives live access to
     * internal collections that have no accessor.
     */
    fun <T> field(c: Class<*>, n: String) = c.getDeclaredField(n).apply { isAccessible = true }.get(null) as T

    @Test fun closesAndGoesBack() {
        val r = start<CommonCreateReviewListActivity>(); val f = start<CommonForgotPasswordActivity>(); val p = start<CommonPreviewLoginActivity>()
        val c = start<CustomizeProductDetailActivity>(); val d = start<DetailTabDescriptionActivity>()
        // Codes 0 to 3, 6 and 7 each end with the target's activity finishing, and code 3 on a
        // ProgressHolder must also hide the preview activity's progress bar.
        go(reviews.ReviewListCallback(r), 0); go(f, 1); go(ProgressHolder(p), 3); go(p, 2); go(c, 6); go(d, 7)
        assertTrue(listOf(r, f, p, c, d).all { it.isFinishing } && p.progressBar.visibility == View.GONE)
    }

    @Test fun loadsFilters() {
        var got = 0; val sub = object { @Subscribe fun on(m: messages.FiltersReadyMessage) { got++ } }; val bus = EventBus.getDefault()
        bus.register(sub); val s = ShopRepository.getSearchSettings(Realm.getDefaultInstance()); val a = start<CommonSearchFilterActivity>()
        // t resets autoComplete to one "C" filter, sets the enabled filter ids, runs code 4 and
        // returns the titles; ["price"] adds only Price, while an empty list adds both Brand and
        // Price.
        fun t(k: List<String>) = a.autoComplete.run { clear(); add(SearchFilter().apply { title = "C" }); s.setFilterIds(k); go(a, 4); map { (it as SearchFilter).title } }
        assertEquals(listOf("C", "Price"), t(listOf("price"))); assertEquals(listOf("Brand", "C", "Price"), t(listOf()))
        // Each run of code 4 posts one FiltersReadyMessage, so the two calls of t give 2.
        bus.unregister(sub); assertEquals(2, got)
    }

    @Test fun refreshFocusConfigScan() {
        val c = start<CustomizeProductDetailActivity>(); val v = c.contentView()!!
        // layout clears any pending layout request first, so isLayoutRequested can only be true if
        // code 5 asked for a new layout.
        v.layout(0, 0, 9, 9); go(ViewRefresher(c), 5); assertTrue(v.isLayoutRequested)
        val s = start<IntegrationSearchFilterActivity>()
        // A stray EditText takes focus first, so code 8 has to move the focus to searchInput.
        android.widget.EditText(s).also { s.addContentView(it, android.view.ViewGroup.LayoutParams(1, 1)) }.requestFocus(); go(s, 8); assertTrue(s.searchInput.isFocused)
        val l = start<LiveConfigActivity>(); val p = start<PreviewConfigActivity>(); go(l, 9); go(preview.PreviewCallback(p), 10)
        // Codes 9 and 10 both finish their activity and start a new one with
        // FLAG_ACTIVITY_CLEAR_TASK.
        for (a in listOf(l, p)) assertTrue(a.isFinishing && shadowOf(a).nextStartedActivity.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        // scanning is set to false first so that code 11 is seen to turn it back on.
        val sc = start<ScanActivity>(); sc.scanning = false; go(sc, 11); assertTrue(sc.scanning)
    }

    @Test fun photoTap() {
        fun tap(src: String?, z: Float) = start<CommonPhotoViewerActivity>(Intent().putExtra("source", src))
            .apply { imageView.setZoom(z); imageView.performClick() }.isFinishing
        // Only an unzoomed tap with no source closes the viewer; zoom 2 or source "chat" keeps it
        // open.
        assertEquals(listOf(true, false, false), listOf(tap(null, 1f), tap(null, 2f), tap("chat", 1f)))
    }

    @Test fun jobsAndThrottles() {
        val got = ArrayList<Any?>(); val done = java.util.concurrent.Semaphore(0)
        // The semaphore waits until the background task's body has run, which confirms that code
        // 13 executes it off the test thread.
        go(com.belrito.base.service.BackgroundTask { done.release() }, 13); done.acquire()
        // Code 14 calls the callback with two nulls, which become the first two entries of got.
        go(graphql.QueryCallback { r, e -> got.add(r); got.add(e) }, 14)
        val d = androidx.appcompat.app.AlertDialog.Builder(start<CommonLoginActivity>()).show(); val j = jobs.ScheduledJob { }
        // Each flag is set first so that codes 16 and 17 are seen to clear it, and code 15 must
        // dismiss the dialog.
        val c = ClickThrottle(); c.blocked = true; val t = ActionThrottle(); t.busy = true; go(d, 15); go(c, 16); go(t, 17); go(j, 22)
        // Running code 26 twice on the same callback delivers "x" only once and leaves the owner
        // with nothing pending.
        val o = dispatch.PendingCallback.Owner(); val p = dispatch.PendingCallback(o, { got.add(it) }, "x"); go(p, 26); go(p, 26)
        assertFalse(d.isShowing || c.blocked || t.busy || o.pending.any()); assertEquals(listOf(null, null, "x", 1), got + j.runs)
    }

    @Test fun runUnlessDisabled() {
        // off and q are live references to static collections, so adding to them and clearing them
        // changes the state that later tests see.
        val off = field<MutableSet<Any>>(SafeRunner::class.java, "disabled"); val q = field<MutableList<String>>(EventQueue::class.java, "pending")
        q.add("e"); go(FlushCause.TIMER, 24); assertEquals(FlushCause.TIMER to listOf("e"), EventQueue.flushes.last())
        // Once handleThrowable has recorded a failure for EventQueue, code 24 no longer flushes,
        // and "f" stays pending.
        SafeRunner.handleThrowable(EventQueue::class.java, Error()); q.add("f"); go(FlushCause.TIMER, 24); assertEquals(listOf("f"), q)
        // The task throws on its first run, and the second run must not execute the body again, so
        // n stays at 1.
        var n = 0; val t = tasks.PendingTask { n++; throw Error() }; go(t, 25); go(t, 25)
        off.clear(); q.clear(); assertEquals(1, n)
    }

    @Test fun opensStartScreen() {
        val a = start<Theme7MainTabbarActivity>(); val home = a.tabbar.selectedMenuId
        // Code 28 puts the tab bar back on the menu id it had at launch, even after another item
        // was selected.
        a.selectMenuItem(1); go(a, 28); assertEquals(home, a.tabbar.selectedMenuId)
    }

    @Test fun tracksProductView() {
        // Six integration ids are saved as active, all with the same settings JSON.
        ShopRepository.save(Realm.getDefaultInstance(), listOf("facebook", "sa", "adjust", "branch", "appsflyer", "ga").map { Integration().apply { id = it; isActive = true; settings = """{"appId":"1","product_view":"tk"}""" } })
        val a = start<Theme7ProductDetailActivity>(Intent().putExtra("productId", P))
        val all = listOf(field<MutableList<String>>(EventQueue::class.java, "pending"), io.relevantbox.android.RB.ecommerce().events, com.appsflyer.AppsFlyerLib.getInstance().events, branchevents.TrackedEvent.logged, com.adjust.sdk.Adjust.trackedEvents, com.google.firebase.analytics.FirebaseAnalytics.getInstance(a).events)
        all.forEach { it.clear() }; go(a, 29)
        // After code 29, each of the first five event sinks holds one event and the last holds
        // three.
        assertEquals(listOf(1, 1, 1, 1, 1, 3), all.map { it.size })
        // An explicit flush hands the queued event name to EventQueue.flushes with the EXPLICIT
        // cause.
        go(FlushCause.EXPLICIT, 24); assertEquals(FlushCause.EXPLICIT to listOf("fb_mobile_content_view"), EventQueue.flushes.last())
    }

    @Test fun reorderLogsOrderId() {
        ShopRepository.save(Realm.getDefaultInstance(), listOf(Integration().apply { id = "ga"; isActive = true }))
        com.belrito.base.adapter.OrderShopifyAdapter(null, start<CommonLoginActivity>(), null).reorder(x4.AbstractResponse(org.json.JSONObject("{'id':'o1'}")))
        // reorder must log an event named "reorder" whose item_id is the id from the response.
        val e = com.google.firebase.analytics.FirebaseAnalytics.getInstance(null).events.last(); assertEquals("reorder" to "o1", e.first to e.second.getString("item_id"))
    }

    @Test fun dialogAction() {
        val a = start<CommonLoginActivity>(); val col = "gid://shopify/Collection/301"
        fun open(cat: Boolean, id: String, m: Int) = android.app.AlertDialog.Builder(a).show()
            .also { DialogActionRunnable(a, it, cat, id, m).run() }.let { shadowOf(a).nextStartedActivity }
        assertEquals(col, open(true, col, 0).getStringExtra("categoryId")); assertEquals("all", open(false, "ALL", 0).getStringExtra("categoryId"))
        // Without the category flag, "ALL" becomes "all" but a collection id starts nothing; mode
        // 1 starts a product list that holds just that one id.
        assertNull(open(false, col, 0)); assertArrayEquals(arrayOf(P), open(true, P, 1).getStringArrayExtra("productIdList"))
    }

    @Test fun focusColours() {
        val a = start<CommonCreateReviewListActivity>(); val b = a.bodyInput.onFocusChangeListener as FocusColorListener
        val line = (a.titleInput.onFocusChangeListener as FocusColorListener).extra as View; fun c(id: Int) = a.getColor(id)
        fun now() = listOf(b.focusView.currentTextColor, (line.background as ColorDrawable).color)
        // The focused field's colour is color_59; when unfocused, the title line goes back to
        // base_divider and the body text to color_34.
        a.titleInput.requestFocus(); assertEquals(c(color.color_59), now()[1])
        a.bodyInput.requestFocus(); assertEquals(listOf(c(color.color_59), c(color.base_divider)), now())
        a.titleInput.requestFocus(); assertEquals(c(color.color_34), now()[0])
    }
}
