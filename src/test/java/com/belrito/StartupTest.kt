/*
 * Tests startup from a local store file whose path is passed in a system property: the
 * application's onCreate loads it into the default Realm, and screens and helpers then read that
 * data. One test checks a full store, one a saved basket product, and one a broken and a missing
 * file. After each test the property is cleared and the Realm store reset, so no data leaks into
 * the next test.
 */
package com.belrito

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.belrito.base.model.Integration
import com.belrito.base.service.InitDataService
import com.belrito.base.util.DrawableUtils
import com.belrito.theme7.activity.Theme7MainActivity
import com.belrito.theme7.activity.Theme7MainTabbarActivity
import com.belrito.theme7.activity.Theme7ProductDetailActivity
import io.realm.Realm
import io.relevantbox.android.RB
import o0.StoreFile
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import repository.ShopRepository
import java.io.File
import java.time.Duration

/**
 * Minimal store: collection c1 holding product p1 with one variant, a country and currency, and
 * app settings with one countdown on c1, the review integration, and two tabs, a category tab on
 * c1 and a basket tab at sequence 1.
 */
private const val MINE = """{"collections":[{"id":"c1","title":"Hats","products":["p1"]}],
"products":[{"id":"p1","title":"Straw Hat","availableForSale":true,"variants":[{"id":"v1","availableForSale":true,"price":{"amount":"9.00"}}]}],
"localization":{"country":{"isoCode":"FR","name":"France","currency":{"isoCode":"EUR"}},"availableCountries":[]},
"app":{"collectionIds":["c1"],"currencies":["EUR"],"countdowns":[{"collectionId":"c1","endDate":"2030-01-01T00:00:00Z"}],"integrations":[{"id":"review","active":true}],"tabs":[
{"id":"t1","title":"Hats","type":"CATEGORY","targetId":"c1","textColor":"#000000"},{"id":"t2","title":"Bag","type":"BASKET","sequence":1}]}}"""

private val app get() = RuntimeEnvironment.getApplication() as BelritoApplication
private fun idle() = shadowOf(Looper.getMainLooper()).idle()
/**
 * Writes text to a new temp file and points the setting at it; null deletes the file, so the
 * setting names a path that does not exist.
 */
private fun store(text: String?) = System.setProperty(StoreFile.SETTING, File.createTempFile("store", ".json").apply {
    if (text == null) delete() else writeText(text) }.path)

@RunWith(RobolectricTestRunner::class)
class StartupTest {
    @After
    fun reset() {
        System.clearProperty(StoreFile.SETTING)
        // Resets the Realm store that the file filled.
        ShopRepository.resetStore(Realm.getDefaultInstance(), app, false, false)
    }

    @Test
    fun startsFromMyStoreFile() {
        store(MINE)
        // onCreate is called again by hand because Robolectric created the application before the
        // test set the property.
        app.onCreate()
        // Idles so posted loading work finishes before reading.
        idle()
        val r = Realm.getDefaultInstance()
        assertEquals("Hats", ShopRepository.getCollection(r, "c1").title)
        assertEquals("Straw Hat", ShopRepository.findProduct(r, "p1").title)
        // The countdown's endDate from the JSON, parsed as UTC and given in epoch milliseconds.
        assertEquals(1893456000000L, DrawableUtils.findCountdown("c1", app.countdowns).endDate.time)
        val a = Robolectric.buildActivity(Theme7MainTabbarActivity::class.java).setup().get()
        idle()
        // Tab labels in sequence order.
        assertEquals(listOf("Hats", "Bag"), (0 until a.tabbar.childCount).map { (a.tabbar.getChildAt(it) as TextView).text.toString() })
        assertTrue(Integration.isEnabled("review"))
        // An integration absent from the file is off, and the filter button is hidden with it.
        assertFalse(Integration.isEnabled("shopifyFilter"))
        assertEquals(View.GONE, a.findViewById<View>(R.id.filterTv).visibility)
        // Item 1 is the basket tab and opens the basket screen.
        a.selectMenuItem(1)
        assertEquals("CommonBasketActivity", shadowOf(a).nextStartedActivity.component!!.shortClassName.substringAfterLast('.'))
        // true resolves route names to theme activities, false to shared ones.
        assertEquals(listOf(Theme7ProductDetailActivity::class.java, Theme7MainActivity::class.java, Theme7MainTabbarActivity::class.java),
            listOf("productDetail", "main", "mainTabbar").map { DrawableUtils.getActivityClass(it, true) })
        assertEquals(listOf("CommonLoginActivity", "CommonChooseLanguageAndCurrencyActivity", "SearchListActivity"),
            listOf("login", "chooseLanguageAndCurrency", "searchList").map { DrawableUtils.getActivityClass(it, false).simpleName })
    }

    @Test
    fun savedBasketProductIsReadWhole() {
        // Twenty products with only an id come first, so p2 is the twenty-first entry, with its
        // prices and selling plans after them in the file.
        store("""{"products":[${(1..20).joinToString("") { "{\"id\":\"o$it\"}," }}{"id":"p2","title":"Cap","variants":[{"id":"v2","availableForSale":true,"price":{"amount":"24.00"},"compareAtPrice":{"amount":"30.00"}}],
"sellingPlanGroups":[{"name":"Monthly","sellingPlans":[{"id":"s1"}]}]}],"localization":{"country":{"currency":{}}},"app":{"integrations":[{"id":"sa","active":true},{"id":"subscription","active":true}]}}""")
        // A basket with one unit of variant v2 is already saved.
        app.preferences.edit().putString("basketItems", """{"v2":1}""").commit()
        // Startup runs twice with that basket in place.
        repeat(2) { app.onCreate(); idle() }
        val a = Robolectric.buildActivity(Theme7ProductDetailActivity::class.java, Intent().putExtra("productId", "p2")).setup().get()
        // Half a second of main-looper time lets the detail screen finish loading.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        // The sale price and the selling-plan group name are shown.
        assertEquals(listOf("24.00", "Monthly"), listOf(R.id.salePrice, R.id.subscriptionTv).map { a.findViewById<TextView>(it).text.toString() })
        // The last ecommerce event holds the compare-at price as a number and the price as text at
        // positions 3 and 4.
        assertEquals(listOf(30.0, "24.00"), RB.ecommerce().events.last().subList(3, 5))
    }

    @Test
    fun brokenOrMissingStoreFileFails() {
        // Broken JSON and a missing file, each with the text its toast must contain.
        for ((text, says) in listOf("{\"app\":[" to "initial-data:", null to "unreachable")) {
            store(text)
            var failed: Boolean? = null
            val s = InitDataService(app) { _, ok -> failed = !ok }
            s.start()
            idle()
            // Failure reports false, keeps an error and leaves the service uninitialized.
            assertTrue(failed == true && s.error != null && !s.initialized)
            assertTrue(ShadowToast.getTextOfLatestToast().let { it.startsWith("Could not load the store") && says in it })
        }
    }
}
