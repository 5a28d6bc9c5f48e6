/*
 * Tests Theme7ProductDetailActivity for the product P and a second product P2, under Robolectric
 * with real Realm data. The helpers save integrations, open the screen with a productId extra and
 * idle 300 ms, read views by resource id and take started intents; until polls for work that
 * finishes on other threads. Each test opens fresh activities, changes Realm objects or
 * integration settings, taps views and then checks text, visibility, basket totals, started
 * intents and bus-event handling. One test points StoreFile.SETTING at a temporary copy of
 * store.json, and tearDown clears that property again.
 */
package com.belrito.theme7.activity

import analytics.AnalyticsManager
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.*
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.*
import androidx.recyclerview.widget.RecyclerView
import com.belrito.BelritoApplication
import com.belrito.R
import com.belrito.base.activity.CommonCreateReviewListActivity
import com.belrito.base.model.*
import com.belrito.base.util.DrawableUtils
import events.*
import io.realm.Realm
import me.zhanghai.android.materialratingbar.MaterialRatingBar
import o0.StoreFile
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import repository.ShopRepository
import java.io.File
import java.time.Duration

private const val P = "gid://shopify/Product/1001"
private const val P2 = "gid://shopify/Product/1002"
private val r get() = Realm.getDefaultInstance()
private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
/**
 * on saves a single active integration with a JSON settings string, which defaults to "{}".
 */
private fun on(id: String, s: String = "{}") = ShopRepository.save(r, Integration().apply { this.id = id; isActive = true; settings = s })
private fun prod(id: String = P) = ShopRepository.getProduct(r, id)
private fun post(e: Any) { EventBus.getDefault().post(e); idle() }
/**
 * open idles 300 ms after setup so that work the screen has queued on the main looper within that
 * window runs before assertions.
 */
private fun open(id: String = P) = Robolectric.buildActivity(Theme7ProductDetailActivity::class.java,
    Intent().putExtra("productId", id)).setup().get().also { idle(300) }
private fun Activity.v(id: Int) = findViewById<View>(id)
private fun Activity.t(id: Int) = (v(id) as TextView).text.toString()
private fun Activity.tap(id: Int) { v(id).performClick(); idle() }
private fun Activity.next() = shadowOf(this).nextStartedActivity
/**
 * next and nextName each remove the next started intent; nextName returns the part of the class
 * name after the last dot.
 */
private fun Activity.nextName() = next().component!!.shortClassName.substringAfterLast('.')
/**
 * shared unwraps a chooser intent: the real share intent sits in EXTRA_INTENT, and its text in
 * EXTRA_TEXT.
 */
private fun Activity.shared() = next().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)
private fun Activity.stock() = v(R.id.variant_quantity_layout).findViewById<TextView>(R.id.variantQuantityTv).text.toString()
/**
 * basket adds up the quantity of every basket row, so the tests compare changes from a starting
 * total.
 */
private fun basket() = r.where(BasketItem::class.java).findAll().sumOf { it.quantity }
/**
 * until retries up to 300 times with 100 ms sleeps, idling each time, for results from background
 * threads; on timeout it returns quietly and the next assertion fails instead.
 */
private fun until(c: () -> Boolean) { var n = 0; while (!c() && n++ < 300) { Thread.sleep(100); idle() } }

@RunWith(RobolectricTestRunner::class)
class ProductDetailTest {
    @After fun tearDown() { System.clearProperty(StoreFile.SETTING) }

    @Test
    fun opensProductWithVariantsAndTracksView() {
        // An unknown product id makes the screen finish straight away.
        assertTrue(open("nope").isFinishing)
        ShopRepository.setFavorite(r, prod(), true)
        val t = AnalyticsManager.getInstance()
        t.screenName = null
        val a = open()
        val p = a.product!!
        assertEquals(listOf(p.title, p.price, p.compareAtPrice, p.vendor),
            listOf(R.id.product_name, R.id.salePrice, R.id.price, R.id.vendorTv).map { a.t(it) })
        assertTrue(a.favoriteView!!.isActivated)
        assertNull(t.screenName)
        idle(200)
        // The screen name stays unset 300 ms after opening and is set once another 200 ms have
        // passed.
        assertEquals("PRODUCT_DETAIL/" + p.title, t.screenName)
        val rows = a.variantLayout!!.getChildAt(0) as ViewGroup
        // There is one row for each variant type, plus one more child.
        assertEquals(p.variantTypes.size + 1, rows.childCount)
        assertEquals(3, rows.getChildAt(1).findViewById<RecyclerView>(R.id.variantInfoRv).adapter!!.itemCount)
        a.variantSelector!!.select("Size", "M")
        assertEquals("M", a.selectedVariant!!.title)
        assertEquals(VISIBLE, a.v(R.id.variant_quantity_layout).visibility)
        assertEquals("2 in stock", a.stock())
        a.variantSelector!!.select("Size", "M")
        // Selecting the same size again clears the selected variant.
        assertNull(a.selectedVariant)
        ShopRepository.getThemeConfig(r).variantSelectorType = "DROPDOWN"
        val b = open()
        ((b.variantLayout!!.getChildAt(0) as ViewGroup).getChildAt(1) as Spinner).setSelection(3)
        idle()
        assertEquals("L", b.selectedVariant!!.title)
        assertEquals("Out of stock", b.stock())
        assertFalse(b.addToCartButton!!.isEnabled)
    }

    @Test
    fun quantityCartAndSubscription() {
        on("subscription")
        assertTrue(open("nope").isFinishing)
        prod().sellingPlanGroups.add(SellingPlanGroup().apply { name = "Monthly"; sellingPlans.add(SellingPlan()) })
        val a = open()
        a.tap(R.id.plus); a.tap(R.id.plus)
        assertEquals("3", a.t(R.id.amount))
        repeat(3) { a.tap(R.id.minus) }
        // Minus stops at 1: from 3, three taps end at 1.
        assertEquals("1", a.t(R.id.amount))
        val n = basket()
        val s = a.variantSelector!!
        a.tap(R.id.addtoCart)
        // Add-to-cart with no variant selected adds nothing.
        assertEquals(n, basket())
        a.tap(R.id.plus)
        s.select("Size", "M")
        a.tap(R.id.addtoCart)
        // With M selected and the quantity at 2, the basket grows by 2.
        assertEquals(n + 2, basket())
        assertEquals(P, r.where(BasketItem::class.java).equalTo("id", a.selectedVariant!!.id).findFirst()!!.productId)
        assertEquals("Monthly", a.t(R.id.subscriptionTv))
        a.tap(R.id.subscriptionLy)
        // Tapping the subscription row adds the current quantity of 2 again, and for L, which is
        // out of stock, it adds nothing.
        assertEquals(n + 4, basket())
        s.select("Size", "L")
        a.tap(R.id.subscriptionLy)
        assertEquals(n + 4, basket())
    }

    @Test
    fun favouriteShareChatBack() {
        ShopRepository.setFavorite(r, prod(), false)
        val a = open()
        a.tap(R.id.favoriteLv)
        assertTrue(prod().isFavorite && a.favoriteView!!.isActivated)
        a.tap(R.id.favoriteLv)
        // Each favourite tap flips both the stored product flag and the view's activated state.
        assertFalse(prod().isFavorite || a.favoriteView!!.isActivated)
        val p = a.product!!
        val text = p.title + "\n" + p.productUrl
        p.imageUrl = null
        a.tap(R.id.shareLy)
        assertEquals(text, a.shared())
        p.imageUrl = "https://x/x.jpg"
        a.tap(R.id.shareLy)
        // Once the product has an image URL, the share intent only appears after background work,
        // so until waits for it; the text is the same as without an image.
        until { shadowOf(a).peekNextStartedActivity() != null }
        assertEquals(text, a.shared())
        on("appsflyer", "{\"templateId\":\"T1\"}")
        a.tap(R.id.shareLy)
        // With a templateId configured for that integration, the shared text becomes the title
        // followed by a link that carries the template id.
        assertTrue(a.shared()!!.startsWith(p.title + "\nhttps://app.onelink.me/T1"))
        assertEquals("Chat with us", a.t(R.id.feedbackLbl))
        val app = BelritoApplication.instance
        app.isLoggedIn = false
        a.tap(R.id.feedbackLy)
        // Chat needs a login: logged out it opens the login screen, and logged in it starts a
        // screen that carries the product id.
        assertEquals("CommonLoginActivity", a.nextName())
        app.isLoggedIn = true
        a.tap(R.id.feedbackLy)
        assertEquals(P, a.next().getStringExtra("productId"))
        a.tap(R.id.backBtn)
        assertTrue(a.isFinishing)
    }

    @Test
    fun reviews() {
        // The bundled store.json asset is copied to a temporary file, and the property points the
        // store at that file.
        System.setProperty(StoreFile.SETTING, File.createTempFile("store", ".json").apply {
            writeBytes(BelritoApplication.instance.assets.open("store.json").readBytes()) }.path)
        val a = open()
        val m = a.ratingSummary!!
        val f = m.averageRating.toFloat()
        assertTrue(m.totalCount > 0 && f > 0)
        assertEquals(listOf(f, f), listOf(R.id.topRatingbar, R.id.rating).map { a.findViewById<MaterialRatingBar>(it).rating })
        // Both rating bars show the average rating, and the review count is shown in parentheses.
        assertEquals("(${m.totalCount})", a.t(R.id.top_comment_number))
        a.tap(R.id.topRatingBarLinearLayoutRB)
        assertEquals("CommonReviewListActivity", a.nextName())
        a.tap(R.id.ratingBarLinearLayoutRB)
        assertEquals("CommonCreateReviewListActivity", a.nextName())
        val b = open(P2)
        assertEquals("(0)", b.t(R.id.top_comment_number))
        b.tap(R.id.topRatingBarLinearLayoutRB)
        val w = Robolectric.buildActivity(CommonCreateReviewListActivity::class.java, shadowOf(b).peekNextStartedActivity()).setup().get()
        assertEquals("CommonCreateReviewListActivity", b.nextName())
        w.ratingBar.rating = 2f
        w.bodyInput.setText("Too small.")
        // A 2-star review sent from the create screen started for P2 shows up as count 1 and
        // rating 2 when P2 is opened again.
        w.send()
        idle()
        val c = open(P2)
        assertEquals("(1)", c.t(R.id.top_comment_number))
        assertEquals(2f, c.findViewById<MaterialRatingBar>(R.id.rating).rating)
    }

    @Test
    fun pageUnderAnotherTakesNotItsEvents() {
        val c = Robolectric.buildActivity(Theme7ProductDetailActivity::class.java, Intent().putExtra("productId", P)).setup()
        val a = c.get()
        c.pause().stop()
        val b = open(P2)
        post(VariantSelectEvent(b.product!!.variants[0]))
        post(HidePagerIndicatorEvent())
        assertEquals(b.product!!.variants[0], b.selectedVariant)
        // While stopped, the first page ignored both events; after resuming it has no variant and
        // still shows its indicator, and only a new event hides it.
        c.restart().start().resume()
        assertNull(a.selectedVariant)
        assertEquals(VISIBLE, a.pagerIndicator!!.visibility)
        post(HidePagerIndicatorEvent())
        assertEquals(GONE, a.pagerIndicator!!.visibility)
    }

    @Test
    fun sizeChartTabsInstalmentsRecommendedRecent() {
        on("sizechart", "{\"title\":\"Sizes\"}")
        on("instalment", "{\"count\":\"4\"}")
        // Opening P2 first puts it in the recently viewed list, so P's page lists exactly one item
        // there.
        open(P2)
        val a = open()
        assertEquals("Sizes", a.t(R.id.sizeChartTv))
        a.tap(R.id.sizeChartLy)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        // The instalment title shows the configured count and the amount per instalment.
        assertEquals("4 x 9.98 USD", a.t(R.id.instalment_title))
        val tabs = a.productInfoTabs!!
        assertEquals(listOf("Description", "The brand", "Brand page", "Size guide"),
            (0 until tabs.childCount).mapNotNull { (tabs.getChildAt(it) as? TextView)?.text?.toString() })
        // The related products exclude the product being viewed.
        assertTrue(a.relatedProducts.isNotEmpty() && a.product !in a.relatedProducts)
        assertEquals(VISIBLE, a.v(R.id.recommendedLy).visibility)
        assertEquals(VISIBLE, a.v(R.id.recentlyViewedLy).visibility)
        assertEquals(1, (a.v(R.id.recentlyViewedRecycler) as RecyclerView).adapter!!.itemCount)
        assertEquals("Recently viewed", a.t(R.id.recentlyViewedRecyclerTitle))
        on("kiwi")
        on("rebuy", "{\"apiKey\":\"k\"}")
        val b = open()
        // With these two integrations active, the recommendations block hides after a network
        // request; until waits for that, and the size chart row is hidden and has no click
        // listener.
        until { b.v(R.id.recommendedLy).visibility == GONE }
        assertEquals(listOf(GONE, GONE), listOf(R.id.sizeChartLy, R.id.recommendedLy).map { b.v(it).visibility })
        assertTrue(b.requestQueue != null && !b.v(R.id.sizeChartLy).hasOnClickListeners())
    }

    @Test
    fun imagePagerEventsResultsAndScroll() {
        // Adding a video gives the pager three items.
        prod().mediaList.add(Media().apply { mediaType = "Video"; url = "https://x/v.mp4" })
        val a = open()
        val ad = a.imagePagerAdapter!!; val pg = a.imagePager!!; val ind = a.pagerIndicator!!
        assertEquals(3, ad.count)
        // The pager height is set to the screen width.
        assertEquals(DrawableUtils.getScreenWidth(a), pg.layoutParams.height)
        assertEquals(VISIBLE, ind.visibility)
        post(HidePagerIndicatorEvent())
        assertEquals(GONE, ind.visibility)
        // MediaSelectEvent matches the URL even with a query suffix, moves to page 1 and shows the
        // indicator again.
        post(MediaSelectEvent(ad.mediaList[1].url + "?v=9"))
        assertEquals(1, pg.currentItem)
        assertEquals(VISIBLE, ind.visibility)
        pg.currentItem = 2
        idle()
        val pl = ad.players[2]!!
        pl.setPlayWhenReady(true)
        post(VideoFullscreenEvent(ad.mediaList[2], 5))
        val i = shadowOf(a).nextStartedActivityForResult.intent
        assertEquals(5L, i.getLongExtra("media_position", 0))
        // Fullscreen is started for a result with the current position, and the returned
        // media_position seeks the page's player to 1234.
        shadowOf(a).receiveResult(i, -1, Intent().putExtra("media_position", 1234L))
        assertEquals(1234L, pl.currentPosition)
        pg.currentItem = 1
        idle()
        // Leaving the video page turns off play-when-ready on its player.
        assertFalse(pl.playWhenReady)
        val x = Intent()
        a.startActivityForResult(x, 1)
        shadowOf(a).receiveResult(x, -1, Intent().putExtra("lastPosition", 2))
        idle(100)
        // A request-1 result with lastPosition moves the pager to page 2 after 100 ms.
        assertEquals(2, pg.currentItem)
        a.tap(R.id.plus)
        a.startActivityForResult(x, 700)
        shadowOf(a).receiveResult(x, -1, null)
        // A request-700 result with no data brings the quantity from 2 back to 1.
        assertEquals("1", a.t(R.id.amount))
        a.detailScroll!!.scrollTo(0, 200)
        // scrollTo alone does not notify scroll listeners, so dispatchOnScrollChanged is called by
        // reflection; at 200 px the toolbar alpha is 0.1.
        ViewTreeObserver::class.java.getDeclaredMethod("dispatchOnScrollChanged").run { isAccessible = true; invoke(a.detailScroll!!.viewTreeObserver) }
        assertEquals(0.1f, a.toolbarAlphaView!!.alpha, 0.001f)
        val c = open(P2)
        assertEquals(GONE, c.pagerIndicator!!.visibility)
        c.imagePager!!.removeAllViews()
        post(VideoFullscreenEvent(c.imagePagerAdapter!!.mediaList[0], 0))
        // P2 hides its indicator, and a fullscreen result on an emptied pager only has to be
        // handled without throwing.
        shadowOf(c).receiveResult(shadowOf(c).nextStartedActivityForResult.intent, -1, Intent())
    }
}
