/*
 * Builds the detail screen for the product whose id arrives in the "productId" intent extra.
 * onCreate binds the views, reads the product and the theme and app configuration from a Realm
 * instance held for the activity's whole life, and finishes at once when the product is not
 * stored. Price, variant, quantity, size-chart, subscription, customization, rating, info-tab,
 * story and recommendation sections are each shown or hidden by configuration flags and
 * integration checks. Clicks go to listener objects built with this activity and a numeric code,
 * and network results come back through callback objects that also receive this activity. EventBus
 * handlers react to variant, media, fullscreen-video and pager-indicator events. The lifecycle
 * overrides pause and resume the description WebView and the media players, and onDestroy releases
 * them and then closes the Realm.
 */
package com.belrito.theme7.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import base.ActivityClickListener
import base.VariantSelector
import callback.ActionClickListener
import callback.AnimationEndListener
import callback.ProductIdsCallback
import callback.RequestMatcher
import com.airbnb.lottie.LottieAnimationView
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.belrito.BelritoApplication
import com.belrito.base.activity.BaseProductDetailActivity
import com.belrito.base.activity.PageServicesCallback
import com.belrito.base.activity.ScreenActionRunnable
import com.belrito.base.activity.SimpleWebViewClient
import com.belrito.base.activity.SizeChartResponseListener
import com.belrito.base.activity.StaticPageCallback
import com.belrito.base.activity.StoriesCallback
import com.belrito.base.activity.TolstoyJavascriptInterface
import com.belrito.base.activity.VideoFullscreenActivity
import com.belrito.base.adapter.ProductDetailImagePagerAdapter
import com.belrito.base.adapter.RecommendedProductsAdapter
import com.belrito.base.model.FontType
import com.belrito.base.model.Integration
import com.belrito.base.model.Product
import com.belrito.base.model.ProductInfo
import com.belrito.base.model.ProductVariant
import com.belrito.base.model.TabPage
import com.belrito.base.service.GraphQueryCallback
import com.belrito.base.service.GraphResultCallback
import com.belrito.base.service.PageService
import com.belrito.base.service.QueryDefinition
import com.belrito.base.service.ReviewCallback
import com.belrito.base.service.VolleyResponseListener
import com.belrito.base.util.ActivityFunction
import com.belrito.base.util.DrawableUtils
import com.belrito.base.view.BelritoTextView
import com.belrito.base.view.ShopneyFavoriteView
import com.belrito.base.view.TouchyWebView
import events.HidePagerIndicatorEvent
import events.MediaSelectEvent
import events.VariantDeselectEvent
import events.VariantSelectEvent
import events.VideoFullscreenEvent
import gallery.ProductImageBinder
import holder.BooleanHolder
import imageloading.ImageLoader
import io.realm.Realm
import io.swagger.client.ApiClient
import io.swagger.client.api.IntegrationEndpointsApi
import io.swagger.client.model.ThemeConfigDTO
import java.util.ArrayList
import java.util.UUID
import java.util.concurrent.atomic.AtomicInteger
import kiwi.KiwiSizeChartCallback
import kotlin.jvm.internal.Ref
import app.theme7.listener.ProductDetailClickListener
import app.theme7.listener.ProductDetailLayoutListener
import app.theme7.listener.ProductDetailRatingCallback
import app.theme7.listener.ProductDetailScrollListener
import app.theme7.listener.QuantityClickListener
import me.zhanghai.android.materialratingbar.MaterialRatingBar
import network.RequestQueueHolder
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import repository.ShopRepository
import app.cache.handler.ResponseHandler
import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator
import runnable.LastPositionRunnable
import sizechart.SizeChart
import theme7.R
import variant.VariantListRunnable
import base.R as BaseR

@ActivityFunction
class Theme7ProductDetailActivity : BaseProductDetailActivity() {

    /**
     * The default Realm instance this page reads from, opened when the activity object is built
     * and closed in onDestroy.
     */
    @JvmField val realm: Realm = Realm.getDefaultInstance()
    /**
     * Read once, when the activity object is built, from the theme config in realm. When true,
     * onCreate hides the quantity row and its divider.
     */
    val quantityHidden = ShopRepository.getThemeConfig(realm).isQuantityHidden()
    /**
     * Pager that shows the product media. The MediaSelectEvent handler moves it to the item whose
     * URL matches the event's URL.
     */
    @JvmField var imagePager: ViewPager? = null
    /**
     * Image Pager Adapter For Products' Images
     */
    @JvmField var imagePagerAdapter: ProductDetailImagePagerAdapter? = null
    /**
     * Product Images Indicator
     */
    @JvmField var pagerIndicator: ScrollingPagerIndicator? = null
    /**
     * Product Title
     */
    var productName: BelritoTextView? = null
    /**
     * Product Price before Sales
     */
    var regularPrice: BelritoTextView? = null
    /**
     * Product Current Price
     */
    var salePrice: BelritoTextView? = null
    /**
     * Cost per unit
     */
    var unitPrice: BelritoTextView? = null

    /**
     * amount Textview default value is 1
     */
    @JvmField var amountText: BelritoTextView? = null

    /**
     * Product id from the intent extras
     */
    @JvmField var productId: String? = null
    /**
     * Returns product object Retrieved from Realm
     */
    @JvmField var product: Product? = null

    /**
     * Set by VariantSelectEvent and cleared to null by VariantDeselectEvent. Null means that no
     * variant is currently chosen.
     */
    var selectedVariant: ProductVariant? = null

    /**
     * Product description View
     */
    var webView: WebView? = null
    /**
     * BelritoTextView for showing add to cart Button Text
     */
    @JvmField var addToCartButton: BelritoTextView? = null
    var quantityText: BelritoTextView? = null
    var plusButton: ImageView? = null
    var minusButton: ImageView? = null
    var relatedProductsRecycler: RecyclerView? = null
    var relatedLayoutManager: LinearLayoutManager? = null
    var relatedAdapter: RecommendedProductsAdapter? = null
    /**
     * Starts empty and is the list object handed to relatedAdapter in onCreate.
     */
    val relatedProducts = ArrayList<Product>()

    /**
     * Containers looked up in onCreate. productInfoTabs receives the tab content, variantLayout
     * holds the variant selector UI, and detailScroll is watched by ProductDetailScrollListener.
     */
    var imageRootLayout: RelativeLayout? = null
    var priceLayout: LinearLayout? = null
    var productInfoTabs: LinearLayout? = null
    var variantLayout: FrameLayout? = null
    @JvmField var variantBg: ViewGroup? = null
    @JvmField var detailScroll: NestedScrollView? = null

    /**
     * onCreate loads the "addtocart.json" animation into this view and attaches an
     * AnimationEndListener with code 2.
     */
    @JvmField var addToCartAnimation: LottieAnimationView? = null
    @JvmField var summaryLayout: ViewGroup? = null
    var addToCartRoot: ViewGroup? = null
    var feedbackLayout: ViewGroup? = null
    var shareLayout: ViewGroup? = null
    /**
     * onActivityResult compares against this value through this.requestCode, because its own
     * parameter of the same name shadows the field.
     */
    val requestCode: Int = 1
    @JvmField var initialized: Boolean = false
    @JvmField var favoriteView: ShopneyFavoriteView? = null
    var vendorText: BelritoTextView? = null
    var pageMeta: ProductInfo? = null
    var customizeText: BelritoTextView? = null
    var customizeIcon: ImageView? = null
    var customizeLayout: LinearLayout? = null
    var recommendedTitle: BelritoTextView? = null
    var noRecommendedView: View? = null
    /**
     * Holds true when at least one variant has non-empty info text. The value is copied into
     * variantSelector.hasVariantInfo.
     */
    var variantState: BooleanHolder? = null
    var instalmentLayout: LinearLayout? = null
    var instalmentTitle: BelritoTextView? = null
    var instalmentImage: ImageView? = null
    var variantQuantityText: BelritoTextView? = null
    var variantQuantityIcon: ImageView? = null
    var shareLabel: BelritoTextView? = null

    /**
     * Built in onCreate from the product and handed the add-to-cart, price, unit price, stock and
     * vendor views that it updates.
     */
    @JvmField var variantSelector: VariantSelector? = null

    /**
     * Starts at alpha 0 in onCreate. ProductDetailScrollListener is registered on detailScroll
     * with this activity.
     */
    @JvmField var toolbarAlphaView: View? = null

    /**
     * registerForActivityResult has to be called before the activity reaches STARTED, which is why
     * it is registered in onCreate. The VideoFullscreenEvent handler dereferences it with !!, so
     * it relies on that registration having happened first.
     */
    var activityLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * Builds the screen in one pass. The view lookups come first because the later product binding
     * writes into those fields. If the Realm lookup finds no product, the method finishes the
     * activity and returns, so every step after that branch runs only with a non-null product.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        //Slide transition from right to left
        overridePendingTransition(BaseR.anim.slide_in_right, BaseR.anim.slide_out_left)
        super.onCreate(savedInstanceState)

        DrawableUtils.setupActivity(this)

        // Has to come before every findViewById below; without a content view those lookups would
        // return null.
        setContentView(R.layout.activity_product_detail_theme7)

        // Get id product that will load data of product
        productId = intent.getStringExtra("productId")

        imageRootLayout = findViewById(R.id.imageRootLy)

        relatedProductsRecycler = findViewById(R.id.relatedProductsRecycler)
        recommendedTitle = findViewById(R.id.recommendedProductsRecyclerTitle)
        recommendedTitle?.setFont(
            DrawableUtils.getFont(
                FontType.DEFAULT.toString(),
                null
            ), this
        )
        recommendedTitle?.text = DrawableUtils.formatText(
            resources.getString(
                BaseR.string.recommended_products_title
            )
        )
        // Horizontal and not reversed, so recommended products scroll sideways from the start
        // edge.
        relatedLayoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        relatedAdapter = RecommendedProductsAdapter(this, relatedProducts)
        relatedProductsRecycler?.layoutManager = relatedLayoutManager
        relatedProductsRecycler?.adapter = relatedAdapter
        noRecommendedView = findViewById(R.id.noRecommendedView)

        addToCartRoot = findViewById(R.id.addToCartRootLy)
        feedbackLayout = findViewById(R.id.feedbackLy)
        shareLayout = findViewById(R.id.shareLy)
        addToCartAnimation = findViewById(R.id.addToCartAnimation)
        favoriteView = findViewById(R.id.favoriteLv)
        vendorText = findViewById(R.id.vendorTv)
        shareLabel = findViewById(R.id.shareLbl)
        val feedbackLabel = findViewById<BelritoTextView>(R.id.feedbackLbl)
        feedbackLabel.setFont(
            DrawableUtils.getFont(FontType.DEFAULT.toString(),null
            ), this
        )
        shareLabel?.setFont(
            DrawableUtils.getFont(FontType.DEFAULT.toString(),null
            ), this
        )
        vendorText?.setFont(
            DrawableUtils.getFont(FontType.DEFAULT.toString(),null
            ), this
        )
        regularPrice = findViewById(R.id.price)

        instalmentLayout = findViewById(R.id.instalment_layout)
        instalmentTitle = findViewById(R.id.instalment_title)
        instalmentImage = findViewById(R.id.instalment_image)
        favoriteView?.setAnimation("favorite.json")
        salePrice = findViewById(R.id.salePrice)
        unitPrice = findViewById(R.id.unitPrice)
        summaryLayout = findViewById(R.id.summaryLy)

        // Declared with var because it is later pointed at whichever stock layout matches the
        // product's variant setup. Here it is only the plain quantity row.
        var quantityLayout = findViewById<ViewGroup>(R.id.quantityRoot)
        if (quantityHidden) {
            quantityLayout.visibility = View.GONE
            findViewById<View>(R.id.quantityDivider).visibility = View.GONE
        }

        // Product Title , price TextViews ..
        productName = findViewById(R.id.product_name)

        val backButton: FrameLayout = findViewById(R.id.backBtn)

        imagePager = findViewById(R.id.image_pager)

        pagerIndicator = (findViewById<View>(R.id.titles) as ScrollingPagerIndicator)

        addToCartButton = findViewById(R.id.addtoCart)

        quantityText =  findViewById(R.id.quantity_tv)
        amountText = findViewById(R.id.amount)
        // The quantity starts at 1. onActivityResult sets it back to 1 on a RESULT_OK result for
        // request code 700.
        amountText?.text = "1"
        plusButton = findViewById(R.id.plus)
        minusButton = findViewById(R.id.minus)
        priceLayout = findViewById(R.id.priceLayout)
        productInfoTabs = findViewById(R.id.product_info_tabs)
        variantLayout = findViewById(R.id.variant_layout)
        variantBg = findViewById(R.id.variant_bg)
        detailScroll = findViewById(R.id.detail_scroll)
        productName?.setFont(
            DrawableUtils.getFont(FontType.DEFAULT.toString(), null), this
        )
        quantityText?.setFont(
            DrawableUtils.getFont(FontType.DEFAULT.toString(), null), this
        )
        salePrice?.setFont(
            DrawableUtils.getFont(FontType.DEFAULT.toString(), null), this
        )
        unitPrice?.setFont(
            DrawableUtils.getFont(FontType.DEFAULT.toString(), null), this
        )
        regularPrice?.setFont(DrawableUtils.getFont(FontType.DEFAULT.toString(), null), this)

        addToCartButton?.setTextColor(DrawableUtils.getButtonTextColor())
        addToCartButton?.setFont(DrawableUtils.getFont(FontType.MEDIUM.toString(), null), this)
        addToCartButton?.setSpacing(0.125f)
        amountText?.setFont(
            DrawableUtils.getFont(FontType.DEFAULT.toString(), null), this
        )
        addToCartButton?.background = resources.getDrawable(R.drawable.addtocard_button_theme7)
        // Color.parseColor throws IllegalArgumentException for a color string it cannot parse. The
        // !! assumes that the layout contains the addtoCart view.
        DrawableUtils.setButtonBackgroundColor(Color.parseColor(ShopRepository.getThemeConfig(realm).getButtonColor()), this.addToCartButton!!)
        // Each ProductDetailClickListener gets this activity and an action code. In this method
        // the codes are 2 for favorite, 3 for share, 4 for feedback, 5 for back, 7 for the rating
        // row, 6 for subscription and 0 for add to cart.
        favoriteView?.setOnClickListener(
            ProductDetailClickListener(
                this,
                2
            )
        )
        shareLayout?.setOnClickListener(
            ProductDetailClickListener(
                this,
                3
            )
        )
        backButton.visibility = View.VISIBLE

        // The feedback row follows the app config flag. Its click listener is attached whether or
        // not the row is visible.
        if (ShopRepository.getAppConfig(realm).isFeedbackEnabled()) {
            feedbackLayout?.visibility = View.VISIBLE
        } else {
            feedbackLayout?.visibility = View.GONE
        }
        feedbackLayout?.setOnClickListener(
            ProductDetailClickListener(
                this,
                4
            )
        )
        toolbarAlphaView = findViewById(R.id.toolbarAlphaView)
        toolbarAlphaView?.alpha = 0f
        // The listener is attached to the scroll view's ViewTreeObserver, so it is called on every
        // scroll change of the window's view tree.
        detailScroll?.viewTreeObserver?.addOnScrollChangedListener(
            ProductDetailScrollListener(this)
        )

        backButton.setOnClickListener(
            ProductDetailClickListener(
                this,
                5
            )
        )

        // The stories WebView comes from the base layout id and is shown only when the integration
        // check below passes.
        val tolstoyWebview = findViewById<TouchyWebView>(BaseR.id.tolstoyWebview)

        // productId!! throws a NullPointerException when the intent had no "productId" extra. That
        // happens before the Realm lookup that would otherwise finish the activity.
        val prodId = productId!!
        // Stories are enabled only when the integration is active and its "enableOnPdp" value is
        // exactly the string "true". Any other value, including null, hides the WebView.
        if (Integration.isIntegrationActive("tolstoy") &&
            "true" == Integration.getIntegrationValue("tolstoy", "enableOnPdp")) {
            // Tolstoy stories on the product page: load them from the configured URL if there is one,
            // otherwise from generated HTML
            tolstoyWebview.settings.javaScriptEnabled = true

            tolstoyWebview.settings.domStorageEnabled = true

            tolstoyWebview.webViewClient = SimpleWebViewClient(0)
            if (!TextUtils.isEmpty(
                    Integration.getIntegrationValue("tolstoy", "androidStoriesUrl"))) {
                DrawableUtils.fetchUrl( Integration.getIntegrationValue("tolstoy", "androidStoriesUrl"),
                    StoriesCallback(this, prodId, tolstoyWebview, 0)
                )
            } else {
                val html = DrawableUtils.getTolstoyHtml(getActivityContext(), null, prodId)
                // With the store domain as an https base URL, the inline HTML gets that origin for
                // resolving relative URLs and for DOM storage.
                tolstoyWebview.loadDataWithBaseURL(
                    "https://" + ShopRepository.getStore(realm).getDomain(), html, "text/html; charset=utf-8", "UTF-8", null)
            }
            // The interface object, built with this activity and the WebView, is exposed to page
            // scripts under the name "Android".
            tolstoyWebview.addJavascriptInterface(
                TolstoyJavascriptInterface(
                    this,
                    this,
                    tolstoyWebview
                ), "Android")
        } else {
            tolstoyWebview.visibility = View.GONE
        }

        //rating
        val topRatingCount = findViewById<BelritoTextView>(R.id.top_comment_number)
        topRatingCount.setFont(
            DrawableUtils.getFont(FontType.DEFAULT.toString(), null), this
        )
        val topRatingLy = findViewById<LinearLayout>(R.id.topRatingBarLinearLayoutRB)
        val topRatingBar = findViewById<MaterialRatingBar>(R.id.topRatingbar)
        val ratingBar = findViewById<MaterialRatingBar>(R.id.rating)
        // Both bars start as read-only indicators at 0 with a 0.1 step, so an average such as 4.3
        // can be shown without being snapped to whole stars. The top row starts hidden and is
        // handed to ProductDetailRatingCallback.
        topRatingLy.visibility = View.GONE
        ratingBar.setIsIndicator(true)
        ratingBar.isActivated = false
        ratingBar.stepSize = 0.1f
        ratingBar.rating = 0f

        topRatingBar.setIsIndicator(true)
        topRatingBar.isActivated = false
        topRatingBar.stepSize = 0.1f
        topRatingBar.rating = 0f
        // With the review feature on, the review summary is requested for this product. With it
        // off, the title instead gets a right margin.
        if (Integration.isFeatureEnabled("review")) {

            // Holds productId. It is passed to getReviewSummary and to ReviewCallback.
            val rootView =
                productId
            val rateCallback: ProductDetailRatingCallback =
                ProductDetailRatingCallback(
                    this,
                    topRatingLy,
                    topRatingCount,
                    ratingBar,
                    topRatingBar
                )
            try {
                //Initialize an integration endpoints client
                val apiClient: ApiClient = BelritoApplication.instance.apiClient
                val integrationEndpointsApi =
                    IntegrationEndpointsApi(apiClient)
                apiClient.setAccessToken(BelritoApplication.instance.accessToken)
                // A fresh random UUID goes out as the "x-shopney-request-id" default header on the
                // application's shared ApiClient. The same id is passed to ReviewCallback together
                // with the product id and rateCallback.
                val sourceReqId = UUID.randomUUID().toString()
                apiClient.addDefaultHeader("x-shopney-request-id", sourceReqId)
                //Call the API
                integrationEndpointsApi.getReviewSummary(rootView,
                    ReviewCallback(rootView, sourceReqId, rateCallback, 1)
                )
            } catch (e: Exception) {

            }
        } else {
            // Without reviews, the title is given wrap-content size and a 60dp right margin,
            // converted to pixels with dpToPx for this context.
            val params: LinearLayout.LayoutParams =
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            params.setMargins(
                0, 0,
                DrawableUtils.dpToPx(60, getActivityContext()), 0
            )
            productName?.setLayoutParams(params) //causes layout update
        }
        // The lower rating row is hidden first and shown again only when the review feature is on.
        // Its label then reads as the write-review action, and its click code is 7.
        val ratingLy = findViewById<LinearLayout>(R.id.ratingBarLinearLayoutRB)
        ratingLy.visibility = View.GONE
        if (Integration.isFeatureEnabled("review")) {
            ratingLy.visibility = View.VISIBLE
            val commentNumber = findViewById<BelritoTextView>(R.id.comment_number)
            commentNumber.setFont(
                DrawableUtils.getFont(
                    FontType.DEFAULT.toString(), null), this
            )
            commentNumber.text = BelritoApplication.instance.resources.getString(
                BaseR.string.review_list_action_button_title_write)
            ratingLy.setOnClickListener(
                ProductDetailClickListener(
                    this,
                    7
                )
            )
        }

        // Retrieve data for product id from Realm
        product = ShopRepository.getProduct(realm, productId)

        // A product that is missing from Realm ends the screen here, so none of the bindings,
        // listeners or requests below are set up.
        if (product == null) {
            finish()
            return
        } else {
            val productInfoTabs = this.productInfoTabs!!
            // Created in code rather than taken from the layout. This is the WebView that onPause,
            // onResume and onDestroy act on, and it is passed on to the tab setup.
            webView = WebView(this)

            val finalProduct = product!!
            val productDetailWebView = webView!!
            val finalRoot = this.productInfoTabs!!
            // Load the pages shown in the product info tabs
            if (ShopRepository.getThemeConfig(realm).isProductTabsEnabled()) {
                // Adds 8dp of bottom padding to the tab container, converted to pixels for this
                // activity.
                productInfoTabs.setPadding(0,0,0, DrawableUtils.dpToPx(8, this))
                val pageCallback = PageServicesCallback(
                    this,
                    finalProduct,
                    productDetailWebView,
                    finalRoot
                )
                // Two flags join two independent fetches, the configured pages and the tag-based
                // static pages. Each is a Ref box shared with the callbacks. When nothing needs
                // fetching, hasBrandPage becomes true first with no call, then hasStaticTab
                // becomes true while hasBrandPage is already true, so
                // pageCallback.onComplete(true) runs exactly once.
                val hasBrandPage = Ref.BooleanRef()
                val hasStaticTab = Ref.BooleanRef()
                val pageList = ArrayList<String>()
                // Only pages that ShopRepository.getPage cannot find are queued. "PAGEID" tabs
                // build a page global id from the configured page id. "PAGEREF_METAFIELD" tabs
                // read a handle from the product metafield at the configured namespace and key,
                // and skip it when it is empty.
                if (ShopRepository.getThemeConfig(realm).getProductTabConfig()?.getTabs()?.isNotEmpty() == true) {
                    ShopRepository.getThemeConfig(realm).getProductTabConfig()?.getTabs()
                        ?.forEach {
                            if ("PAGEID" == it.getType()) {
                                val handle ="gid://shopify/Page/" + it.getSettings()!!.getPageId()
                                if (ShopRepository.getPage(handle) == null) {
                                    pageList.add(handle)
                                }
                            } else if ("PAGEREF_METAFIELD" == it.getType()) {
                                val handle = getMetafieldValue(finalProduct, it.getSettings()!!.getNamespace()!!,
                                    it.getSettings()!!.getKey()!!)
                                if (!TextUtils.isEmpty(handle) && ShopRepository.getPage(handle) == null) {
                                    pageList.add(handle)
                                }
                            }
                        }
                }
                if (pageList.isNotEmpty()) {
                    // All missing pages are fetched in one call. The wrapping PageServicesCallback
                    // receives both flags and pageCallback.
                    PageService.fetchPages(pageList, PageServicesCallback(
                        this,
                        hasBrandPage,
                        hasStaticTab, pageCallback
                    ))
                } else {
                    // Nothing to fetch, so the page side counts as done. onComplete fires here
                    // only if the static side already finished. On this synchronous path it has
                    // not, so the static branch below makes the call instead.
                    hasBrandPage.element = true
                    if (hasStaticTab.element) {
                        pageCallback.onComplete(true)
                    }
                }
                val staticPage = ArrayList<String>()
                // A tag that contains both "__tab" and ":" names a static tab, and the text after
                // the first colon up to the next colon is its handle. For example,
                // "x__tab:size-guide" gives "size-guide". Handles with no TabPage row in Realm are
                // collected for fetching.
                for (tag in finalProduct.getTags()) {
                    if (tag.contains("__tab") &&
                        tag.contains(":")) {
                        val handle: String = tag.split(":")[1]
                        val pageQuery = realm.where(TabPage::class.java)
                        pageQuery.equalTo("handle", handle)
                        if (pageQuery.findFirst() == null) {
                            staticPage.add(handle)
                        }
                    }
                }
                if (!staticPage.isEmpty()) {
                    // The AtomicInteger starts at the number of missing handles. It is shared by
                    // every StaticPageCallback along with both flags and pageCallback.
                    val counter = Ref.ObjectRef<AtomicInteger>()
                    counter.element = AtomicInteger(staticPage.size)
                    for (tag in staticPage) {
                        val staticPageCallback = StaticPageCallback(
                            this,
                            counter, hasStaticTab, hasBrandPage, pageCallback
                        )
                        // Each missing handle gets its own graph query, built from the shared
                        // query directives and a RootQueryDefinition for that handle with code 15,
                        // and its own StaticPageCallback.
                        val readQuery = o0.d.G(
                            DrawableUtils.getQueryDirectives(),
                            queries.RootQueryDefinition(tag, 15)
                        )
                        val graphCall = BelritoApplication.instance.getGraphClient()
                            .J(readQuery)
                        graphCall.d(
                            GraphResultCallback(staticPageCallback, 2)
                        )
                    }
                } else {
                    // No static pages to fetch. If the page side has also finished, this is where
                    // the single onComplete(true) happens.
                    hasStaticTab.element = true
                    if (hasBrandPage.element) {
                        pageCallback.onComplete(true)
                    }
                }
            } else {
                // With product tabs disabled in the theme config, the product, the WebView and the
                // tab container go to setupProductTabs instead.
                setupProductTabs(finalProduct, productDetailWebView, finalRoot)
            }

            // The instalment row is first set from the product price and currency.
            // onVariantSelectEvent repeats this with the chosen variant's price.
            setInstalment(instalmentLayout, product!!.getPriceAmount(),
                product!!.getCurrencyCode(), instalmentTitle, instalmentImage)

            val variants = product!!.getVariants()

            // For example, variants with info texts "" and "Runs small" set this to true. A
            // product whose variants all have empty info texts leaves it false.
            val hasVariantReview = BooleanHolder()
            hasVariantReview.value = false

            for (variant in variants) {
                if (!TextUtils.isEmpty(variant.getInfoText())) {
                    hasVariantReview.value = true
                }
            }
            variantState = hasVariantReview
            // && binds tighter than ||, so this test reads as: a single variant whose first
            // selected option has an empty value, or variant selection hidden. Either case uses
            // the no-variant stock layout. The same test is repeated for the selector's
            // stockLayout and for variantLayout visibility, and the three copies have to stay
            // identical.
            if (product!!.getVariants().size == 1 && product!!.getVariants()[0].getSelectedOptions() != null &&
                product!!.getVariants()[0].getSelectedOptions().size > 0 &&
                TextUtils.isEmpty(product!!.getVariants()[0].getSelectedOptions()[0].getValue()) || DrawableUtils.isVariantSelectionHidden(product!!)) {
                quantityLayout = findViewById(R.id.no_variant_stock_layout)
                quantityLayout.visibility = View.VISIBLE
                variantQuantityText = quantityLayout.findViewById(BaseR.id.variantQuantityTv)
                variantQuantityIcon = quantityLayout.findViewById(BaseR.id.variantQuantityIv)
            } else {
                quantityLayout = findViewById(BaseR.id.variant_quantity_layout)
                quantityLayout.visibility = View.VISIBLE
                variantQuantityText = quantityLayout.findViewById(BaseR.id.variantQuantityTv)
                variantQuantityIcon = quantityLayout.findViewById(BaseR.id.variantQuantityIv)
            }
            variantQuantityText?.setFont(
                DrawableUtils.getFont(FontType.DEFAULT.toString(), null), this
            )

            //Product Title
            if (!TextUtils.isEmpty(product!!.getTitle())) {
                productName?.text = product!!.getTitle()
            }
            //Product Price and sale price
            if (!TextUtils.isEmpty(product!!.getCompareAtPrice())) {
                // With a compare-at price, it is shown struck through and the sale price turns
                // pink. Without one, the sale price is start-aligned in the neutral color, and
                // priceLayout is hidden until the check below.
                regularPrice?.visibility = View.VISIBLE
                regularPrice?.text = product!!.getCompareAtPrice()
                // Combining with or keeps the paint flags already set and only adds
                // strike-through.
                regularPrice?.paintFlags =
                    regularPrice!!.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

                salePrice?.setTextColor(resources.getColor(BaseR.color.base_dark_pink))
            } else {
                priceLayout?.visibility = View.GONE
                regularPrice?.visibility = View.GONE
                salePrice?.gravity = Gravity.START
                salePrice?.setTextColor(resources.getColor(BaseR.color.color_69))
            }
            // This check runs after the compare-at one and decides priceLayout's final visibility.
            // A product with a price but no compare-at price ends with priceLayout visible and
            // regularPrice gone; a product with no price hides both.
            if (!TextUtils.isEmpty(product!!.getPrice())) {
                priceLayout?.visibility = View.VISIBLE
                salePrice?.visibility = View.VISIBLE
                salePrice?.text = product!!.getPrice()
            } else {
                priceLayout?.visibility = View.GONE
                salePrice?.visibility = View.GONE
            }
            // Shows the favorite state stored on the product.
            favoriteView?.setFavorite(product!!.isFavorite())

            // The selector gets every view it updates before any layout is built, so its first
            // refreshSelection can write prices, stock and vendor straight away.
            val variantSelector = VariantSelector(getActivityContext(), product!!)
            this.variantSelector = variantSelector
            variantSelector.addToCartButton = addToCartButton
            variantSelector.salePriceText = salePrice
            variantSelector.unitPriceText = unitPrice
            variantSelector.priceText = regularPrice
            variantSelector.quantityText = variantQuantityText
            variantSelector.quantityIcon = variantQuantityIcon
            variantSelector.vendorText = vendorText
            variantSelector.hasVariantInfo = variantState!!.value
            // The same single-empty-variant or hidden-selection test as above picks which stock
            // layout the selector updates.
            if (product!!.getVariants().size == 1 && product!!.getVariants()[0].getSelectedOptions() != null &&
                product!!.getVariants()[0].getSelectedOptions().size > 0 &&
                TextUtils.isEmpty(product!!.getVariants()[0].getSelectedOptions()[0].getValue()) || DrawableUtils.isVariantSelectionHidden(product!!)) {
                variantSelector.stockLayout = findViewById(R.id.no_variant_stock_layout)
            } else {
                variantSelector.stockLayout = findViewById(BaseR.id.variant_quantity_layout)
            }
            // The BLOCK selector type builds a vertical, centered container holding a divider and
            // one inflated row per variant type. The !! throws when the theme config has no
            // selector type.
            if (ShopRepository.getThemeConfig(realm).getVariantSelectorType()!! ==
                ThemeConfigDTO.VariantSelectorTypeEnum.BLOCK.getValue()) {
                variantSelector.selectorType = "type1"
                val context = variantSelector.context
                val variantBlockContainer = LinearLayout(context)
                variantBlockContainer.orientation = LinearLayout.VERTICAL
                variantBlockContainer.gravity = Gravity.CENTER

                val divider = LayoutInflater.from(context).inflate(
                    BaseR.layout.layout_divider,
                        variantBlockContainer, false)
                // The container is attached to variantLayout first, and the divider is then added
                // as its first child.
                variantLayout!!.addView(variantBlockContainer)
                variantBlockContainer.addView(divider)
                for (variantType in variantSelector.product.getVariantTypes()) {
                    val typeView = LayoutInflater.from(variantSelector.context).inflate(
                        BaseR.layout.item_variant_type_1, variantBlockContainer, false) as
                            LinearLayout
                    val typeTitle = typeView.findViewById<BelritoTextView>(
                        BaseR.id.variantTypeTv)
                    typeTitle.setFont(
                        DrawableUtils.getFont(
                            FontType.DEFAULT.toString(), null), context)
                    typeTitle.text = variantType.getName()
                    val variantInfoRv = typeView.findViewById<RecyclerView>(
                        BaseR.id.variantInfoRv)
                    variantInfoRv.layoutManager =
                        LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                    // Each row's horizontal list is filled by a VariantListRunnable posted 200 ms
                    // later on the main looper. So the refreshSelection call below runs before any
                    // of these lists are populated.
                    Handler(Looper.getMainLooper()).postDelayed(
                        VariantListRunnable(
                            variantInfoRv,
                            variantSelector,
                            variantType, variantBlockContainer, typeView,
                            1), 200)
                }
                variantSelector.refreshSelection()
                // After refreshSelection, the padding depends on the stock row. If it is not
                // visible, variantLayout gets 20dp bottom padding. If it is visible, the stock
                // layout's parent gets 20dp top padding, keeping its other sides.
                if (variantSelector.stockLayout != null && variantSelector.stockLayout!!.visibility != View.VISIBLE) {
                    variantLayout!!.setPadding(variantLayout!!.paddingLeft, variantLayout!!.paddingTop,
                        variantLayout!!.paddingRight, DrawableUtils.dpToPx(20, context))
                } else if (variantSelector.stockLayout != null && variantSelector.stockLayout!!.visibility == View.VISIBLE) {
                    (variantSelector.stockLayout!!.parent as ViewGroup).setPadding(
                        (variantSelector.stockLayout!!.parent as ViewGroup).paddingLeft,
                        DrawableUtils.dpToPx(20, context),
                        (variantSelector.stockLayout!!.parent as ViewGroup).paddingRight,
                        (variantSelector.stockLayout!!.parent as ViewGroup).paddingBottom
                    )
                }
            } else {
                // For any other selector type, VariantSelector builds its own views inside
                // variantLayout.
                variantSelector.createVariantLayout(variantLayout!!)
            }
            // QuantityClickListener code 0 is attached to the plus button and code 1 to the minus
            // button.
            plusButton?.setOnClickListener(
                QuantityClickListener(
                    this,
                    0
                )
            )
            minusButton?.setOnClickListener(
                QuantityClickListener(
                    this,
                    1
                )
            )

            // The same test again: single-empty-variant or hidden-selection products hide both the
            // variant area and the size-chart row.
            if (product!!.getVariants().size == 1 && product!!.getVariants()[0].getSelectedOptions() != null &&
                product!!.getVariants()[0].getSelectedOptions().size > 0 &&
                TextUtils.isEmpty(product!!.getVariants()[0].getSelectedOptions()[0].getValue()) || DrawableUtils.isVariantSelectionHidden(product!!)) {
                variantLayout?.visibility = View.GONE
                findViewById<View>(BaseR.id.sizeChartLy).visibility = View.GONE
            } else {
                variantLayout?.visibility = View.VISIBLE

                // Size Chart
                val tvContainer = findViewById<ViewGroup>(BaseR.id.sizeChartLy)
                // The size-chart row appears only when the feature is enabled and
                // Integration.getSizeChart returns a chart for this product. Otherwise the row is
                // hidden.
                if (Integration.isFeatureEnabled("sizechart")) {
                    val sizeChart: SizeChart? = Integration.getSizeChart(product!!)
                    if (sizeChart != null) {
                        // When this sizing integration is active, a URL is built from the store
                        // domain, the product's collections and tags joined by joinValues, the
                        // numeric product id, the vendor and the product type. It is stored on the
                        // chart and fetched with a GET. Otherwise the chart is bound immediately.
                        if(Integration.isIntegrationActive("kiwi")) {
                            val shop_uri = Uri.Builder().scheme("https").authority("app.kiwisizing.com").appendPath("size")
                                .appendQueryParameter("shop", ShopRepository.getStore(realm).getDomain())
                                .appendQueryParameter("collections", joinValues(finalProduct.getCollections()))
                                .appendQueryParameter("tags", joinValues(finalProduct.getTags()))
                                .appendQueryParameter("product", DrawableUtils.getNumericId(
                                    z4.d(finalProduct.getShopifyProductId())).toString())
                                .appendQueryParameter("vendor", finalProduct.getVendor())
                                .appendQueryParameter("type", finalProduct.getProductType())
                                .appendQueryParameter("source", "storefront-app")
                                .build()
                                .toString()
                            sizeChart.setUrl(shop_uri)
                            val kiwiCallback = KiwiSizeChartCallback(
                                this,
                                tvContainer,
                                sizeChart, 21
                            )
                            // The same SizeChartResponseListener wrapper, around one
                            // KiwiSizeChartCallback, serves as both the success and the error
                            // listener.
                            val urlCartJsonObjRequest = StringRequest(Request.Method.GET,
                                sizeChart.getUrl(),
                                SizeChartResponseListener(kiwiCallback),
                                SizeChartResponseListener(kiwiCallback))
                            // Sets a 30-second initial timeout with Volley's default retry count
                            // and backoff multiplier.
                            urlCartJsonObjRequest.setRetryPolicy(
                                DefaultRetryPolicy(30000,
                                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
                                )
                            )
                            // The activity's request queue is created lazily with this context on
                            // first use and then reused.
                            if (this.requestQueue == null) {
                                this.requestQueue = Volley.newRequestQueue(getActivityContext())
                            }
                            requestQueue?.add(urlCartJsonObjRequest)

                        } else {
                            bindSizeChart(tvContainer, sizeChart)
                        }
                    } else {
                        // No chart for this product, so the row is hidden and any earlier click
                        // listener is cleared.
                        tvContainer.visibility = View.GONE
                        tvContainer.setOnClickListener(null)
                    }
                } else {
                    tvContainer.visibility = View.GONE
                }
            }
            // Runs only when the layout contains the animation view. AnimationEndListener gets the
            // view and code 2.
            addToCartAnimation?.let {
                it.setAnimation("addtocart.json")
                it.addAnimatorListener(
                    AnimationEndListener(it, 2)
                )
            }

            // Add to cart uses ProductDetailClickListener code 0.
            addToCartButton?.setOnClickListener(
                ProductDetailClickListener(
                    this,
                    0
                )
            )
        }
        // This runs after the product branch, but that branch returns when the product is null, so
        // the listener is only ever registered for a real product.
        summaryLayout?.viewTreeObserver?.addOnGlobalLayoutListener (
            ProductDetailLayoutListener(this)
        )

        val subscriptionLayout = findViewById<LinearLayout>(BaseR.id.subscriptionLy)
        // The short-circuit && checks each level before indexing into it: the feature flag, a
        // non-null and non-empty group list, a non-null first group, a non-null plan list, and a
        // non-null first plan. When all pass, the first group's name is shown.
        if (Integration.isFeatureEnabled("subscription") && product!!.getSellingPlanGroups() != null &&
            product!!.getSellingPlanGroups()!!.isNotEmpty() &&
            product!!.getSellingPlanGroups()!![0] != null &&
            product!!.getSellingPlanGroups()!![0].getSellingPlans() != null &&
            product!!.getSellingPlanGroups()!![0].getSellingPlans()!![0] != null) {
            val subscriptionIv = findViewById<ImageView>(BaseR.id.subscriptionIv)
            val subscriptionTv = findViewById<BelritoTextView>(BaseR.id.subscriptionTv)
            subscriptionTv.setFont(
                DrawableUtils.getFont(
                    FontType.MEDIUM.toString(), null), this)
            subscriptionTv.setTextColor(DrawableUtils.getThemeColor())
            subscriptionIv.setColorFilter(DrawableUtils.getThemeColor(), PorterDuff.Mode.SRC_IN)
            subscriptionTv.text = product!!.getSellingPlanGroups()!![0].getName()
            subscriptionLayout.visibility = View.VISIBLE
            subscriptionLayout.setOnClickListener(
                ProductDetailClickListener(
                    this,
                    6
                )
            )
        } else {
            subscriptionLayout.visibility = View.GONE
        }
        customizeLayout = findViewById(BaseR.id.customizeLy)
        customizeText = findViewById(BaseR.id.customizeTv)
        customizeIcon = findViewById(BaseR.id.customizeIv)
        customizeText?.setFont(
            DrawableUtils.getFont(
                FontType.MEDIUM.toString(), null), this
        )
        customizeText?.setTextColor(DrawableUtils.getThemeColor())
        customizeIcon?.setColorFilter(DrawableUtils.getThemeColor(), PorterDuff.Mode.SRC_IN)
        // Customization is offered only with the integration active, the tags text containing the
        // product tag and not the design tag checked here, and the product available. Otherwise
        // the row is hidden.
        if (Integration.isIntegrationActive("zakeke") && product!!.getTagsText().contains("zakeke-product-tag") &&
            !product!!.getTagsText().contains(
                "zakeke-design-tag") &&
            product!!.isAvailable()
        ) {
            // ActionClickListener code 6 receives the product's numeric id as a string.
            customizeLayout?.setOnClickListener(
                ActionClickListener(
                    6,this,
                        DrawableUtils.getNumericId(z4.d(product!!.getShopifyProductId())).toString()
                )
            )
        } else {
            customizeLayout?.visibility = View.GONE
        }

        // Load Recommended products data
        loadRecommendedProducts()


        // Recent viewed
        if (ShopRepository.getAppConfig(realm).isRecentlyViewedEnabled()) {
            // The recently viewed section needs the app config flag and a non-empty app-wide list.
            // Otherwise the whole section is hidden.
            if (BelritoApplication.instance.getRecentlyViewedProducts()
                    .size > 0
            ) {
                val recentViewRecyclerView: RecyclerView = findViewById(
                    R.id.recentlyViewedRecycler
                )
                recentViewRecyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
                val recentlyViewedRecyclerTitle: BelritoTextView = findViewById(
                    R.id.recentlyViewedRecyclerTitle
                )
                recentlyViewedRecyclerTitle.setFont(
                    DrawableUtils.getFont(
                        FontType.DEFAULT.toString(), null), this)
                findViewById<View>(R.id.recentlyViewedLy).visibility = View.VISIBLE
                findViewById<View>(R.id.recentlyViewedRecycler).visibility = View.VISIBLE
                // Works on a copy of the app's list, so removing the current product here leaves
                // the app's list untouched.
                val products =
                    ArrayList(
                        BelritoApplication.instance.getRecentlyViewedProducts())
                // Removal relies on Product equality. When this product was the only entry, the
                // list becomes empty and the title is hidden.
                products.remove(product)
                if (products.size > 0) {
                    recentlyViewedRecyclerTitle.visibility = View.VISIBLE
                } else {
                    recentlyViewedRecyclerTitle.visibility = View.GONE
                }
                // At most 20 entries are shown. For example, 25 remaining products become
                // subList(0, 20) copied into a new ArrayList.
                if (products.size > 20) {
                    recentViewRecyclerView.adapter =
                        RecommendedProductsAdapter(this,
                            ArrayList(products.subList(0, 20)))
                } else {
                    recentViewRecyclerView.adapter = RecommendedProductsAdapter(this, products)
                }
            } else {
                findViewById<View>(R.id.recentlyViewedLy).visibility = View.GONE
            }
        } else {
            findViewById<View>(R.id.recentlyViewedLy).visibility = View.GONE
        }
        val app = BelritoApplication.instance

        if (product != null) {
            val productV = product!!
            // Moves the product to the end of app.recentProducts, removing any earlier copy first
            // so it appears once. When the list is null, nothing is recorded.
            try {
                if (app.recentProducts != null) {
                    if (app.recentProducts.contains(productV)) {
                        app.recentProducts.remove(productV)
                    }
                    app.recentProducts.add(productV)
                }
            } catch (e: Exception) {
                // If the list access throws, it is replaced with a new list that holds only this
                // product.
                app.recentProducts = ArrayList()
                app.recentProducts.add(productV)
            }
        }
        // The ResponseHandler with code 28 receives the results of launches made through
        // activityLauncher.
        activityLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ResponseHandler(
                this, 28
            )
        )
        ProductImageBinder.bind(product, imageRootLayout, false, 1f)
        // ScreenActionRunnable with code 29 runs 500 ms later through addToCartRoot's post queue.
        addToCartRoot?.postDelayed(
            ScreenActionRunnable(
                this,
                29
            ), 500
        )
    }

    /**
     * Pauses the WebView and the media players before super.onPause. The players are paused again
     * in onStop.
     */
    override fun onPause() {
        if (this.webView != null) {
            this.webView!!.onPause()
        }
        if (this.imagePagerAdapter != null) {
            this.imagePagerAdapter!!.pausePlayers()
        }
        super.onPause()
        //Slide transition from left to right
        overridePendingTransition(BaseR.anim.slide_in_left, BaseR.anim.slide_out_right)
    }

    /**
     * Pausing again in onStop also covers the players when the activity stops.
     */
    override fun onStop() {
        if (this.imagePagerAdapter != null) {
            this.imagePagerAdapter!!.pausePlayers()
        }
        super.onStop()
    }

    /**
     * Resumes only the WebView. The media players are not restarted here.
     */
    override fun onResume() {
        super.onResume()
        if (this.webView != null) {
            this.webView!!.onResume()
        }
    }

    /**
     * With no threadMode, EventBus uses POSTING, so this runs on the poster's thread. It clears
     * the selection and shows the customize row again when the tags and availability qualify. It
     * needs product to be non-null.
     */
    @Subscribe
    fun onVariantDeselectEvent(event: VariantDeselectEvent?) {
        selectedVariant = null
        if (product!!.getTagsText()
                .contains("zakeke-product-tag") &&
            !product!!.getTagsText()
                .contains(
                    "zakeke-design-tag") &&
            product!!.isAvailable()
        ) {
            customizeLayout?.visibility = View.VISIBLE
        }
    }

    /**
     * Recomputes instalments from the variant's price and currency. A non-customizable variant
     * hides the customize row; a customizable one shows it only under the same tag and
     * availability test as deselect.
     */
    @Subscribe()
    fun onVariantSelectEvent(event: VariantSelectEvent) {
        selectedVariant = event.variant
        setInstalment(instalmentLayout, selectedVariant!!.getPriceAmount(),
            selectedVariant!!.getCurrencyCode(), instalmentTitle, instalmentImage)
        if (!selectedVariant!!.isCustomizable()) {
            customizeLayout?.visibility = View.GONE
        } else {
            if (product!!.getTagsText().contains("zakeke-product-tag") &&
                !product!!.getTagsText().contains(
                    "zakeke-design-tag") &&
                product!!.isAvailable()
            ) {
                customizeLayout?.visibility = View.VISIBLE
            }
        }
    }
    /**
     * Runs on the main thread, as view changes require, and hides the media pager's indicator.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: HidePagerIndicatorEvent) {
        pagerIndicator?.visibility = View.GONE
   }

    /**
     * Opens VideoFullscreenActivity with the event's media and position as extras. The result goes
     * to the ResponseHandler registered in onCreate.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: VideoFullscreenEvent) {
        val intent = Intent(getActivityContext(), VideoFullscreenActivity::class.java)
        intent.putExtra("media", event.media)
        intent.putExtra("media_position", event.position)
        activityLauncher!!.launch(intent)
    }

    /**
     * Finishes the activity when there is no product. With recommendations enabled, it requests
     * them either from the external recommendation integration or through the graph client, and
     * both routes report to one ProductIdsCallback with code 16. With recommendations disabled,
     * the section is hidden.
     */
    fun loadRecommendedProducts() {
        val finalProduct = product
        if (finalProduct == null) {
            finish()
            return
        }
        if (ShopRepository.getThemeConfig(realm).isRecommendedProductsEnabled()) {
            val productArrayCallback = ProductIdsCallback(
                this,
                16
            )
            // The external recommendation route is used only when that integration is active and
            // its settings exist.
            if (Integration.isIntegrationActive("rebuy") && Integration.getRebuySettings() != null) {
                val settings = Integration.getRebuySettings()
                if (settings == null) {
                    productArrayCallback.onResult(arrayOf<Any>(), false)
                    return
                }
                // The URL starts at the generic recommended endpoint. The settings type switches
                // it for "similar", "topseller", "trending", or for "custom" with a non-empty
                // custom id. A "custom" type without an id keeps the generic endpoint. The Ref box
                // is shared with both response listeners.
                val url = Ref.ObjectRef<String>()
                url.element = "https://rebuyengine.com/api/v1/products/recommended"
                if (settings.getType() ==
                    "similar") {
                    url.element = "https://rebuyengine.com/api/v1/products/similar_products"
                } else if (settings.getType() ==
                    "topseller") {
                    url.element = "https://rebuyengine.com/api/v1/products/top_sellers"
                } else if (settings.getType() ==
                    "trending") {
                    url.element = "https://rebuyengine.com/api/v1/products/trending_products"
                } else if (settings.getType() ==
                    "custom") {
                    if (!TextUtils.isEmpty(settings.getCustomId())) {
                        url.element =
                            "https://rebuyengine.com/api/v1/custom/id/" + settings.getCustomId()
                    }
                }
                // Appends the API key, the limit, the extracted product id and the current time in
                // milliseconds. For example, a limit of 8 adds "&limit=8".
                url.element += "?key=" + Integration.getIntegrationValue(
                    "rebuy",
                    "apiKey"
                )
                url.element += "&limit=" + settings.getLimit()
                url.element += "&shopify_product_ids=" + DrawableUtils.extractProductId(finalProduct.getShopifyProductId())
                url.element += "&time=" + System.currentTimeMillis()
                // A customer id is appended only when a customer is stored and their id is
                // non-empty.
                if (ShopRepository.getCustomer(realm) != null &&
                    !TextUtils.isEmpty(
                        ShopRepository.getCustomer(realm).getShopifyCustomerId()
                    )
                ) {
                    url.element += "&shopify_customer_id=" + ShopRepository.getCustomer(realm).getShopifyCustomerId()
                }
                // A GET with no body. The success listener with code 3 and the error listener with
                // code 4 both get the URL box and the callback.
                val jsObjRequest: JsonObjectRequest = JsonObjectRequest(
                    Request.Method.GET,
                    url.element,
                    null,
                    VolleyResponseListener(
                        productArrayCallback,
                        url, 3
                    ),
                    VolleyResponseListener(
                        url,
                        productArrayCallback, 4
                    )
                )
                // The queue lives in RequestQueueHolder and is created with the application
                // context, so it is shared across screens rather than tied to this activity.
                if (RequestQueueHolder.queue == null) {
                    RequestQueueHolder.queue = Volley.newRequestQueue(BelritoApplication.instance.getApplicationContext())
                }
                // Before the new request is added, every queued or in-flight request that
                // RequestMatcher(3) accepts is cancelled.
                RequestQueueHolder.queue?.cancelAll(RequestMatcher(3))
                if (RequestQueueHolder.queue == null) {
                    RequestQueueHolder.queue = Volley.newRequestQueue(BelritoApplication.instance.getApplicationContext())
                }
                RequestQueueHolder.queue?.add(jsObjRequest)
            } else {
                // Otherwise the product's recommendations come from a graph query with
                // QueryDefinition code 0. GraphQueryCallback with code 2 gets the query and the
                // callback.
                val readQuery = o0.d.G(
                    DrawableUtils.getQueryDirectives(),
                    QueryDefinition(
                        z4.d(
                            finalProduct.getShopifyProductId()), 0
                    )
                )
                val graphCall = BelritoApplication.instance.getGraphClient()
                    .J(readQuery)
                graphCall.d(
                    GraphQueryCallback(
                        readQuery,
                        productArrayCallback, 2
                    )
                )
            }
        } else {
            // With recommendations turned off in the theme config, the whole recommended section
            // is removed from layout.
            findViewById<View>(R.id.recommendedLy).visibility = View.GONE
        }
    }

    /**
     * Shows the size-chart row for a chart. It is called directly from onCreate when no sizing
     * integration is active.
     */
    fun bindSizeChart(tvContainer: ViewGroup, sizeChart: SizeChart) {
        val tv = findViewById<BelritoTextView>(BaseR.id.sizeChartTv)
        val iv = findViewById<ImageView>(BaseR.id.sizeChartIv)
        // Loads the chart image when a URL is present. Otherwise the icon is hidden.
        if (!TextUtils.isEmpty(sizeChart.getImageUrl())) {
            ImageLoader.shared.with(this)
                .load(sizeChart.getImageUrl())
                .into(iv)
        } else {
            iv.visibility = View.GONE
        }
        tv.setFont(
            DrawableUtils.getFont(
                FontType.DEFAULT.toString(), null), this)
        tv.paintFlags = tv.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        tvContainer.visibility = View.VISIBLE
        // The layout's own text stays in place unless the chart has a non-empty title.
        if (!TextUtils.isEmpty(sizeChart.getTitle())) {
            tv.text = sizeChart.getTitle()
        }
        // A click opens the chart through ActivityClickListener code 11.
        tvContainer.setOnClickListener(ActivityClickListener(
                11, this, sizeChart)
        )
    }

    /**
     * Handles results from launches made with startActivityForResult, which are separate from
     * activityLauncher's results.
     */
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // A RESULT_OK for request code 1 reads "lastPosition", which defaults to 0 when absent.
        // data!! throws when no data intent came back.
        if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK) {
            val lastPosition = data!!.getIntExtra("lastPosition", 0)
            // Handler() binds to the current thread's looper, which is the main thread in this
            // callback. LastPositionRunnable with code 4 runs 100 ms later.
            val handler = Handler()
            handler.postDelayed(LastPositionRunnable(
                lastPosition, 4, this),
                100
            )
        } else if (requestCode == 700 &&
            resultCode == Activity.RESULT_OK
        ) {
            // Request code 700 with RESULT_OK resets the quantity to 1.
            amountText?.text = "1"
        }
    }

    /**
     * The WebView is destroyed and dropped, every non-null media player is released and the Realm
     * instance is closed, before super.onDestroy.
     */
    override fun onDestroy() {
        // Clearing the field after destroy keeps later null checks from reaching a destroyed
        // WebView.
        if (webView != null) {
            webView!!.destroy()
            webView = null
        }
        if (favoriteView != null) {
            favoriteView = null
        }
        if (imagePagerAdapter != null) {
            val mediaList = imagePagerAdapter!!.players
            if (mediaList != null && mediaList.size > 0) {
                for (player in mediaList) {
                    if (player != null) {
                        player.release()
                    }
                }
            }
        }
        // After close, Realm-managed objects read from this instance can no longer be accessed, so
        // nothing after this point may touch them.
        realm.close()
        super.onDestroy()
    }

    // Shows the media whose URL, ignoring the query part, matches the event's URL
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MediaSelectEvent) {
        // An empty or null event URL is ignored, and so is an event that arrives before the
        // adapter exists.
        if (!TextUtils.isEmpty(
                event.url)) {
            if (imagePagerAdapter != null) {
                // For example, event URL "img/a.jpg?v=2" matches media "img/a.jpg?v=1", because
                // both compare as "img/a.jpg". The first match wins.
                var finalI: Int? = null
                if (imagePagerAdapter!!.mediaList != null) {
                    for (media in imagePagerAdapter!!.mediaList) {
                        if (event.url != null) {
                            val url = event.url!!.split("?")[0]
                            if (media.getUrl() != null) {
                                if (url == media.getUrl()!!.split("?")[0]) {
                                    // indexOf returns the first element equal to this media entry.
                                    finalI = imagePagerAdapter!!.mediaList.indexOf(media)
                                    break
                                }
                            }
                        }
                    }
                }
                // With no match, the pager stays on its current item.
                finalI?.let {
                    imagePager?.currentItem = it
                }
            }
        }
    }

}
