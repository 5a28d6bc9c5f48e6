/*
 * Robolectric tests that run TaskRunner with three operands and a mode number, one mode or a pair
 * of modes per case, and check the visible effect: started activities and their extras, alert
 * dialogs, login results, stored Realm records, request headers and callbacks. Several tests go
 * through real screens: chooser opens the language and currency screen from the tab home screen,
 * and done returns its result to that home screen. Records a test writes to the default Realm are
 * removed with drop, so later tests start from the same store.
 */
package app.dispatch

import android.app.*
import android.content.Intent
import android.os.Bundle
import android.view.View
import callbacks.*
import com.appsflyer.internal.*
import com.belrito.base.activity.*
import com.belrito.base.adapter.*
import com.belrito.base.service.*
import com.facebook.login.*
import io.realm.Realm
import J1.*
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import repository.ShopRepository
import x4.*

@RunWith(RobolectricTestRunner::class)
class TaskRunnerTest {
    // Product id used for the open and share cases; sharesProductText also reads it from the
    // repository.
    val P = "gid://shopify/Product/1001"
    val app get() = com.belrito.BelritoApplication.instance
    // Calls run directly, so each task runs on the test thread.
    fun go(a: Any?, b: Any?, c: Any?, m: Int) = TaskRunner(a, b, c, m).run()
    // setup takes the activity through create, start and resume before it is returned.
    inline fun <reified T : Activity> start(i: Intent? = null): T = Robolectric.buildActivity(T::class.java, i).setup().get()
    // Wraps the JSON text as a GraphResponse with an empty list and passes it through b.
    fun ok(d: String) = b(GraphResponse(w2_2(org.json.JSONObject(d)), listOf()))
    // Joins the latest alert's title and message with | so one assertion checks both.
    fun dlg() = shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).run { "$title|$message" }
    // Removal happens inside a ShopRepository write because Realm allows changes only within a
    // write transaction.
    fun drop(o: Any) = Realm.getDefaultInstance().let { r -> ShopRepository.write(r) { r.remove(o) } }
    lateinit var home: com.belrito.theme7.activity.Theme7MainTabbarActivity
    // Opens the chooser the way a user does: tapping the currency label on the tab home screen,
    // then starting the activity it asked for, with that same intent.
    fun chooser(): CommonChooseLanguageAndCurrencyActivity {
        home = start(); home.findViewById<View>(com.belrito.R.id.currencyTv).performClick()
        return start(shadowOf(home).peekNextStartedActivityForResult().intent)
    }
    fun CommonChooseLanguageAndCurrencyActivity.tap(s: String) {
        // Idles first so pending main-looper work has run, then requires exactly one view showing
        // s; single throws if none or several match.
        shadowOf(android.os.Looper.getMainLooper()).idle(); ArrayList<View>().also { window.decorView.findViewsWithText(it, s, 1) }.single().performClick() }
    fun last() = org.robolectric.shadows.ShadowDialog.getLatestDialog()
    // Tapping SAVE sets the chooser's result, and handing that code and intent back to home as the
    // answer to its started activity completes the round trip a real launch would make.
    fun CommonChooseLanguageAndCurrencyActivity.done() { tap("SAVE"); shadowOf(home).receiveResult(shadowOf(home).nextStartedActivity, shadowOf(this).resultCode, shadowOf(this).resultIntent) }

    @Test fun opensProductDetail() {
        val a = start<CommonLoginActivity>()
        // Mode 1 takes a basket adapter, an array with one empty slot and the product id.
        go(CommonBasketAdapter(a, listOf(), View(a)), arrayOfNulls<String>(1), P, 1)
        // Mode 2 takes the id inside an ObjectRef instead.
        go(AlertDialog.Builder(a).show(), NotificationAdapter(a, listOf()), kotlin.jvm.internal.Ref.ObjectRef<String>().apply { element = P }, 2)
        // Each mode must start an activity carrying the id as a one-element productIdList, popped
        // in call order.
        repeat(2) { assertArrayEquals(arrayOf(P), shadowOf(a).nextStartedActivity.getStringArrayExtra("productIdList")) }
    }

    @Test fun dialogsAndCountry() {
        val a = start<CommonLoginActivity>(); val f = com.belrito.base.fragment.CommonShippingFragment()
        a.supportFragmentManager.beginTransaction().add(android.R.id.content, f).commitNow()
        // Modes 3 and 5 show the two text operands as alert title and message.
        go(FragmentAlertCallback(f), "T", "M", 3); assertEquals("T|M", dlg())
        go(FragmentMessageCallback(f), "U", "V", 5); assertEquals("U|V", dlg())
        // Mode 4 writes the chosen country into the fragment and dismisses the dialog it is given.
        val d = androidx.appcompat.app.AlertDialog.Builder(a).show(); go(ShippingCountryCallback(f), arrayOf("PT"), d, 4)
        assertEquals("PT", f.countryText.text.toString()); assertFalse(d.isShowing)
        // Mode 17 on a screen started in popupMode shows the message under an empty title.
        go(ShowcaseWebInterface(start(Intent().putExtra("popupMode", true))), "", "Hi", 17); assertEquals("|Hi", dlg())
    }

    @Test fun facebookLogin() {
        val c = LoginClient(); val r = LoginClient.Request("app"); val tk = Bundle().apply { putString("access_token", "tk") }
        // Modes 12 and 13 finish the same login client through two kinds of handler.
        for ((h, m) in listOf(CustomTabLoginMethodHandler(c) to 12, NativeAppLoginMethodHandler(c) to 13)) {
            // A bundle with an access token completes the request with that token.
            go(h, r, tk, m); assertEquals("tk", c.result.token)
            // A bundle without one must end in an ERROR result.
            go(h, r, Bundle(), m); assertEquals("ERROR", c.result.code)
        }
    }

    @Test fun completesTaskOnThrow() {
        val t = com.google.android.gms.tasks.TaskCompletionSource<Void?>()
        // A service whose intent handling always throws.
        val s = object : com.google.firebase.messaging.EnhancedIntentService() { override fun handleIntent(i: Intent?) = throw Error() }
        // Mode 14 lets the Error escape, but the task must be complete even so.
        assertThrows(Error::class.java) { go(s, null, t, 14) }; assertTrue(t.task.isComplete)
    }

    @Test fun swapsStores() {
        val a = start<CommonChooseLanguageAndCurrencyActivity>(); val l = listOf("A", "B")
        // Selects B before the list is swapped.
        val ad = a.storeRecyclerView.adapter as CommonMultiStoreListAdapter; ad.selectedStore = "B"
        // Mode 15 installs the given list object itself and keeps B selected.
        go(a, AlertDialog.Builder(a).show(), arrayOf(l), 15); assertSame(l, ad.stores); assertEquals("B", ad.selectedStore)
    }

    @Test fun choosesStore() {
        val c = chooser(); val ad = c.storeRecyclerView.adapter as CommonMultiStoreListAdapter
        // The chooser lists both stores and opens with no dialog showing.
        assertEquals(listOf("Belrito US", "Belrito EU"), ad.stores); assertFalse(last().isShowing)
        // The list is swapped mid-choice with mode 15, then the second store is picked and saved.
        c.tap("Belrito US"); go(c, AlertDialog.Builder(c).show(), arrayOf(ad.stores), 15); c.tap("Belrito EU"); c.done()
        // Saving finishes home, and the next initial-data start sends the chosen store's name as
        // the x-store header.
        assertTrue(home.isFinishing); InitDataService(app, null).start(); assertEquals("Belrito EU", app.apiClient.defaultHeaders["x-store"])
    }

    @Test fun choosesShopneyCurrency() {
        // An active integration whose settings offer EUR and GBP makes those currencies appear in
        // the chooser.
        ShopRepository.save(Realm.getDefaultInstance(), com.belrito.base.model.Integration().apply { id = "shopneymc"; isActive = true; settings = """{"currencies":"EUR,GBP"}""" })
        val c = chooser(); val d = last(); c.tap("GBP"); c.done()
        // Saving must have shown a newer dialog and closed it again.
        assertNotSame(d, last()); assertFalse(last().isShowing)
        // The chosen currency becomes the app's current one.
        assertEquals("GBP", app.getCurrency().code)
    }

    @Test fun choosesLanguage() {
        // Picking a language and saving stores its code in preferences and finishes home.
        chooser().apply { tap("Português"); done() }
        assertTrue(home.isFinishing); assertEquals("pt", app.preferences.getString("language", null))
    }

    @Test fun shopifyLogin() {
        val a = start<CommonLoginActivity>(); val m = "ana@belrito.example"
        // Mode 16 signs in with an email and a password; a wrong password shows this message in
        // the message view.
        go(a, m, "no", 16); assertEquals("Unidentified customer", a.messageView.text.toString())
        // The right password saves a customer record, which is removed at once so other tests do
        // not see it.
        go(a, m, "secret123", 16); drop(ShopRepository.getCustomer(Realm.getDefaultInstance()))
        // Success also finishes the screen and stores the access token.
        assertTrue(a.isFinishing); assertEquals("tok-ana-7001", app.accessToken)
        val e = Exception(); var got: Any? = null
        // Mode 19, given a_2(e), calls the callback with a list holding e and the flag false.
        go(a_2(e), ServiceCallback { r, s -> got = r.toList() to s }, null, 19); assertEquals(listOf(e) to false, got)
    }

    @Test fun showsTabDescription() {
        // Mode 18 sets the title to the first text and loads the second into the web view.
        val a = start<DetailTabDescriptionActivity>(); go(a, "C", "W", 18)
        assertEquals("C", a.titleView.text.toString()); assertEquals("W", shadowOf(a.webView).lastLoadDataWithBaseURL.data)
    }

    @Test fun savesCollectionPages() {
        // Both callbacks append their success flag to got, so the order of calls gives the order
        // of results.
        val got = ArrayList<Boolean>(); val rc = com.belrito.base.util.ResultCallback { got.add(it) }; val cb = ServiceCallback { _, s -> got.add(s) }
        // Mode 20 reports true for a response holding a collection and false for an empty one.
        go(ok("""{"collection":{"__typename":"Collection","id":"c9","title":"New"}}"""), rc, ArrayList<Any>(), 20); go(ok("{}"), rc, null, 20)
        // Mode 21 stores page nodes and reports success.
        go(ok("""{"nodes":[{"__typename":"Page","id":"p9","body":"B"}]}"""), cb, null, 21)
        // Both records are read before they are removed from the store.
        val c = ShopRepository.getCollection(Realm.getDefaultInstance(), "c9"); val p = ShopRepository.getPage("p9"); drop(c); drop(p)
        assertEquals(listOf(true, false, true), got); assertEquals("New", c.title); assertEquals("B", p.body)
    }

    @Test fun startUp() {
        val got = ArrayList<Boolean>(); val cb = ServiceCallback { _, s -> got.add(s) }
        // The country list is cleared first, so the assertion shows only what this start loaded.
        app.availableCountries.clear(); val s = InitDataService(app, cb); s.start()
        assertEquals(listOf("US", "DE"), app.availableCountries.map { it.code })
        // A failing second service reports false to the same callback but leaves the first one
        // initialized.
        InitialDataCallback(InitDataService(app, cb), "r").onFailure(io.swagger.client.ApiException(500, "down", null), 500)
        assertEquals(listOf(true, false), got); assertTrue(s.initialized)
    }

    @Test fun sharesProductText() {
        // Mode 24 takes the text, a product and the activity that starts the share.
        val a = start<CommonLoginActivity>(); go("Look", ShopRepository.getProduct(Realm.getDefaultInstance(), P), a, 24)
        // The share goes through a chooser intent, so the text sits on the intent stored under
        // EXTRA_INTENT.
        assertEquals("Look", shadowOf(a).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test fun handsOnToStandIns() {
        // Each forwarding mode records its inputs in seen, so one list compares them all in call
        // order.
        val seen = ArrayList<Any?>(); val s = s_2("p"); val n = n_2(1, null); val e = Exception()
        val y = object : y_2 {
            override fun A(w: Int, p: s_2?, d: n_2?) { seen.add(w to d) }
            override fun E(w: Int, p: s_2?, x: Exception?) { seen.add(w to x) }
        }
        // Mode 0 hands 2 and n to y.A; through X5.h, mode 27 hands 3 and n to A and mode 28 hands
        // 4 and e to E.
        go(F3.l_2(2, s), y, n, 0); go(X5.h(f1.l0_2(y)), android.util.Pair(3, s), n, 27); go(X5.h(f1.l0_2(y)), android.util.Pair(4, s), e, 28)
        // Modes 7 and 8 pass the query and its arguments to the interceptor, the array turned into
        // a list.
        val db = androidx.room.QueryInterceptorDatabase { q, b -> seen.add(q to b) }; go(db, "q", arrayOf<Any?>(1), 7); go(db, "r", listOf(2), 8)
        // Mode 10 records the intent's URI as a deep link, and mode 11 records the message joined
        // to the exception.
        val af = AFa1dSDK(); go(af, null, Intent(null, android.net.Uri.parse("x:y")), 10); val ex = AFc1wSDK(); go(ex, e, "m", 11)
        // seen comes first, then the deep-link list, then the report list.
        assertEquals(listOf(2 to n, 3 to n, 4 to e, "q" to listOf(1), "r" to listOf(2), "x:y", "m: $e"), seen + af.deepLinks + ex.reports)
        // Mode 9 must complete the future.
        val f = androidx.work.impl.utils.futures.SettableFuture.create<Any>(); go(f, androidx.work.impl.WorkManagerImpl(), androidx.work.WorkRequest(null, "W"), 9)
        // Mode 25 needs only the service as third operand and marks its activity as ready.
        val svc = com.onesignal.core.internal.application.impl.ApplicationService(); go(null, null, svc, 25)
        // Mode 26 must set pl.r.d.d_2 to q.
        val pl = f1.Player(); val q = s_2(null); go(f1.d0_2(pl.r), d2.B_2().a(q), q, 26)
        assertTrue(f.isDone && svc.activityReady && pl.r.d.d_2 == q)
        // Modes 6 and 29 have no checked effect; they only need to return without throwing.
        val r = Z1.w(Z1.w.ComponentListener(pl)); go(r, null, null, 6); go(r, null, null, 29)
    }
}
