/*
 * Robolectric tests check ShopRepository's Realm reads and writes through the screens that use
 * them. They cover favourites on the product page, basket reloads, menus and tab settings,
 * side-menu colours, and the Realm proxy of CartWidgetConfig. Screens are built with Robolectric,
 * and the main looper is idled so queued work runs before asserting. Several tests read records
 * they never save, such as product 1002 and menu tab-more, so those records must be in Realm
 * beforehand.
 */
package repository

import android.app.AlertDialog
import android.content.Intent
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.theme7.listener.TabbarDialogTask
import com.belrito.BelritoApplication
import com.belrito.R
import com.belrito.base.activity.CommonBasketActivity
import com.belrito.base.model.*
import com.belrito.base.util.DrawableUtils
import com.belrito.theme7.activity.Theme7MainActivity
import com.belrito.theme7.activity.Theme7MainTabbarActivity
import com.belrito.theme7.activity.Theme7ProductDetailActivity
import common.MainThreadTask
import io.realm.*
import io.realm.internal.RealmObjectProxy
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A getter, so each use takes a further Realm.getDefaultInstance() reference.
 */
private val r get() = Realm.getDefaultInstance()
/**
 * Runs everything already queued on the main looper.
 */
private fun idle() = shadowOf(Looper.getMainLooper()).idle()

@RunWith(RobolectricTestRunner::class)
class ShopRepositoryTest {
    @Test
    fun productFoundByIdAndFavouritesFollowTheFlag() {
        val id = "gid://shopify/Product/9"
        ShopRepository.saveProducts(listOf(Product().apply { this.id = id; title = "Tee" }))
        assertEquals("Tee", ShopRepository.findProduct(r, id).title)
        r.remove(ShopRepository.findProduct(r, id))
        val p = "gid://shopify/Product/1002"
        val favs = { ShopRepository.getFavoriteProducts(r).map { it.id } }
        val a = Robolectric.buildActivity(Theme7ProductDetailActivity::class.java, Intent().putExtra("productId", p)).setup().get()
        idle()
        // Favouriting on the product page writes the flag and lists the product among the
        // favourites.
        a.favoriteView!!.performClick()
        assertTrue(ShopRepository.findProduct(r, p).isFavorite && p in favs())
        // Saving the product again with only a title is expected to keep it a favourite.
        ShopRepository.saveProducts(listOf(Product().apply { this.id = p; title = "Oxford Shirt" }))
        assertTrue(p in favs())
        a.favoriteView!!.performClick()
        assertFalse(ShopRepository.findProduct(r, p).isFavorite || p in favs())
    }

    @Test
    fun basketReloadsAfterProductPageAndDataChange() {
        val v = "gid://shopify/ProductVariant/2011"
        // The basket is seeded twice: once as a BasketItem in Realm and once in the basketItems
        // preference, which maps the variant to quantity 1.
        val item = BasketItem().apply { id = v; productId = "gid://shopify/Product/1006"; quantity = 1 }
        ShopRepository.saveBasketItem(item)
        BelritoApplication.instance.preferences.edit().putString("basketItems", "{'$v':1}").commit()
        val b = Robolectric.buildActivity(CommonBasketActivity::class.java).setup().get()
        val row = { (b.itemsLayout.getChildAt(0) as TextView).text.toString() }
        // The row click starts the product page for a result. That same intent builds the page,
        // and its add-to-cart result, fed back to the basket, is expected to raise the row to x2.
        b.itemsLayout.getChildAt(0).performClick()
        val i = shadowOf(b).nextStartedActivityForResult.intent
        val p = Robolectric.buildActivity(Theme7ProductDetailActivity::class.java, i).setup().get()
        idle()
        p.addToCartButton!!.performClick()
        shadowOf(b).receiveResult(i, shadowOf(p).resultCode, null)
        assertTrue("x2" in row())
        ShopRepository.saveBasketItem(item.apply { quantity = 5 })
        // After quantity 5 is saved, running MainThreadTask is expected to reload the row.
        MainThreadTask(8).run()
        assertTrue("x5" in row())
        ShopRepository.write(r) { r.delete(BasketItem::class.java) }
    }

    @Test
    fun menusTabsAndSettingsReadBack() {
        assertEquals("MORE_TAB", ShopRepository.findMenu(r, "tab-more").type)
        assertEquals("tab-group", ShopRepository.findMenu(r, "tab-trousers").parentMenuId)
        val a = Robolectric.buildActivity(Theme7MainTabbarActivity::class.java).setup().get()
        idle()
        val label = a.findViewById<TextView>(R.id.currencyTv)
        TabbarDialogTask(a, AlertDialog.Builder(a).create(), 1).run()
        assertEquals(Color.parseColor("#222222"), label.currentTextColor)
        assertTrue(label.text.contains("USD"))
        // The current settings, theme and store are kept so finally can restore them and delete
        // the customer, leaving later tests the original data.
        val old = listOf(ShopRepository.getAppSettings(r), ShopRepository.getThemeConfig(r), ShopRepository.getStore(r))
        try {
            ShopRepository.save(r, listOf(AppSettings(), ThemeConfig().apply { themeColor = "#00FF00" },
                StoreInfo().apply { domain = "hats.example" }, Customer().apply { email = "x@hats.example" }))
            TabbarDialogTask(a, AlertDialog.Builder(a).create(), 1).run()
            assertEquals(View.GONE, label.visibility)
            assertEquals(Color.GREEN, DrawableUtils.getThemeColor())
            assertEquals("https://hats.example/a", DrawableUtils.resolvePath("a"))
            assertEquals("x@hats.example", ShopRepository.getCustomer(r).email)
        } finally {
            ShopRepository.save(r, old)
            ShopRepository.write(r) { r.delete(Customer::class.java) }
        }
    }

    @Test
    fun sideMenuDrawsWithTheStoreColours() {
        val a = Robolectric.buildActivity(Theme7MainActivity::class.java).setup().get()
        idle()
        a.selectItem(1)
        val m = a.menuAdapter
        // Builds every row of the menu adapter; row 1's collapse layout holds the child row that
        // is checked last.
        val rows = (0 until m.count).map { m.getView(it, null, a.listView) as ViewGroup }
        val child = rows[1].findViewById<ViewGroup>(R.id.collapseMenuLy).getChildAt(0)
        val tv = rows.map { it.findViewById<TextView>(R.id.menu_item_tv) } + child.findViewById<TextView>(R.id.child_menu_item_tv)
        // Masking with 0xFFFFFF drops the alpha, so 0xFF1A73E8 formats as #1A73E8; five colours
        // means four rows plus the child.
        assertEquals(listOf("#1A73E8") + List(4) { "#444444" }, tv.map { "#%06X".format(0xFFFFFF and it.currentTextColor) })
    }

    @Test
    fun cartWidgetProxy() {
        val src = CartWidgetConfig().apply { showOnlyEmptyState = true }
        val a = r.copyToRealmOrUpdate(src) as com_belrito_base_model_CartWidgetConfigRealmProxy
        assertTrue(a.showOnlyEmptyState)
        a.showOnlyEmptyState = false
        assertFalse(a.showOnlyEmptyState || !src.showOnlyEmptyState)
        val info = r.schema.getColumnInfo(CartWidgetConfig::class.java) as CartWidgetConfigColumnInfo
        val seen = HashMap<RealmModel, RealmObjectProxy>()
        // copyOrUpdate with the same cache map returns the cached copy b again, and the managed
        // object a comes back as itself.
        val b = com_belrito_base_model_CartWidgetConfigRealmProxy.copyOrUpdate(r, info, src, seen, emptySet<Any>())
        assertSame(b, com_belrito_base_model_CartWidgetConfigRealmProxy.copyOrUpdate(r, info, src, seen, emptySet<Any>()))
        assertSame(a, com_belrito_base_model_CartWidgetConfigRealmProxy.copyOrUpdate(r, info, a, HashMap(), emptySet<Any>()))
        assertTrue(b.showOnlyEmptyState && a != b && a != src && a == a)
        assertEquals(a.hashCode() + 1, b.hashCode())
        assertEquals("CartWidgetConfig = proxy[{showOnlyEmptyState:false}]", a.toString())
        val depth = HashMap<RealmModel, RealmObjectProxy.CacheData<RealmModel>>()
        // Detached copies are cached with the depth they were made at. After the depth-3 copy, a
        // call at depth 5 returns u unchanged, while depth 1 copies the fields into the same u and
        // records minDepth 1. That is why u turns true only then.
        val u = com_belrito_base_model_CartWidgetConfigRealmProxy.createDetachedCopy(a, 3, depth)
        assertFalse(u is RealmObjectProxy || u.showOnlyEmptyState)
        a.showOnlyEmptyState = true
        assertSame(u, com_belrito_base_model_CartWidgetConfigRealmProxy.createDetachedCopy(a, 5, depth))
        assertFalse(u.showOnlyEmptyState)
        assertSame(u, com_belrito_base_model_CartWidgetConfigRealmProxy.createDetachedCopy(a, 1, depth))
        assertTrue(u.showOnlyEmptyState && depth[a]!!.minDepth == 1)
        // Closes the shared instance until every reference the getter took is released; after
        // that, a reads as Invalid object.
        r.apply { while (!isClosed) close() }
        assertEquals("Invalid object", a.toString())
    }
}
