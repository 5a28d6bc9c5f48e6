/*
 * Shows a single-column product list whose contents depend on the "from" argument. Collection and
 * all-product listings load pages through ProductService, and search results come from the hosting
 * SearchListActivity. Recently viewed products come from the application, and favorites are reread
 * from the default Realm on every resume. onCreateView builds the header (sort, search, filter,
 * quick sort or a countdown timer), sets up the empty-state view for the source, calls
 * setupSortList and loadItems, then sends view analytics. The fragment listens on EventBus only
 * between onStart and onStop, and the sort panel, search suggestion, product opening and reload
 * events arrive there; resetAdapter clears paging state before a fresh load.
 */
package com.belrito.theme7.fragment

import analytics.AnalyticsManager
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.R.drawable as BaseDrawables
import base.R.id as BaseIds
import base.R.layout as BaseLayouts
import base.R.string as BaseStrings
import categorylisteners.CategoryClickListener
import categorylisteners.CategoryScrollListener
import categorylisteners.CategorySortListener
import categorylisteners.SortPanelAnimationListener
import com.appsflyer.AppsFlyerLib
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.belrito.BelritoApplication
import com.belrito.base.activity.ActivityClickListener
import com.belrito.base.activity.SearchListActivity
import com.belrito.base.adapter.CommonSortListAdapter
import com.belrito.base.fragment.BaseListFragment
import com.belrito.base.model.FontWeight
import com.belrito.base.model.Integration
import com.belrito.base.model.Product
import com.belrito.base.model.ShopCollection
import com.belrito.base.model.SortOption
import com.belrito.base.model.klaviyo.KlaviyoEventData
import com.belrito.base.model.klaviyo.KlaviyoHelper
import com.belrito.base.service.ProductService
import com.belrito.base.service.ServiceResultCallback
import com.belrito.base.util.DrawableUtils
import com.belrito.base.util.FragmentFunction
import com.belrito.base.util.ScreenName
import com.belrito.base.view.GridSpacingItemDecoration
import com.belrito.base.view.BelritoTextView
import com.belrito.base.view.ShopneyCountdownTimer
import com.belrito.base.view.ShopneyProgressBar
import com.belrito.base.view.ShopneyQuickSortView
import com.belrito.theme7.adapter.Theme7ItemListAdapter
import countdown.CountdownFinishListener
import event.DataChangedEvent
import org.greenrobot.eventbus.EventBus
import filters.SortOptionParser
import helpers.AppHelper
import imageloading.ImageLoader
import io.realm.Realm
import io.relevantbox.android.RB
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale
import listevents.ListRefreshEvent
import listevents.SortPanelEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import productevents.ProductOpenEvent
import quicksort.CategoryQuickSortListener
import repository.ShopRepository
import searchevents.SearchSuggestionEvent
import skeleton.SkeletonBuilder
import skeleton.SkeletonScreen
import theme7.R.id as Theme7Ids
import theme7.R.layout as Theme7Layouts

/**
 * Fields such as recyclerView, itemAdapter, sortKey, sortAdapter, filterTextView, categoryId,
 * menuId, paginationCursor, currentPage and filter are not declared here and come from
 * BaseListFragment. This class assigns and reads them as state shared between view setup, loading
 * and the event handlers.
 */
@FragmentFunction
public class Theme7CategoryFragment : BaseListFragment() {
    /**
     * Container of the empty-state layout; onResume replaces its layout params to push the empty
     * message down on filtered search pages.
     */
    @JvmField
    var noProductParent: View? = null
    @JvmField
    var progressBar: ShopneyProgressBar? = null
    @JvmField
    var skeletonScreen: SkeletonScreen? = null
    /**
     * Backing list for the item adapter; loadItems and onResume assign a fresh list on each call
     * instead of clearing the old one.
     */
    @JvmField
    var items: ArrayList<Any>? = null

    @JvmField
    var noProductLayout: LinearLayout? = null
    @JvmField
    var noProductMessage: BelritoTextView? = null
    @JvmField
    var noProductImage: ImageView? = null
    @JvmField
    var noProductTitle: BelritoTextView? = null
    @JvmField
    var noProductButton: BelritoTextView? = null
    /**
     * Slide-up panel holding the sort options RecyclerView; its visibility decides whether a
     * SortPanelEvent opens or closes the panel.
     */
    @JvmField
    var sortByListLayout: LinearLayout? = null
    @JvmField
    var rootLayout: LinearLayout? = null
    /**
     * Overlay behind the sort panel that fades in and out together with it.
     */
    @JvmField
    var searchAndSortView: View? = null
    @JvmField
    var sortTextView: BelritoTextView? = null
    /**
     * Strip with three preset sort options; it is created for header-bearing sources but only
     * added to the layout when there is no countdown and quick sort is enabled.
     */
    @JvmField
    var quickSortView: ShopneyQuickSortView? = null
    @JvmField
    var quickSortListener: CategoryQuickSortListener? = null
    @JvmField
    var rootView: View? = null
    /**
     * Title from the arguments; fills the empty-state message and serves as the collection name
     * for analytics when the collection is not stored locally.
     */
    @JvmField
    var menuName: String? = null
    /**
     * While false, setupSortList reloads sortKey from the "sortKey" argument on every call; once
     * true, the current choice is kept across calls.
     */
    @JvmField
    var sortKeyRestored = false
    @JvmField
    var pageIndex = 0
    @JvmField
    var pageSize = 0
    /**
     * Value of the "from" argument, such as "CATEGORY", "ALL_PRODUCT", "SHOWCASE",
     * "ALL_COLLECTION", "SEARCH", "FAVORITES" or "RECENTLY_VIEWED"; branches throughout the class
     * switch on it, and when it is null loadItems loads nothing.
     */
    @JvmField
    var fromSource: String? = null
    /**
     * Length in milliseconds of each of the four sort panel animations, both showing and hiding.
     */
    @JvmField
    val animationDuration = 750
    @JvmField
    var gridLayoutManager: GridLayoutManager? = null

    companion object {
        /**
         * Shared by every instance of this fragment; onResume passes it to refreshItem on
         * non-favorites adapters so a product changed on another screen is redrawn. It is not
         * cleared here, so each later resume refreshes the same product again.
         */
        @JvmField
        var changedProductId: String? = null
    }

    /**
     * Builds the screen in a fixed order: header controls, list setup, sort list, empty state,
     * first load, then analytics. The early return inside the collection tracking block comes
     * after loadItems, so it only skips the remaining tracking calls.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(Theme7Layouts.fragment_category_theme7, container, false)
        // The fragment needs an arguments bundle; without one this line throws.
        fromSource = arguments!!.getString("from")
        // Track the recently viewed list being opened.
        if (!TextUtils.isEmpty(fromSource) && "RECENTLY_VIEWED" == fromSource) {
            // Track "Recently-Viewed Viewed" event for Klaviyo
            if (Integration.isKlaviyoEnabled()) {
                val referrer = "https://a.klaviyo.com/client/events/?company_id="
                // Sent only when the recently viewed list opens and the integration is enabled,
                // with properties built from an empty event data object.
                KlaviyoHelper.sendEvent("Recently-Viewed Viewed", referrer,
                        KlaviyoHelper.buildProperties(KlaviyoEventData()))
            }
        }

        recyclerView = rootView!!.findViewById<View>(Theme7Ids.recyclerView) as RecyclerView
        // Header controls are built for a null source and for every source except SEARCH,
        // FAVORITES and RECENTLY_VIEWED, because && binds tighter than ||. setupSortList returns
        // early for exactly those three sources, so sortTextView is assigned whenever
        // setupSortList reaches its last line.
        if (fromSource == null || fromSource != "SEARCH"
                && fromSource != "FAVORITES" && fromSource != "RECENTLY_VIEWED") {
            recyclerView!!.requestLayout()
            rootLayout = rootView!!.findViewById(BaseIds.rootLy)
            sortTextView = rootView!!.findViewById(BaseIds.sortTv)
            val searchTextView: BelritoTextView = rootView!!.findViewById(BaseIds.searchTv)
            sortTextView!!
                    .setFontType(DrawableUtils
                            .getFont(FontWeight.MEDIUM
                                    .toString(), null), activityContext())
            searchTextView
                    .setFontType(DrawableUtils
                            .getFont(FontWeight.MEDIUM
                                    .toString(), null), activityContext())

            searchTextView.setOnClickListener(CategoryClickListener(this, 2))
            // The header row starts hidden; the countdown or quick sort view is added into it
            // below.
            rootLayout!!.visibility = View.GONE
            filterTextView = rootView!!.findViewById(BaseIds.filterTv)
            filterTextView!!.setFontType(DrawableUtils
                    .getFont(FontWeight.MEDIUM.toString(),
                            null),
                    activityContext())
            styleFilter(filterTextView)

            // show quickSort Ui
            var quickSortList: ArrayList<SortOption>
            // ALL_PRODUCT builds its options with the first flag set to true; every other source
            // here passes false for both flags.
            if (fromSource == "ALL_PRODUCT") {
                quickSortList = buildSortList(true, false)
            } else {
                quickSortList = buildSortList(false, false)
            }
            quickSortView = ShopneyQuickSortView(activityContext())
            quickSortView!!.setSortList(quickSortList)
            // The three quick sort slots show options 0, 3 and 1 of the list in that order, so the
            // list must hold at least four options or the index 3 lookup throws.
            quickSortView!!.optionOneText.text = quickSortList[0].label
            quickSortView!!.optionTwoText.text = quickSortList[3].label
            quickSortView!!.optionThreeText.text = quickSortList[1].label
            // The first slot starts selected and gets the highlighted background, matching
            // setupSortList, which defaults sortKey to option 0 when no key was passed.
            val selectedOption = quickSortView!!.firstOption
            quickSortView!!.selectedOption = selectedOption
            selectedOption.background = ContextCompat.getDrawable(quickSortView!!.context,
                    BaseDrawables.rounded_quick_sort_bg2_orange)
            // A countdown for this category takes the header slot in place of the quick sort
            // strip; quickSortView is still created but never added to the layout in that case.
            if (DrawableUtils.hasCountdown(categoryId)) {
                // show countdown timer
                val countdownParent = rootLayout
                val countdownChild: View = (activityContext()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                        .inflate(BaseLayouts.countdown_category_layout,
                                null)
                val countdownTimer: ShopneyCountdownTimer = countdownChild.findViewById<View>(BaseIds.countdownTimer) as ShopneyCountdownTimer
                countdownTimer.setType(2)
                var countdownListener: CountdownFinishListener? = null
                // The timer is configured and started only when the countdown has an end date;
                // otherwise the inflated child is still added to the header but never started.
                if (DrawableUtils.findCountdown(categoryId,
                                BelritoApplication.instance.countdowns
                        )
                                .endDate != null) {

                    if (DrawableUtils.findCountdown(categoryId,
                                    BelritoApplication.instance.countdowns
                            )
                                    .hideWhenFinished != null) {
                        // Only when hideWhenFinished is true does the timer get a
                        // CountdownFinishListener and lose its divider; otherwise the listener
                        // passed below stays null.
                        if (DrawableUtils.findCountdown(categoryId,
                                        BelritoApplication.instance.countdowns
                                )
                                        .hideWhenFinished) {
                            // Hide the whole layout when the timer has finished
                            countdownTimer.setHideWhenFinished(DrawableUtils
                                    .findCountdown(categoryId,
                                            BelritoApplication.instance.countdowns
                                    )
                                    .hideWhenFinished)
                            countdownChild.findViewById<View>(BaseIds.countdownTimer_divider).visibility = View.GONE
                            countdownListener = CountdownFinishListener(countdownChild)
                        }
                    }
                    countdownTimer.setTextColor(DrawableUtils
                            .findCountdown(categoryId,
                                    BelritoApplication.instance.countdowns
                            )
                            .textColor)
                    countdownTimer.setCountdownTimerListener(countdownListener)
                    countdownTimer.startTimer(DrawableUtils
                            .findCountdown(categoryId,
                                    BelritoApplication.instance.countdowns
                            )
                            .endDate)
                }

                // set layout width
                val displayWidth: Int = DrawableUtils.getScreenWidth(activityContext())
                // The timer takes two thirds of the screen width in integer math; for example a
                // 1080 px screen gives 1080 * 2 / 3 = 720 px.
                val countdownWidth = displayWidth * 2 / 3
                val params = countdownTimer.layoutParams
                params.width = countdownWidth
                countdownTimer.layoutParams = params

                countdownParent!!.addView(countdownChild)
            } else if (!hasNoResults()
                    && ShopRepository.getAppSettings(Realm.getDefaultInstance())
                            .isQuickSortEnabled()
            ) {
                rootLayout!!.addView(quickSortView)
                quickSortListener = CategoryQuickSortListener(this)
                quickSortView!!.setQuickSortListener(quickSortListener)
            }
        }

        menuName = arguments!!.getString("menuName")
        progressBar = rootView!!.findViewById<View>(Theme7Ids.progressBar) as ShopneyProgressBar
        sortByListLayout = rootView!!.findViewById<View>(BaseIds.sortByListLy) as LinearLayout
        searchAndSortView = rootView!!.findViewById(Theme7Ids.search_and_sort_alpha_view)
        // Items and adapter start empty; loadItems or the resume handlers fill them.
        items = ArrayList()
        val dividerWidth: Int = DrawableUtils
                .dpToPx(0,
                        activityContext())
        // One span with zero-pixel spacing gives a single-column list with no gaps between rows.
        val gridSpan = 1
        gridLayoutManager = GridLayoutManager(activityContext(), gridSpan)
        recyclerView!!.layoutManager = gridLayoutManager
        recyclerView!!.addItemDecoration(GridSpacingItemDecoration(gridSpan, dividerWidth, true))
        itemAdapter = Theme7ItemListAdapter(activityContext(), items, fromSource)
        recyclerView!!.adapter = itemAdapter
        recyclerView!!.addOnScrollListener(CategoryScrollListener(this))

        // setup sort list
        setupSortList()

        // setup no product view
        noProductLayout = rootView!!.findViewById<View>(Theme7Ids.noProductLayout) as LinearLayout
        noProductParent = rootView!!.findViewById<View>(Theme7Ids.no_product_parent_ly)
        noProductImage = rootView!!.findViewById<View>(Theme7Ids.noProductIv) as ImageView
        noProductTitle = rootView!!.findViewById<View>(Theme7Ids.noProductTv) as BelritoTextView
        noProductMessage = rootView!!.findViewById<View>(BaseIds.noProductInfoTv) as BelritoTextView
        noProductButton = rootView!!.findViewById<View>(BaseIds.noProductBtn) as BelritoTextView
        AppHelper.applyFont(FontWeight.MEDIUM, null, noProductTitle, activityContext())
        AppHelper.applyFont(FontWeight.DEFAULT, null, noProductMessage, activityContext())
        noProductButton!!.setFontType(DrawableUtils
                .getFont(FontWeight.MEDIUM
                        .toString(), null), activityContext())
        noProductButton!!.setSpacing(0.125f)
        DrawableUtils.setButtonBackground(DrawableUtils
                .getButtonColor(), noProductButton)
        noProductButton!!.setTextColor(DrawableUtils.getButtonTextColor())
        noProductButton!!.setOnClickListener(CategoryClickListener(this, 1))
        // The generic empty image is loaded first, then replaced for the favorites, recently
        // viewed and search sources.
        ImageLoader.instance
                .with(activityContext())
                .load(BaseDrawables.no_product_place_holder)
                .into(noProductImage)
        // Favorites and recently viewed keep a start-browsing button; search, all-products and
        // collection sources hide the button.
        if (fromSource == "FAVORITES") {
            ImageLoader.instance
                    .with(activityContext())
                    .load(BaseDrawables.no_favourite_place_holder)
                    .into(noProductImage)
            noProductTitle!!.text = getString(BaseStrings.empty_page_title_favorites)
                    .uppercase(Locale.getDefault())
            noProductMessage!!.text = getString(BaseStrings.empty_page_message_favorites)
            noProductButton!!.text = getString(BaseStrings.empty_page_buton_title_start_browsing)
                    .uppercase(Locale.getDefault())
        } else if (fromSource == "RECENTLY_VIEWED") {
            noProductTitle!!
                    .text = getString(BaseStrings.empty_page_title_recently_viewed)
                    .uppercase(Locale.getDefault())
            noProductMessage!!.text = getString(BaseStrings.empty_page_message_recently_viewed)
            ImageLoader.instance
                    .with(activityContext())
                    .load(BaseDrawables.no_recently_place_holder)
                    .into(noProductImage)
            noProductButton!!.text = getString(BaseStrings.empty_page_buton_title_start_browsing)
                    .uppercase(Locale.getDefault())
        } else if (fromSource == "SEARCH") {
            noProductTitle!!.text = getString(BaseStrings.empty_page_title_search_no_result)
                    .uppercase(Locale.getDefault())
            noProductMessage!!.text = getString(BaseStrings.empty_page_message_search)
            noProductButton!!.visibility = View.GONE
            ImageLoader.instance
                    .with(activityContext())
                    .load(BaseDrawables.no_search_icon)
                    .into(noProductImage)
        } else if (fromSource == "ALL_PRODUCT") {
            noProductButton!!.visibility = View.GONE
        } else if (fromSource == "CATEGORY" || fromSource == "ALL_COLLECTION") {
            // For collection sources the empty message names the collection: the placeholder token
            // in the resource text is replaced with menuName in upper case, so "Shoes" becomes
            // "SHOES". Without menuName the stored collection title is used, and without either
            // one the resource text stays unchanged.
            if (menuName != null) {
                noProductMessage!!.text = getString(BaseStrings.empty_page_message_no_items_in)
                        .replace("\u00a3#\$", menuName!!.uppercase(
                                Locale.getDefault()
                        ))
            } else if (!TextUtils.isEmpty(categoryId)) {
                if (ShopRepository.getCollection(Realm.getDefaultInstance(),
                                categoryId) != null
                        && !TextUtils.isEmpty(ShopRepository.getCollection(Realm.getDefaultInstance(),
                                categoryId)
                                .getTitle())
                ) {
                    noProductMessage!!.text = getString(
                            BaseStrings.empty_page_message_no_items_in).replace(
                            "\u00a3#\$", ShopRepository.getCollection(Realm.getDefaultInstance(),
                            categoryId
                    ).getTitle().uppercase(Locale.getDefault()))
                }
            }
            noProductButton!!.visibility = View.GONE
        }
        // The first load runs only here, after the adapter, sort list and empty state exist,
        // because loadItems uses itemAdapter, sortKey and progressBar.
        loadItems()

        // register fragment name
        val analyticsManager = AnalyticsManager.getInstance()
        val source = fromSource
        if (source != null) {
            // SEARCH sets no screen name here, a null source sets none at all, and RECENTLY_VIEWED
            // also tracks the screen immediately; FAVORITES is tracked further down.
            when (source) {
                "SEARCH" -> {
                }
                "RECENTLY_VIEWED" -> {
                    val screenName = ScreenName.RECENTLY_LIST
                    analyticsManager.setScreenName(screenName.toString())
                    AnalyticsManager.trackScreen(screenName.toString(), null)
                }
                "FAVORITES" -> analyticsManager.setScreenName(ScreenName.FAVORITES_LIST.toString())
                else -> analyticsManager.setScreenName(ScreenName.PRODUCT_LIST.toString())
            }
        }

        // Track the collection view
        if (fromSource != null && fromSource != "FAVORITES"
                && fromSource != "RECENTLY_VIEWED" && !TextUtils.isEmpty(categoryId)
        ) {
            // Collection view tracking runs for every non-null source other than FAVORITES and
            // RECENTLY_VIEWED that has a category id, SEARCH included.
            val collectionId = categoryId
            val collectionName = menuName
            val collection: ShopCollection? = ShopRepository.getCollection(Realm.getDefaultInstance(), collectionId)
            // When the collection is not stored locally but a menu name exists, tracking uses the
            // raw category id and the menu name; when the collection is stored, its own id and
            // title are used instead.
            if (collection == null && !TextUtils.isEmpty(collectionName)) {
                if (Integration.isEnabled("sa") && !TextUtils.isEmpty(collectionId)) {
                    RB.ecommerce().categoryView(collectionId, null)
                }
                AnalyticsManager.getInstance().trackCategoryView(collectionId)
                AnalyticsManager.logCategoryView(collectionId)
                KlaviyoHelper.trackCollectionViewed(collectionId, collectionName)
                AppHelper.logEvent("collection_name_viewed", "key", collectionName, "value")
            } else {
                if (collection == null) {
                    // With neither a stored collection nor a menu name, the method returns here
                    // and skips the AppsFlyer and logEvent calls below.
                    return rootView
                }
                KlaviyoHelper.trackCollectionViewed(collection.getCollectionId(), collection.getTitle())
                val relevantCollectionId = collection.getCollectionId()
                if (Integration.isEnabled("sa") && !TextUtils.isEmpty(relevantCollectionId)) {
                    RB.ecommerce().categoryView(relevantCollectionId, null)
                }
                AnalyticsManager.getInstance().trackCategoryView(collection.getCollectionId())
                AnalyticsManager.logCategoryView(collection.getCollectionId())
                Integration.onEventLogged()
            }
            if (Integration.isEnabled("appsflyer")) {
                val eventValues = HashMap<String, Any>()
                // af_content prefers the stored collection title over the menu name, and
                // af_content_id is added only for a non-empty id, so the map can be empty when
                // both are missing.
                if (!TextUtils.isEmpty(collectionId) && ShopRepository.getCollection(Realm.getDefaultInstance(), collectionId) != null) {
                    eventValues["af_content"] = ShopRepository.getCollection(Realm.getDefaultInstance(), collectionId).getTitle()
                } else if (!TextUtils.isEmpty(collectionName)) {
                    eventValues["af_content"] = collectionName!!
                }
                if (!TextUtils.isEmpty(collectionId)) {
                    eventValues["af_content_id"] = collectionId
                }
                AppsFlyerLib.getInstance().logEvent(BelritoApplication.instance.applicationContext,
                        "af_list_view", eventValues)
            }
            if (!TextUtils.isEmpty(collectionId)) {
                AppHelper.logEvent("collection_viewed", "key", collectionId, "value")
            }
            AppHelper.logEvent("screen_viewed", "key", "collection", "value")
        } else if (fromSource == "FAVORITES") {
            AnalyticsManager.trackScreen(ScreenName.FAVORITES_LIST
                    .toString(), null)
        }
        return rootView
    }

    /**
     * Builds the panel's sort options and wires its clicks. It does nothing for SEARCH,
     * RECENTLY_VIEWED and FAVORITES, whose panel the SortPanelEvent handler builds instead. It
     * runs from onCreateView and again on each ListRefreshEvent.
     */
    fun setupSortList() {
        if (fromSource != null && (fromSource == "SEARCH"
                        || fromSource == "RECENTLY_VIEWED" || fromSource == "FAVORITES")
        ) {
            return
        }
        sortByListLayout = rootView!!.findViewById<View>(BaseIds.sortByListLy) as LinearLayout
        searchAndSortView = rootView!!.findViewById(Theme7Ids.search_and_sort_alpha_view)

        // restore the sort key from the arguments
        if (!sortKeyRestored) {
            // A missing "sortKey" argument yields null, which falls through to the default below.
            sortKey = arguments!!.getSerializable("sortKey") as SortOption?
        }

        // result list
        val sortList: ArrayList<SortOption>? = if (fromSource == "ALL_PRODUCT") buildSortList(true, false) else buildSortList(false, false)
        // Set default select sort
        if (sortKey == null) {
            // The default sort is the first option: with no key passed and sortKeyRestored false,
            // option 0 becomes both the selected adapter entry and the key sent with each product
            // request.
            sortKey = sortList!![0]
        }

        sortAdapter = CommonSortListAdapter(activityContext(), sortKey,
                sortList, CategorySortListener(this))

        // Rv
        val sortRv: RecyclerView = rootView!!.findViewById<View>(BaseIds.sortRv) as RecyclerView
        sortRv.layoutManager = LinearLayoutManager(activityContext())
        sortRv.adapter = sortAdapter
        // Taps on the panel background and on the sort label both go through
        // CategoryClickListener, told apart only by the codes 3 and 4.
        sortByListLayout!!.setOnClickListener(CategoryClickListener(this, 3))
        sortTextView!!.setOnClickListener(CategoryClickListener(this, 4))
    }

    /**
     * Starts paging over: a null cursor and page 0 make the next request fetch from the first
     * page. It replaces the itemAdapter field and then reloads through loadItems.
     */
    fun resetAdapter() {
        itemAdapter = Theme7ItemListAdapter(activityContext(), items, fromSource)
        paginationCursor = null
        currentPage = 0
        loadItems()
    }

    /**
     * The views are made visible before animating, since a GONE view would not show the fade or
     * the slide.
     */
    fun showSortPanel() {
        searchAndSortView!!.visibility = View.VISIBLE
        YoYo.with(Techniques.FadeIn)
                .duration(animationDuration.toLong())
                .playOn(searchAndSortView!!)
        sortByListLayout!!.visibility = View.VISIBLE
        YoYo.with(Techniques.SlideInUp)
                .duration(animationDuration.toLong())
                .playOn(sortByListLayout!!)
    }

    /**
     * Both views animate out together; each animation gets a SortPanelAnimationListener, with 0
     * passed for the overlay and 1 for the sort list.
     */
    fun hideSortPanel() {
        YoYo.with(Techniques.FadeOut)
                .duration(animationDuration.toLong())
                .withListener(SortPanelAnimationListener(this,
                        0))
                .playOn(searchAndSortView!!)
        YoYo.with(Techniques.SlideOutDown)
                .duration(animationDuration.toLong())
                .withListener(SortPanelAnimationListener(this,
                        1))
                .playOn(sortByListLayout!!)
    }

    /**
     * This method is used to load items in our list depending on the from value in arguments intent
     */
    fun loadItems() {
        // Remote sources show a skeleton over the list and the progress bar, then hand results to
        // ServiceResultCallback. Recently viewed products are local and are shown at once without
        // either.
        if (fromSource != null) {
            items = ArrayList()
            if (fromSource == "ALL_PRODUCT" || fromSource == "CATEGORY" || fromSource == "SHOWCASE" || fromSource == "ALL_COLLECTION") {
                menuId = arguments!!.getString("menuId")
                menuName = arguments!!.getString("menuName")
                if (recyclerView != null) {
                    val clipBoardSkeletonScreenBuilder: SkeletonBuilder = SkeletonBuilder(recyclerView)
                    clipBoardSkeletonScreenBuilder.adapter = itemAdapter
                    clipBoardSkeletonScreenBuilder.itemLayout = Theme7Layouts.item_skeleton_theme7
                    skeletonScreen = clipBoardSkeletonScreenBuilder.show()
                }
                // A category id requests that collection's products with the current sortKey and
                // filter; with no id all products are requested, and the filter is not passed.
                if (!TextUtils.isEmpty(categoryId)) {
                    progressBar!!.visibility = View.VISIBLE
                    ProductService
                            .getCollectionProducts(activityContext() as Activity,
                                    paginationCursor, categoryId, ServiceResultCallback(this, 14),
                                    sortKey, null, filter)
                } else {
                    progressBar!!.visibility = View.VISIBLE
                    ProductService
                            .getAllProducts(activityContext() as Activity,
                                    paginationCursor, sortKey, ServiceResultCallback(this, 14), null)
                }
            } else if (fromSource == "SEARCH") {
                if (recyclerView != null) {
                    val clipBoardSkeletonScreenBuilder: SkeletonBuilder = SkeletonBuilder(recyclerView)
                    clipBoardSkeletonScreenBuilder.adapter = itemAdapter
                    clipBoardSkeletonScreenBuilder.itemLayout = BaseLayouts.item_skeleton_news
                    skeletonScreen = clipBoardSkeletonScreenBuilder.show()
                }
                // For SEARCH the host activity must be a SearchListActivity or this cast throws;
                // it receives currentPage and the cursor for paging.
                progressBar!!.visibility = View.VISIBLE
                (activity as SearchListActivity).loadSearchResults(currentPage, paginationCursor,
                        sortKey, ServiceResultCallback(this, 14))
            } else if (fromSource == "RECENTLY_VIEWED") {
                // The adapter's items are replaced and redrawn directly, and the empty view shows
                // when the list has no entries.
                items = BelritoApplication.instance.getRecentlyViewedProducts()
                itemAdapter!!.items = items
                itemAdapter!!.notifyDataSetChanged()
                if (items!!.size < 1) {
                    noProductLayout!!.visibility = View.VISIBLE
                } else {
                    noProductLayout!!.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Drops view and state references once the fragment is destroyed; the adapter is detached from
     * the RecyclerView before that reference is cleared.
     */
    override fun onDestroy() {
        if (itemAdapter != null) {
            itemAdapter = null
        }
        if (recyclerView != null) {
            recyclerView!!.adapter = null
            recyclerView = null
        }
        skeletonScreen = null
        progressBar = null
        rootView = null
        noProductLayout = null
        noProductButton = null
        noProductTitle = null
        noProductImage = null
        menuId = null
        noProductMessage = null
        gridLayoutManager = null
        rootLayout = null
        searchAndSortView = null
        sortKey = null
        sortTextView = null
        quickSortView = null
        quickSortListener = null
        super.onDestroy()
    }

    /**
     * Shows the search suggestion on the empty search page.
     * @param event holds the suggested search text
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: SearchSuggestionEvent) {
        // An empty suggestion restores the plain search message and hides the button.
        if (!TextUtils.isEmpty(event.suggestion)) {
            // The suggestion is HTML-encoded before being wrapped in bold tags, so characters such
            // as < or & show as text when Html.fromHtml parses the message. The token replaced
            // here includes the double quotes around it in the resource text.
            val message = getString(BaseStrings.search_no_result_text_suggestion)
                    .replace("\"\u00a3#\$\"", "<b>\"" + TextUtils.htmlEncode(event.suggestion) + "\"</b>")
            noProductMessage!!.text = Html.fromHtml(message)
            noProductButton!!.setOnClickListener(ActivityClickListener(event, 5))
            noProductButton!!.isAllCaps = false
            // The resource text is uppercased before the suggestion is inserted, and isAllCaps is
            // turned off, so the suggestion keeps its own letter case on the button.
            val buttonText = getString(BaseStrings.search_filter_search_button)
                    .uppercase(Locale.getDefault())
                    .replace("\u00a3#\$", event.suggestion)
            noProductButton!!.text = buttonText
            noProductButton!!.visibility = View.VISIBLE
        } else {
            noProductButton!!.visibility = View.GONE
            noProductMessage!!.setOnClickListener(null)
            noProductMessage!!.text = getString(BaseStrings.empty_page_message_search)
        }
    }

    override fun onStart() {
        // Unregistering first lets register run even when the fragment is already registered,
        // since EventBus throws on a second registration of the same subscriber.
        EventBus.getDefault().unregister(this)
        EventBus.getDefault().register(this)
        super.onStart()
    }

    override fun onResume() {
        super.onResume()
        if (fromSource != null) {
            // Favorites are reread on every resume and a new adapter is attached, so products
            // added or removed on other screens appear when the user returns here.
            if (fromSource == "FAVORITES") {
                items = ArrayList()
                items!!.addAll(ShopRepository.getFavoriteProducts(Realm.getDefaultInstance()))
                itemAdapter = Theme7ItemListAdapter(activityContext(), items, fromSource)
                recyclerView!!.adapter = itemAdapter
                if (items!!.size > 0) {
                    noProductLayout!!.visibility = View.GONE
                } else {
                    noProductLayout!!.visibility = View.VISIBLE
                }

                // track screen view
                AppHelper.logEvent("screen_viewed", "key", "wishlist", "value")
            }
            // changedProductId is shared by all instances. Any non-favorites adapter is updated with it
            // on resume.
            if (!TextUtils.isEmpty(changedProductId)) {
                // The favorites adapter is skipped because it was just rebuilt from storage.
                if (itemAdapter != null) {
                    if (fromSource != "FAVORITES") {
                        itemAdapter!!.refreshItem(changedProductId, true)
                    }
                }
            }
        }

        // show quick sort when there is no countdown and quick sort is enabled
        if (!DrawableUtils.hasCountdown(categoryId)) {
            // Quick sort visibility is settled in three steps. It is shown first when there is no
            // countdown and quick sort is enabled. It is then hidden, with an early return, when
            // shopifyFilter is off, a category id exists and there are no results. Otherwise the
            // check at the end shows it again.
            if (quickSortView != null && ShopRepository.getAppSettings(Realm.getDefaultInstance()).isQuickSortEnabled()) {
                quickSortView!!.visibility = View.VISIBLE
            }
        }

        // check for filter and search listing
        if (Integration.isEnabled("shopifyFilter")
                || Integration.isEnabled("searchanise")
        ) {
            // For search pages under a filter or search integration, filtered results hide the
            // empty view. Otherwise the empty view shows when there are no results, gets
            // filter-specific text and is pushed 50 dp down.
            if ("SEARCH" == fromSource) {
                val results = filteredItems
                if (results != null && results.size > 0) {
                    noProductLayout!!.visibility = View.GONE
                } else {
                    if (hasNoResults()) {
                        noProductLayout!!.visibility = View.VISIBLE
                    }
                    // With searchanise, items already held by the adapter also count as results
                    // and hide the empty view.
                    if (Integration.isEnabled("searchanise")) {
                        val adapter = itemAdapter
                        val adapterItems = adapter?.items
                        if (adapter != null && adapterItems != null && adapterItems.size > 0) {
                            noProductLayout!!.visibility = View.GONE
                        } else if (hasNoResults()) {
                            noProductLayout!!.visibility = View.VISIBLE
                        }
                    }
                    noProductTitle!!.text = getString(BaseStrings.empty_page_title_search_no_result)
                            .uppercase(Locale.getDefault())
                    noProductMessage!!.text = getString(BaseStrings.empty_page_message_filter)
                    val buttonParams = CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT)
                    buttonParams
                            .setMargins(0, DrawableUtils
                                            .dpToPx(50,
                                                    activityContext()),
                                    0, 0)
                    noProductParent!!.layoutParams = buttonParams
                }
                // Clicks on the empty view are cleared on every SEARCH resume under these
                // integrations.
                noProductLayout!!.setOnClickListener(null)
            }
        }
        // hide quick sort when there are no results
        if (!Integration.isEnabled("shopifyFilter") && categoryId != null) {
            if (hasNoResults() && quickSortView != null) {
                quickSortView!!.visibility = View.GONE
                return
            }
        }
        if (!DrawableUtils.hasCountdown(categoryId)) {
            if (quickSortView != null && ShopRepository.getAppSettings(Realm.getDefaultInstance()).isQuickSortEnabled()) {
                quickSortView!!.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Once unregistered here, events posted while the fragment is stopped are not delivered to it.
     */
    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * This is the eventBus which is triggered when the user clicks and open the sortListView
     * @param event holds the sort options and the source of the list
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: SortPanelEvent) {
        var sortList: ArrayList<SortOption>? = null
        val infoObject: JSONObject? = event.sortData
        // In this class setupSortList already assigns sortAdapter for sources other than SEARCH,
        // RECENTLY_VIEWED and FAVORITES, so this branch builds the panel once for the remaining
        // cases.
        if(sortAdapter == null) {
            val source: String = event.source
            // CATEGORY and SEARCH reset sortKey to their first option; FILTER parses the options
            // from the event's JSON and keeps the current sortKey.
            if (source == "CATEGORY") {
                sortList = buildSortList(false, false)
                sortKey = sortList!![0]
            } else if (source == "SEARCH") {
                sortList = buildSortList(false, true)
                sortKey = sortList!![0]
            } else if (source == "FILTER") {
                sortList = SortOptionParser.parse(infoObject)
            }
            val sortRv: RecyclerView = rootView!!.findViewById<View>(BaseIds.sortRv) as RecyclerView
            sortRv.layoutManager = LinearLayoutManager(activityContext())
            sortAdapter = CommonSortListAdapter(activityContext(), sortKey, sortList, SortSelectionListener(this))
            sortRv.adapter = sortAdapter
            sortByListLayout!!.setOnClickListener(CategoryClickListener(this, 0))
        }
        // The same event both opens and closes the panel, depending on the list's current
        // visibility.
        if (sortByListLayout!!.visibility == View.VISIBLE) {
            hideSortPanel()
        } else {
            showSortPanel()
        }
    }

    /**
     * Opens the product detail page of the first stored product.
     * @param event the product open event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ProductOpenEvent) {
        val adapter = itemAdapter
        if (adapter == null) {
            throw NullPointerException()
        }
        // The product id comes from the first Product object in the default Realm, and position is
        // always sent as 0.
        val productId = (Realm.getDefaultInstance().where(Product::class.java).findAll().osResults.firstObject() as Product).getProductId()
        val intent: Intent = Intent(activityContext(),
                DrawableUtils
                        .getActivityClass("productDetail", true))
        intent.putExtra("productId", productId)
        intent.putExtra("position", 0)
        activityContext().startActivity(intent)
    }

    /** Reloads the items after the shop's data changed (a currency or store change). */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: DataChangedEvent) = resetAdapter()

    /**
     * Rebuilds the sort list and reloads the items.
     * @param event the list refresh event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ListRefreshEvent) {
        // The sort list is rebuilt first so that the load started by resetAdapter uses the
        // restored or default sortKey.
        setupSortList()
        resetAdapter()
    }

}
