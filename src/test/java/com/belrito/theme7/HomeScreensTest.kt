/*
 * Tests the theme7 main screens, the tab-bar activity and the side-drawer activity, from start to
 * finish under Robolectric. Menus are first saved to the default Realm. The activity is then
 * built, and the main looper is idled so that queued fragment changes and bus events finish before
 * any assertion. TabbarTest covers which fragment each tab type shows, which tabs open other
 * screens, the title and back-stack behaviour, bus events and result code 900. DrawerTest covers
 * row colours, icon tinting, child expansion, the drawer toolbar and the drawer tasks.
 */
package com.belrito.theme7

import android.app.Activity
import android.app.Activity.RESULT_OK
import android.content.Intent
import android.graphics.Color
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.*
import analytics.AnalyticsManager
import app.theme7.listener.Theme7MainActivityTask as Task
import cart.OpenCartEvent
import com.belrito.BelritoApplication
import com.belrito.R
import com.belrito.base.activity.BaseTabbarActivity
import com.belrito.base.activity.CommonLoginActivity
import com.belrito.base.fragment.*
import com.belrito.base.model.*
import com.belrito.base.view.RatingDialog
import com.belrito.theme7.activity.Theme7MainActivity as Drawer
import com.belrito.theme7.activity.Theme7MainTabbarActivity as Tabs
import com.belrito.theme7.fragment.Theme7CategoryFragment
import event.DataChangedEvent
import events.*
import io.realm.Realm
import org.greenrobot.eventbus.*
import org.junit.Assert.*
import org.junit.*
import org.junit.runner.*
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog.getLatestDialog
import repository.ShopRepository as SR
import java.time.Duration

/**
 * DataChanges counts DataChangedEvent deliveries; it must be registered on the bus and
 * unregistered once the test is done.
 */
class DataChanges { var n = 0; @Subscribe fun on(e: DataChangedEvent) { n++ } }

private val bus get() = EventBus.getDefault()
private val app get() = BelritoApplication.instance
private val realm get() = Realm.getDefaultInstance()
/**
 * idle moves the paused main looper forward by ms milliseconds and runs whatever has become due;
 * with 0 it runs only tasks that are already due.
 */
private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
private fun started(a: Activity) = shadowOf(a).nextStartedActivity
/**
 * started and startedName each remove the next started intent, so one launch can be checked by
 * only one of them.
 */
private fun startedName(a: Activity) = started(a)?.component?.className?.substringAfterLast('.')
private fun t(i: String, ty: String, s: Int) = TabMenu().set(i, ty, s)
/**
 * set fills in id, type, title (the title equals the id), sequence and parent, then returns the
 * receiver, so it serves both TabMenu and MenuEntry.
 */
private fun <T : MenuItem> T.set(i: String, t: String, s: Int, p: String? = null) = apply { id = i; type = t; title = i; setSequence(s); parentMenuId = p }
/**
 * Which key carries "s2" decides the branch that result 900 takes in the tests below.
 */
private fun x(k: String) = Intent().putExtra(k, "s2")

@RunWith(RobolectricTestRunner::class)
class TabbarTest {
    val Tabs.frag get() = supportFragmentManager.findFragmentById(R.id.container)

    // open saves the given tabs, launches with an optional "from" extra and idles once so the
    // first fragment is attached.
    fun open(vararg tabs: TabMenu, from: String? = null): Tabs {
        SR.save(realm, tabs.toList())
        val i = Intent(app, Tabs::class.java).putExtra("from", from)
        return Robolectric.buildActivity(Tabs::class.java, i).setup().get().also { idle() }
    }

    fun Tabs.tap(id: String) { tabbar.findViewWithTag<View>(id).performClick(); idle() }

    // A null title means the logo is showing and the title view is gone; an empty sel means no tab
    // is selected, so the tag lookup is skipped.
    fun Tabs.bar(sel: String, title: String?) {
        assertEquals(sel, tabbar.selectedMenuId)
        if (sel != "") assertTrue(tabbar.findViewWithTag<View>(sel).isSelected)
        assertEquals(title == null, logoView.visibility == View.VISIBLE && titleView.visibility == View.GONE)
        if (title != null) assertEquals(title, "${titleView.text}")
    }

    @Test
    fun opensWithTabsRatingAndChat() {
        app.ratingEnabled = true
        SR.getCommonSettings(realm).isChatEnabled = true
        val a = open()
        // The bar gets one child for each menu that findMenus returns for TabMenu with a null
        // second argument.
        assertEquals(BaseTabbarActivity.findMenus(TabMenu::class.java, null).size, a.tabbar.childCount)
        assertTrue(a.frag is Theme7CategoryFragment); a.bar("tab-home", null)
        assertEquals(View.VISIBLE, a.chatButton.visibility)
        val d = getLatestDialog() as RatingDialog
        // The rating dialog shows right away with threshold 3 and cannot be cancelled.
        assertTrue(d.isShowing && d.threshold == 3 && !shadowOf(d).isCancelable)
        SR.getCommonSettings(realm).isChatEnabled = false
        assertEquals(View.GONE, open().chatButton.visibility)
    }

    @Test
    fun eachTabType() {
        val a = open(t("g", "GROUP", 10), t("loy", "LOYALTY", 11), t("ord", "MY_ORDER", 12),
            t("fav", "FAVORITES", 13), t("rv", "RECENTLY_VIEWED", 14), t("msg", "SHOPNEY_MESSAGE", 15))
        // "tab-more" shows the more-menu fragment and sets keepTitle, which leaves the logo in
        // place; a group tab shows a group fragment under its own id and title.
        a.tap("tab-more"); assertTrue(a.frag is CommonMoreMenuFragment && a.keepTitle); a.bar("tab-more", null)
        a.tap("g"); assertEquals("g", (a.frag as CommonGroupMenuFragment).groupId); a.bar("g", "g")
        a.tap("tab-shirts"); assertTrue(a.frag is Theme7CategoryFragment); a.bar("tab-shirts", "Shirts")
        // A LOYALTY tab shows a URL fragment and turns keepTitle off, while the logo still shows.
        a.tap("loy"); assertTrue(a.frag is CommonUrlFragment && !a.keepTitle); a.bar("loy", null)
        for (id in listOf("fav", "rv")) { a.tap(id); assertTrue(a.frag is Theme7CategoryFragment); a.bar(id, id) }
        // A SelectMenuEvent for "tab-about" leaves no tab selected.
        bus.post(SelectMenuEvent("tab-about")); idle(); a.bar("", null)
        // While logged out, the account, order and message tabs open the login screen instead of a
        // fragment, and basket and search open their own activities; none of these taps selects a
        // tab.
        for ((id, screen) in listOf("tab-account" to "CommonLoginActivity", "ord" to "CommonLoginActivity",
                "tab-basket" to "CommonBasketActivity", "tab-search" to "SearchListActivity", "msg" to "CommonLoginActivity")) {
            a.tap(id); assertEquals(screen, startedName(a)); a.bar("", null)
        }
        // Logging in through a separate login activity is enough to add an "action-logout" entry
        // to this bar.
        Robolectric.buildActivity(CommonLoginActivity::class.java).setup().get().loginWithEmail("ana@belrito.example", "secret123"); idle()
        assertNotNull(a.tabbar.findViewWithTag<View>("action-logout"))
        a.tap("tab-account"); a.bar("tab-account", "Account")
        // The account fragment's text is the logged-in user's name and email, on two lines.
        assertEquals("Ana Silva\nana@belrito.example", "${(a.frag!!.view as TextView).text}")
        a.tap("msg"); assertEquals("MessageScreenActivity", startedName(a))
        a.tap("ord"); assertTrue(a.frag is CommonOrderFragment); a.bar("ord", "ord")
        a.tap("action-logout")
        // Tapping logout clears the login and removes its own entry from the bar.
        assertFalse(app.loggedIn); assertNull(a.tabbar.findViewWithTag<View>("action-logout"))
    }

    @Test
    fun fromReviewStacksOrders() {
        // Launched from "review", an order fragment tagged "orderMenu" is stacked on top of home;
        // home stays selected while the back button and the order title show.
        val a = open(t("ord", "MY_ORDER", 12), from = "review")
        assertTrue(a.supportFragmentManager.findFragmentByTag("orderMenu") is CommonOrderFragment)
        assertEquals(View.VISIBLE, a.backButton.visibility); a.bar("tab-home", "ord")
    }

    @Test
    fun backTitlesAndToolbar() {
        val a = open()
        a.openMenu(SR.findMenu(realm, "tab-shirts"), true, null)
        bus.post(BackTitleEvent("Shirts", false)); idle()
        a.openMenu(SR.findMenu(realm, "tab-trousers"), true, null)
        bus.post(TitleEvent("Trousers")); idle()
        // Back pops the Trousers entry and brings back the Shirts title from BackTitleEvent.
        a.onBackPressed(); idle()
        assertEquals(View.VISIBLE, a.backButton.visibility); a.bar("tab-home", "Shirts")
        a.backButton.performClick(); idle()
        // The back button then returns to the home root, and titleHistory is left empty.
        assertEquals(View.GONE, a.backButton.visibility); a.bar("tab-home", null)
        assertEquals(listOf<String>(), a.titleHistory)
        a.cartButton.performClick(); assertEquals("CommonBasketActivity", startedName(a))
        a.chatButton.performClick(); assertEquals("chat", started(a).getStringExtra("type"))
        // Pressing back at the root finishes the activity.
        a.onBackPressed(); assertTrue(a.isFinishing)
    }

    @Test
    fun eventsAndResume() {
        val c = Robolectric.buildActivity(Tabs::class.java).setup()
        val a = c.get(); idle()
        // A SelectMenuEvent with an unknown id is ignored, and home stays selected.
        bus.post(SelectMenuEvent("nope")); idle(); a.bar("tab-home", null)
        bus.post(SelectMenuEvent("tab-shirts")); idle(); a.bar("tab-shirts", "Shirts")
        bus.post(SelectDefaultMenuEvent()); idle(); a.bar("tab-home", null)
        SR.save(realm, t("n1", "URL", 20))
        // MenuChangedEvent rebuilds the bar from Realm, which picks up the newly saved n1.
        bus.post(MenuChangedEvent()); idle()
        assertNotNull(a.tabbar.findViewWithTag<View>("n1"))
        bus.post(OpenCartEvent()); assertEquals("CommonBasketActivity", startedName(a))
        SR.save(realm, t("n2", "URL", 21))
        app.recreateMenu = true
        // With recreateMenu set, a pause and resume rebuilds the bar and clears the flag, so later
        // resumes do not rebuild it.
        c.pause().resume(); idle()
        assertNotNull(a.tabbar.findViewWithTag<View>("n2")); assertFalse(app.recreateMenu)
    }

    @Test
    fun result900() {
        val got = DataChanges().also { bus.register(it) }
        var a = open()
        val label = a.findViewById<TextView>(R.id.currencyTv); val color = label.currentTextColor
        a.onActivityResult(900, RESULT_OK, x("currencyCode"))
        val d = getLatestDialog()
        // A currencyCode result shows a dialog that closes after 500 ms and posts one
        // DataChangedEvent.
        assertTrue(d.isShowing); idle(500); assertFalse(d.isShowing); assertEquals(1, got.n)
        // The currency label then contains a " | " separator and keeps its text colour.
        assertTrue(label.text.contains(" | ")); assertEquals(color, label.currentTextColor)
        SR.save(realm, Integration().apply { id = "shopneymc"; isActive = true })
        // With that extra integration active, its own currency key leaves no dialog showing and
        // still posts a second event.
        a.onActivityResult(900, RESULT_OK, x("shopneyMCSelectedCurrencyCode")); idle()
        assertFalse(getLatestDialog().isShowing); assertEquals(2, got.n)
        a.onActivityResult(900, RESULT_OK, x("languageCode"))
        // A languageCode result finishes the activity and starts a new task with
        // FLAG_ACTIVITY_CLEAR_TASK.
        assertTrue(a.isFinishing && started(a).flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        a = open(); app.setLoggedIn("tok")
        a.onActivityResult(900, RESULT_OK, x("multiStoreSelectedStore"))
        // A multiStoreSelectedStore result logs the user out, deletes the saved menus and
        // finishes.
        assertTrue(a.isFinishing && !app.loggedIn && SR.findMenu(realm, "tab-home") == null)
        bus.unregister(got)
    }
}

@RunWith(RobolectricTestRunner::class)
class DrawerTest {
    /**
     * N and S are the normal and selected colours, and e writes them into every entry.
     */
    val N = Color.parseColor("#111111")
    val S = Color.parseColor("#222222")

    fun e(i: String, t: String, s: Int, p: String? = null, ic: String? = null, tint: Boolean = false) =
        MenuEntry().set(i, t, s, p).apply { icon = ic; isIconTinted = tint; color = "#111111"; selectedColor = "#222222" }

    /**
     * open replaces all MenuEntry rows with home, a group with two children and all, then turns on
     * the side menu. The tab activity must then finish at once, and its started intent is used to
     * launch the drawer activity.
     */
    fun open(): Drawer {
        SR.write(realm) { realm.delete(MenuEntry::class.java) }
        SR.save(realm, listOf(e("home", "SHOWCASE", 0, ic = "h", tint = true),
            e("grp", "GROUP", 1).apply { setChildren(listOf(e("c1", "CATEGORY", 0, "grp"), e("msg", "SHOPNEY_MESSAGE", 1, "grp"))) },
            e("all", "ALL_PRODUCT", 2, ic = "a")))
        SR.getAppSettings(realm).isSideMenuEnabled = true
        val l = Robolectric.buildActivity(Tabs::class.java).create().get()
        assertTrue(l.isFinishing)
        return Robolectric.buildActivity(Drawer::class.java, started(l)).setup().get().also { idle() }
    }

    fun Drawer.click(id: Int) = findViewById<View>(id).performClick()
    /**
     * computeScroll after the 500 ms wait moves the drawer's drag settle forward, so isDrawerOpen
     * reads the final state.
     */
    fun Drawer.settle() { idle(500); drawerLayout.computeScroll(); idle() }
    /**
     * row asks the adapter for a new view on each call, so assertions reflect the adapter's
     * current state and not the attached list rows.
     */
    fun Drawer.row(i: Int) = menuAdapter.getView(i, null, listView)
    fun Drawer.kids() = row(1).findViewById<ViewGroup>(R.id.collapseMenuLy)
    fun Drawer.child(i: Int) = kids().getChildAt(i)
    fun View.color(id: Int = R.id.menu_item_tv) = findViewById<TextView>(id).currentTextColor
    fun View.icon() = findViewById<ImageView>(R.id.menuIconIv)
    fun Drawer.shows(title: String) {
        assertEquals(title, titleView.text.toString())
        assertTrue(supportFragmentManager.findFragmentById(R.id.container) is Theme7CategoryFragment)
    }

    @Test
    fun opensWithRowsAndTaps() {
        val a = open()
        val ad = a.menuAdapter
        // Four rows: the three saved entries plus a fourth row that shows the currency text.
        assertSame(ad, a.listView.adapter); assertEquals(4, ad.count)
        assertEquals("home", ad.selectedId); a.shows("home")
        // The selected, tinted home row uses S and has an icon colour filter; the untinted all row
        // uses N and has no filter.
        assertEquals(S, a.row(0).color()); assertNotNull(a.row(0).icon().colorFilter)
        assertEquals(N, a.row(2).color()); assertNull(a.row(2).icon().colorFilter)
        assertEquals(View.GONE, a.kids().visibility); assertEquals(2, a.kids().childCount)
        // With shopneyEnabled off, the group's second child is no longer built, so it is null.
        ad.shopneyEnabled = false; assertNull(a.child(1))
        assertEquals(a.currencyText(), a.row(3).findViewById<TextView>(R.id.menu_item_tv).text.toString())
        assertEquals(N, a.row(3).color())
        // Clicking the group row expands its children and does not navigate.
        a.listView.performItemClick(null, 1, 1)
        assertEquals(View.VISIBLE, a.kids().visibility)
        assertEquals(N, a.child(0).color(R.id.child_menu_item_tv))
        a.child(0).performClick(); idle()
        // Picking a child selects its parent, stores "parent:child" as childSelectedId and shows
        // the child.
        assertEquals("grp", ad.selectedId); assertEquals("grp:c1", ad.childSelectedId); a.shows("c1")
        assertEquals(S, a.child(0).color(R.id.child_menu_item_tv))
        a.listView.performItemClick(null, 2, 2); idle()
        // Picking a top-level row sets childSelectedId back to "".
        assertEquals(S, a.row(2).color()); assertEquals("", ad.childSelectedId); a.shows("all")
        ad.shopneyEnabled = true; a.child(1).performClick(); idle()
        // The message child opens the login screen and changes neither the selection nor the shown
        // page.
        assertEquals("CommonLoginActivity", startedName(a)); assertEquals("", ad.childSelectedId); a.shows("all")
        a.listView.performItemClick(null, 3, 3)
        assertEquals("CommonChooseLanguageAndCurrencyActivity", startedName(a))
    }

    @Test
    fun toolbarClicks() {
        val a = open()
        a.click(R.id.menu_button); a.settle()
        assertTrue(a.drawerLayout.isDrawerOpen(Gravity.START))
        // Opening the drawer sets the analytics screen name to "MENU".
        assertEquals("MENU", AnalyticsManager.getInstance().screenName)
        a.click(R.id.backBtn); a.settle()
        assertFalse(a.drawerLayout.isDrawerOpen(Gravity.START))
        a.click(R.id.cart_button); assertEquals("CommonBasketActivity", startedName(a))
        a.click(R.id.chat_button); assertEquals("chat", started(a).getStringExtra("type"))
    }

    @Test
    fun tasksRefreshAndCurrencyReload() {
        val a = open()
        val got = DataChanges().also { bus.register(it) }
        SR.save(realm, e("n1", "URL", 3))
        // Task code 1 reloads the rows from Realm, which raises the count from 4 to 5.
        Task(a, 1).run(); assertEquals(5, a.menuAdapter.count)
        SR.save(realm, e("n2", "URL", 4))
        a.listView.performItemClick(null, 1, 1); a.child(0).performClick(); idle()
        a.onActivityResult(900, RESULT_OK, x("currencyCode"))
        val d = getLatestDialog()
        idle(499); assertTrue(d.isShowing && got.n == 0)
        // The reload after a currency result waits exactly 500 ms: at 499 ms the dialog is up and
        // no event has posted, and at 500 ms the list picks up n2.
        idle(1); assertFalse(d.isShowing); assertEquals(1, got.n); assertEquals(6, a.menuAdapter.count)
        // The child that was selected before the reload is still shown.
        a.shows("c1")
        bus.unregister(got)
        Task(a, 2).run(); idle()
        // Task code 2 leads to the activity being destroyed once the looper has idled.
        assertTrue(a.isDestroyed)
    }
}
