/*
 * Robolectric tests for DispatchRunnable, built either with four operands or with a handler, a
 * success flag, a payload, data and a mode number, and run directly on the test thread. Each case
 * checks what a user would see: dialogs dismissed or left showing, alert messages, started
 * activities and their extras, list contents and records written to the default Realm. Every test
 * uses one filters activity as context and dialog owner, and records created under id t are
 * removed with drop.
 */
package app.ui.tasks

import android.view.View
import android.widget.*
import chat.DialogHolder
import com.belrito.R
import com.belrito.base.activity.*
import com.belrito.base.adapter.*
import com.belrito.base.fragment.*
import com.belrito.base.model.*
import com.belrito.base.service.ServiceCallback
import com.belrito.base.util.*
import com.belrito.theme7.activity.Theme7ProductDetailActivity
import install.*
import io.realm.*
import kotlin.jvm.internal.Ref
import org.json.JSONObject
import org.junit.Assert.*
import org.junit.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog as alert
import org.robolectric.shadows.ShadowLooper.idleMainLooper as idle
import orders.OrderFragmentHolder
import repository.ShopRepository
import shop.*
import sizechart.SizeChart
import x4.AbstractResponse

@RunWith(RobolectricTestRunner::class)
class DispatchRunnableTest {
    /**
     * JUnit makes a new instance per test, so each test gets a fresh activity.
     */
    private val act = Robolectric.buildActivity(CommonFiltersActivity::class.java).setup().get()
    /**
     * A loading dialog already showing, so the cases can check whether it gets dismissed.
     */
    private fun dlg() = DrawableUtils.createLoadingDialog(act).apply { show() }
    /**
     * Pops the next started activity, or null when none was started.
     */
    private fun next() = shadowOf(act).nextStartedActivity
    /**
     * Pops the next started activity and checks its target: a Class is compared directly, and a
     * route name is first resolved with flag t.
     */
    private fun opened(c: Any, t: Boolean = true) = next().also { assertEquals((c as? Class<*> ?: DrawableUtils.resolveActivityClass("$c", t)).name, it.component!!.className) }
    /**
     * Compares the latest alert's message with a string resource when given an Int, otherwise with
     * the value itself.
     */
    private fun shown(m: Any) = assertEquals(if (m is Int) act.getString(m) else m, shadowOf(alert()).message.toString())
    private fun go(h: Any?, ok: Boolean, p: Any?, d: Any?, m: Int) = DispatchRunnable(h, ok, p, d, m).run()
    private fun json(s: String) = AbstractResponse(JSONObject(s))
    /**
     * Removes the record of class c with id t if present and returns it, so callers can also check
     * that it was stored.
     */
    private fun drop(c: Class<*>) = Realm.getDefaultInstance().let { r -> r.where(c).equalTo("id", "t").findFirst()?.also { ShopRepository.write(r) { r.remove(it) } } }

    @Test fun chatBasketWidgetNotification() {
        val chat = DialogHolder(ChatController(act))
        // With a product found, the chat holder opens that product and dismisses the dialog.
        var d = dlg(); DispatchRunnable(chat, d, true, "p1").run()
        assertEquals("p1", opened("productDetail").getStringExtra("productId")); assertFalse(d.isShowing)
        // Without one it dismisses the dialog, opens nothing and explains in an alert.
        d = dlg(); DispatchRunnable(chat, d, false, "p1").run()
        assertFalse(d.isShowing); assertNull(next()); shown(R.string.chat_application_alert_message_no_product)
        val p = Product().apply { id = "p2" }
        // The widget holder's product opens at position 0; the default of 9 would show that the
        // extra was missing.
        DispatchRunnable(dlg(), true, BasketWidgetAdapter.BasketWidgetHolder(TextView(act)).apply { product = p }, BasketWidgetAdapter(act, listOf(p))).run()
        val i = opened("productDetail")
        assertEquals("p2", i.getStringExtra("productId")); assertEquals(0, i.getIntExtra("position", 9))
        val ref = Ref.ObjectRef<String>().apply { element = "c1" }
        val na = NotificationAdapter(act, emptyList()); d = dlg()
        // A failed notification lookup leaves the dialog up and opens nothing.
        DispatchRunnable(false, na, ref, d).run(); assertNull(next()); assertTrue(d.isShowing)
        // Success opens the category held in the ref and dismisses the dialog.
        DispatchRunnable(true, na, ref, d).run()
        assertEquals("c1", opened(CommonCategoryActivity::class.java).getStringExtra("categoryId")); assertFalse(d.isShowing)
    }

    @Test fun integrationAndOrders() {
        // Records each list the adapter receives.
        val got = ArrayList<Any>(); val ia = IntegrationAdapter { l, _ -> got.add(l) }
        val row = CommonBasketAdapter.IntegrationProductHolder(LinearLayout(act))
        // Mode 2 passes on the RealmList's items on success and an empty list on failure.
        go(ia, true, arrayOf<Any?>(RealmList(listOf("x"))), row, 2); go(ia, false, null, row, 2)
        assertEquals(listOf(listOf("x"), listOf<Any>()), got)
        val oa = OrderShopifyAdapter(null, act, null)
        // Progress is made visible first so that hiding it can be observed.
        oa.progressView.visibility = View.VISIBLE; val order = ResponseBody(JSONObject())
        // Mode 4 with a message hides progress and shows the message, holding back navigation
        // until the alert is confirmed.
        go(oa, true, arrayOf<Any?>("Gone", "x"), order, 4)
        assertEquals(View.GONE, oa.progressView.visibility); shown("Gone"); assertNull(next())
        alert().getButton(-1).performClick(); idle()
        // Confirming opens the basket; with no message the basket opens at once.
        opened("basket", false); go(oa, true, arrayOf<Any?>(), order, 4); opened("basket", false)
        val f = CommonOrderFragment(); val oh = OrderFragmentHolder(f)
        act.supportFragmentManager.beginTransaction().add(android.R.id.content, f).commitNow()
        // org.json accepts single-quoted strings, so the fixtures need no escaping.
        val node = "{'node':{'name':'#1'}}"
        // Mode 10 shows one row per node; the failure path with one edge leaves one row, so it
        // replaces the list rather than appending.
        go(oh, true, arrayOf<Any?>(listOf(json(node), json(node))), null, 10); assertEquals(2, f.recyclerView.adapter!!.itemCount)
        go(oh, false, null, GraphEdges(JSONObject("{'edges':[$node]}")), 10); assertEquals(1, f.recyclerView.adapter!!.itemCount)
    }

    @Test fun collectionPages() {
        val page = listOf(json("{'node':{'id':'t','collections':['t']}}"))
        // Saves collection t with the title tc that each fragment is given.
        ShopRepository.save(Realm.getDefaultInstance(), ShopCollection().apply { id = "t"; title = "tc" })
        listOf(AllCollectionType1Fragment(), AllCollectionType2Fragment(), AllCollectionType2SubFragment(),
            AllCollectionType3Fragment(), AllCollectionType4Fragment()).forEachIndexed { n, f ->
            var off = false; f.title = "tc"; f.loadingView = View(act)
            f.subscription = AllCollectionFragment.Subscription { off = true }
            // Modes 5 to 9 on failure dispose the subscription and hide the loading view.
            go(f, false, null, null, n + 5); assertTrue(off); assertEquals(View.GONE, f.loadingView!!.visibility)
            val a = f.createAdapter()
            // The first page fills the adapter with product t and leaves more to load.
            go(f, true, page, a, n + 5)
            assertEquals("t", a.items.single().id); assertFalse(a.endReached)
            // The same single-item page given as page 1 marks the end.
            f.page = 1; go(f, true, page, a, n + 5); assertTrue(a.endReached)
        }
        // Removes records with id t of both classes so later tests start without them.
        drop(Product::class.java); drop(ShopCollection::class.java)
    }

    @Test fun filtersCollectionsItems() {
        val res = ArrayList<Boolean>(); val w = ResponseWriter { res.add(it) }
        // Mode 11 must set loaded when the payload ref is still false.
        val loaded = Ref.BooleanRef(); go(loaded, true, Ref.BooleanRef(), w, 11); assertTrue(loaded.element)
        go(loaded, true, Ref.BooleanRef().apply { element = true }, w, 11)
        // Mode 12 parses filter values into the activity and clears its refresh flag.
        go(act, true, arrayOf<Any?>(JSONObject("{'filters':[{'values':[{'label':'M'}]}]}")), w, 12)
        assertEquals("M", act.filters[0].values[0].label); assertFalse(act.refreshNeeded)
        go(act, true, arrayOf<Any?>(), w, 12)
        val c = "gid://shopify/Collection/301"; val map = HashMap<Any?, Any?>()
        // Mode 13 keeps only the collection id it knows and leaves none out of the map.
        go(listOf(c, "none"), true, map, w, 13); assertEquals(setOf(c), map.keys)
        // The writer's results from all these calls, in order.
        go(null, false, map, w, 13); assertEquals(listOf(true, true, false, true, false), res)
        // Collects the first result item of each successful callback.
        val cb = ArrayList<Any?>(); val sc = ServiceCallback { r, ok -> if (ok) cb.add(r[0]) }
        val items = listOf(BasketItem(), BasketItem(), WishItem(), WishItem())
        items.forEachIndexed { n, it ->
            (it as? BasketItem)?.id = "t"; (it as? WishItem)?.id = "t"
            // Even positions pass the item in the payload with the flag true, odd ones pass it as
            // data with the flag false; modes 14 and 15 cover basket and wish items.
            if (n % 2 == 0) go(arrayOf<Any?>(it), true, sc, null, 14 + n / 2) else go(null, false, sc, it, 14 + n / 2)
            // Either way the item is stored under id t.
            assertNotNull(drop(it.javaClass))
        }
        // cb holds all four items, so the calls with the flag false also call back with success.
        assertEquals(items, cb)
    }

    @Test fun pathRequestAndSizeChart() {
        // With the flag false the dialog is dismissed and the generic error is shown.
        var d = dlg(); DispatchRunnable(d, false, "p", act).run()
        assertFalse(d.isShowing); shown(R.string.ann_error_has_occured)
        // With true a request goes out; the loop waits in 100 ms steps, up to about ten seconds,
        // for an alert to replace the loading dialog, and the failed request must show the same
        // error.
        d = dlg(); DispatchRunnable(d, true, "http://127.0.0.1:9/p", act).run()
        repeat(100) { if (alert() === d) { Thread.sleep(100); idle() } }
        shown(R.string.ann_error_has_occured)
        val pd = Robolectric.buildActivity(Theme7ProductDetailActivity::class.java,
            android.content.Intent().putExtra("productId", "gid://shopify/Product/1001")).setup().get()
        // Mode 17 with a chart shows the box and makes it clickable.
        val box = FrameLayout(pd); go(pd, true, box, SizeChart("Sizes", "", null), 17)
        assertEquals(View.VISIBLE, box.visibility); assertTrue(box.hasOnClickListeners())
        // Without one the box is hidden and its listener removed.
        go(pd, false, box, null, 17)
        assertEquals(View.GONE, box.visibility); assertFalse(box.hasOnClickListeners())
    }

    @Test fun installTracking() {
        val store = TrackerStore(act)
        // Stored referrer extras, which only the com.android.vending case appends.
        store.preferences.edit().putString("referrer.extras", "utm=a").commit()
        val t = InstallTracker(act, DeviceTracker(store))
        // Sets the installer, runs mode 18 and returns urlref of the last event sent.
        fun ref(i: String?): String? {
            act.packageManager.setInstallerPackageName(act.packageName, i)
            go(t, false, EventParams(), null, 18)
            return t.tracker.sent.last()["urlref"]
        }
        // The installer com.android.vending gets the http scheme, a trailing slash and the stored
        // extras as query.
        assertEquals("http://com.android.vending/?utm=a", ref("com.android.vending"))
        // The first event sent carries package name and version code as download.
        assertEquals("http://${act.packageName}:${t.packageInfo.versionCode}", t.tracker.sent[0]["download"])
        // Other installers get the http scheme alone.
        assertEquals("http://x.y", ref("x.y"))
        // Names longer than 200 characters are cut to 200.
        assertEquals("http://" + "o".repeat(200), ref("o".repeat(250)))
        // With no installer, no urlref is sent.
        assertNull(ref(null))
    }
}
