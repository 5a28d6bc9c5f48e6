/*
 * Runs one deferred action picked by actionId on an untyped target. Ids 0 to 28 each select a
 * fixed action, and any other value runs the product-view tracking branch. Each branch casts
 * target to the type it needs, so the caller must pair each id with a matching object. The class
 * keeps no state of its own, but several branches change state held elsewhere: the application's
 * filtersLoaded flag, throttle flags, a pending-callback list and a shared pending analytics
 * event.
 */
package com.belrito.base.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View.GONE

import androidx.appcompat.app.AlertDialog
import androidx.work.impl.workers.ConstraintTrackingWorker

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.appsflyer.AppsFlyerLib
import com.belrito.BelritoApplication
import com.belrito.base.model.EventAction
import com.belrito.base.model.EventCategory
import com.belrito.base.model.Integration
import com.belrito.base.model.klaviyo.KlaviyoHelper
import com.belrito.base.model.klaviyo.KlaviyoJson
import com.belrito.base.model.klaviyo.KlaviyoProductEvent
import com.belrito.base.service.BackgroundTask
import com.belrito.base.util.ActionThrottle
import com.belrito.base.util.ClickThrottle
import com.belrito.base.util.DrawableUtils
import com.belrito.base.util.ScreenType
import com.belrito.theme7.activity.Theme7MainTabbarActivity
import com.belrito.theme7.activity.Theme7ProductDetailActivity
import com.onesignal.common.threading.Waiter
import com.onesignal.core.internal.application.impl.ApplicationService
import com.onesignal.core.internal.purchases.impl.TrackGooglePurchase
import com.shopify.checkoutsheetkit.CheckoutWebViewEventProcessor

import io.branch.indexing.BranchUniversalObject
import io.branch.referral.util.ContentMetadata
import io.realm.Realm
import io.relevantbox.android.RB

import java.util.Collections

import analytics.AnalyticsManager
import appevents.EventQueue
import appevents.FlushCause
import branchcontent.IndexMode
import branchevents.CurrencyCode
import branchevents.StandardEvent
import branchevents.TrackedEvent
import org.greenrobot.eventbus.EventBus
import dispatch.PendingCallback
import graphql.GraphQlHelper
import graphql.QueryCallback
import jobs.ScheduledJob
import messages.FiltersReadyMessage
import playback.AnalyticsDispatcher
import playback.ReleaseEventListener
import preview.PreviewCallback
import repository.ShopRepository
import reviews.ReviewListCallback
import safety.SafeRunner
import sorting.SortComparator
import tags.TagStore
import tasks.PendingTask
import ui.ViewHelper

/**
 * Runs one of several deferred UI, library or tracking actions on [target], chosen by [actionId].
 */
class ScreenActionRunnable(val target: Any?, val actionId: Int) : Runnable {
    override fun run() {
        // The casts below are checked only when run() executes, so a target of the wrong type, or
        // a null one, fails here with an exception and not when the runnable is built.
        when (actionId) {
0 -> {
                // The cast to CommonCreateReviewListActivity fails if the callback was made by
                // another activity.
                val callback = target as ReviewListCallback

                (callback.activity as CommonCreateReviewListActivity).finish()
            }
1 -> {
                val activity = target as CommonForgotPasswordActivity

                activity.onBackPressed()
            }
2 -> {
                val activity = target as CommonPreviewLoginActivity

                activity.continueLogin()
            }
3 -> {
                val binding = target as ProgressHolder

                binding.activity.progressBar.visibility = GONE
            }
4 -> {
                val activity = target as CommonSearchFilterActivity

                // Filters come from the ids stored in the search settings when that list is
                // non-null and non-empty; otherwise every stored filter is used. For example, ids
                // ["a","b"] load just those two filters, while an empty list loads all of them.
                // Each settings read opens its own default Realm instance.
                val matchingStoreCollections: ArrayList<Any?> = ArrayList()
                if (ShopRepository.getSearchSettings(Realm.getDefaultInstance()).getFilterIds() != null && ShopRepository.getSearchSettings(Realm.getDefaultInstance()).getFilterIds().size > 0) {
                    matchingStoreCollections.addAll(ShopRepository.getFiltersByIds(Realm.getDefaultInstance(), ShopRepository.getSearchSettings(Realm.getDefaultInstance()).getFilterIds()))
                } else {
                    matchingStoreCollections.addAll(ShopRepository.getAllFilters(Realm.getDefaultInstance()))
                }

                // New filters are appended to entries already present and the whole list is sorted
                // afterwards, so old and new entries end up in one order.
                activity.autoComplete.addAll(matchingStoreCollections)
                Collections.sort(activity.autoComplete, SortComparator(21))

                // The flag is set before the message is posted, so subscribers that get
                // FiltersReadyMessage already see filtersLoaded as true.
                BelritoApplication.instance.filtersLoaded = true
                EventBus.getDefault().post(FiltersReadyMessage())
            }
5 -> {
                val refresher = target as ViewRefresher
                ViewHelper.refresh(refresher.host.contentView())
            }
6 -> {
                val activity2 = target as CustomizeProductDetailActivity

                activity2.onBackPressed()
            }
7 -> {
                val activity = target as DetailTabDescriptionActivity

                activity.onBackPressed()
            }
8 -> {
                val activity = target as IntegrationSearchFilterActivity

                activity.searchInput.requestFocusFromTouch()
            }
9 -> {
                val activity = target as LiveConfigActivity

                DrawableUtils.applyConfig(activity, ShopRepository.getAppConfig(Realm.getDefaultInstance()).getValue())
                activity.finish()
            }
10 -> {
                val activity = (target as PreviewCallback).owner as PreviewConfigActivity

                // The config is applied to the preview activity's hostActivity, and it is that
                // host which is finished, not the preview activity.
                DrawableUtils.applyConfig(activity.hostActivity, ShopRepository.getAppConfig(Realm.getDefaultInstance()).getValue())
                activity.hostActivity.finish()
            }
11 -> {
                val activity = target as ScanActivity

                activity.resumeScanning()
            }
12 -> {
                val activity = (target as PhotoTapCallback).activity
                // A tap closes the photo only at a zoom of exactly 1.0f and when the source is not
                // "chat"; at zoom 2.5 or with source "chat" nothing happens.
                if (activity.imageView.getCurrentZoom() == 1.0f && !("chat" == activity.source)) {
                    activity.onBackPressed()
                }
            }
13 -> {
                val task = target as BackgroundTask
                task.execute()
            }
14 -> {
                val callback = target as QueryCallback

                // The query callback is completed with null for both of its arguments.
                callback.onResult(null, null)
            }
15 -> {
                val dialog = target as AlertDialog

                dialog.dismiss()
            }
16 -> {
                // Ids 16 and 17 only clear a flag on the given throttle; nothing else is reset.
                val throttle = target as ClickThrottle

                throttle.blocked = false
            }
17 -> {
                val throttle = target as ActionThrottle

                throttle.busy = false
            }
18 -> {
                ApplicationService.b(target as Waiter)
            }
19 -> {
                TrackGooglePurchase.a(target as TrackGooglePurchase)
            }
20 -> {
                @Suppress("UNCHECKED_CAST")
                CheckoutWebViewEventProcessor.a(target as () -> Unit)
            }
21 -> {
                ConstraintTrackingWorker.a(target as ConstraintTrackingWorker)
            }
22 -> {
                val job = target as ScheduledJob

                job.process()
            }
23 -> {
                val dispatcher = target as AnalyticsDispatcher

                // One timestamp is read once and shared by the event and its ReleaseEventListener,
                // so both refer to the same instant. The listeners are released only after the
                // event has been sent.
                val eventTime = dispatcher.currentEventTime()
                dispatcher.sendEvent(eventTime, 1028, ReleaseEventListener(eventTime))
                dispatcher.listeners.release()
            }
24 -> {
                val reason = target as FlushCause

                // When SafeRunner reports EventQueue as disabled, the flush is skipped. Any
                // Throwable, Errors included, is passed to handleThrowable under EventQueue's
                // class and does not escape run().
                if (!SafeRunner.isDisabled(EventQueue::class.java)) {
                    try {
                        EventQueue.flush(reason)
                    } catch (e: Throwable) {
                        SafeRunner.handleThrowable(EventQueue::class.java, e)
                    }
                }
            }
25 -> {
                val schedule = target as PendingTask

                // The same guard as the flush above, keyed by PendingTask's class: disabled means
                // skipped, and a thrown Throwable is handed to SafeRunner.
                if (!SafeRunner.isDisabled(PendingTask::class.java)) {
                    try {
                        schedule.execute()
                    } catch (e: Throwable) {
                        SafeRunner.handleThrowable(PendingTask::class.java, e)
                    }
                }
            }
26 -> {
                val pendingCallback = target as PendingCallback

                // The completed check makes a second run do nothing. The callback is removed from
                // its owner's pending list and marked completed even when it has no listener. If
                // onDone throws, neither step happens, so the callback stays pending and not
                // completed.
                if (!pendingCallback.completed) {
                    val listener = pendingCallback.listener
                    if (listener != null) {
                        listener.onDone(pendingCallback.payload)
                    }
                    pendingCallback.owner.pending.remove(pendingCallback)
                    pendingCallback.completed = true
                }
            }
27 -> {
                val drmSessionManager = target as com.google.android.exoplayer2.drm.a_2

                drmSessionManager.b(null)
            }
28 -> {
                val activity = target as Theme7MainTabbarActivity

                DrawableUtils.openStartScreen(activity)
            }
            else -> {
                // Any id not matched above, negative ones included, ends up here; the target must
                // be a Theme7ProductDetailActivity, and nothing is tracked when it has no product.
                val activity = target as Theme7ProductDetailActivity
                val product = activity.product
                if (product != null) {
                    // The screen name joins the PRODUCT_DETAIL screen type's string and the
                    // product title with a slash.
                    AnalyticsManager.getInstance()
                        .trackScreen(ScreenType.PRODUCT_DETAIL.toString() + "/" + product.getTitle())

                    val trackerActivity = AnalyticsManager.getInstance()
                    val productTitle = product.getTitle()
                    // The pending event comes from the shared AnalyticsManager instance and is
                    // reused, so every field is overwritten here and value is cleared to null,
                    // which keeps a value left from an earlier use out of this event.
                    val viewEvent = trackerActivity.pendingEvent
                    viewEvent.action = EventAction.PRODUCT_VIEW.toString()
                    viewEvent.category = EventCategory.PRODUCT.toString()
                    viewEvent.label = productTitle
                    viewEvent.value = null
                    trackerActivity.sendEvent(viewEvent)

                    val tracker = AnalyticsManager.getInstance()
                    val productId = product.getId()
                    val productName = product.getTitle()
                    val currency = product.getCurrency()
                    val price = product.getPrice()
                    // The Facebook event is logged only when the integration is enabled, its app
                    // id is non-empty and both the product id and currency are non-null; a null
                    // price is sent as 0.0.
                    if (Integration.isFacebookEnabled() && !TextUtils.isEmpty(Integration.getFacebookAppId())
                        && productId != null && currency != null) {
                        val params = Bundle()
                        params.putString("fb_content_id", productId)
                        params.putString("fb_currency", currency)
                        val logger = tracker.getFacebookLogger()
                        logger.impl.logEvent("fb_mobile_content_view", price ?: 0.0, params)
                    }
                    if (Integration.isKlaviyoEnabled()) {
                        // The event body is built from the whole product by KlaviyoProductEvent
                        // and is sent only when that integration is enabled.
                        KlaviyoHelper.sendEvent("Product Viewed",
                            "https://a.klaviyo.com/client/events/?company_id=",
                            KlaviyoJson.toJson(KlaviyoProductEvent(product))
                        )
                    }

                    if (Integration.isEnabled("sa")) {
                        // A non-null, non-zero original price means the product is discounted.
                        // With original 100.0 and price 80.0 the list price sent is 100.0 and the
                        // sale price 80.0; with original null or 0.0 the list price is the current
                        // price and the sale price is null.
                        val discount = product.getOriginalPrice()
                        val hasDiscount = discount != null && discount != 0.0
                        RB.ecommerce().productView(
                            product.getId(),
                            null,
                            if (hasDiscount) product.getOriginalPrice() else product.getPrice(),
                            if (hasDiscount) product.getPrice() else null,
                            product.getCurrency(),
                            null,
                            null
                        )
                    }

                    val adjustTracker = AnalyticsManager.getInstance()
                    if (Integration.isEnabled("adjust")) {
                        val discount = product.getOriginalPrice()
                        val hasDiscount = discount != null && discount != 0.0

                        val tokens: HashMap<String, String>? = adjustTracker.adjustTokens
                        // Without a token map no Adjust event is sent. Each field goes into both
                        // the callback and the partner parameters.
                        if (tokens != null) {
                            val event = AdjustEvent(tokens["product_view"])
                            val adjustProductId = product.getId()
                            event.addCallbackParameter("productId", adjustProductId)
                            event.addPartnerParameter("productId", adjustProductId)
                            // String templates turn prices into text, so original 100.0 with price
                            // 80.0 gives "100.0" and "80.0", while an undiscounted 80.0 gives
                            // "80.0" and an empty discountedPrice. A null price becomes the text
                            // "null".
                            val productPrice = "${if (hasDiscount) product.getOriginalPrice() else product.getPrice()}"
                            event.addCallbackParameter("price", productPrice)
                            event.addPartnerParameter("price", productPrice)
                            val discountPrice: String
                            if (hasDiscount) {
                                discountPrice = "${product.getPrice()}"
                            } else {
                                discountPrice = ""
                            }
                            event.addCallbackParameter("discountedPrice", discountPrice)
                            event.addPartnerParameter("discountedPrice", discountPrice)
                            val adjustCurrency = product.getCurrency()
                            event.addCallbackParameter("currency", adjustCurrency)
                            event.addPartnerParameter("currency", adjustCurrency)
                            Adjust.trackEvent(event)
                        }
                    }

                    if (Integration.isBranchEnabled()) {
                        val discount = product.getOriginalPrice()
                        val productPrice: String
                        val discountPrice: String
                        // The same discount rule as above fills the Branch custom metadata, with
                        // the discounted price left empty when there is no discount.
                        if (discount != null && discount != 0.0) {
                            productPrice = "${product.getOriginalPrice()}"
                            discountPrice = "${product.getPrice()}"
                        } else {
                            productPrice = "${product.getPrice()}"
                            discountPrice = ""
                        }
                        val buo = BranchUniversalObject()

                        buo.c = "PRODUCT VIEW"
                        buo.a = product.getId()
                        buo.g = IndexMode.PUBLIC
                        buo.j = IndexMode.PUBLIC
                        val cmd = ContentMetadata()
                        val customMetadata = cmd.x
                        customMetadata["productId"] = product.getId()
                        customMetadata["price"] = productPrice
                        customMetadata["discountedPrice"] = discountPrice
                        customMetadata["currency"] = product.getCurrency()

                        buo.f = cmd
                        CurrencyCode.valueOf(product.getCurrency())
                        // The VIEW_ITEM event carries this one content item and is logged with the
                        // application context, not the activity.
                        val branchEvent = TrackedEvent(StandardEvent.VIEW_ITEM)
                        val objects = arrayOf(buo)
                        Collections.addAll(branchEvent.contentItems, *objects)
                        branchEvent.setDescription("PRODUCT VIEW")
                        branchEvent.log(BelritoApplication.instance.getApplicationContext())
                    }

                    if (Integration.isEnabled("appsflyer")) {
                        // Each key is added only when its value is non-null, so a missing field is
                        // left out of the map and not sent as null.
                        val products: HashMap<String, Any?> = HashMap()
                        if (product.getId() != null) {
                            products["af_content_id"] = product.getId()
                        }
                        if (product.getTitle() != null) {
                            products["af_content"] = product.getTitle()
                        }
                        if (product.getPrice() != null) {
                            products["af_price"] = product.getPrice()
                        }
                        if (product.getCurrency() != null) {
                            products["af_currency"] = product.getCurrency()
                        }
                        if(product.getProductType() != null) {
                            products["af_content_type"] = product.getProductType()
                        }
                        AppsFlyerLib.getInstance().logEvent(
                            BelritoApplication.instance.getApplicationContext()
                            , "af_content_view", products
                        )
                    }

                    val gaTracker = AnalyticsManager.getInstance()
                    if (Integration.isEnabled("ga")) {
                        // Unlike the other integrations, this one reports getPriceAmount(), not
                        // getPrice(), both as the event value and inside the items.
                        val products = Bundle()
                        products.putString("currency", product.getCurrency())
                        products.putDouble("value", product.getPriceAmount())
                        val prodId = product.getId()
                        products.putParcelable(
                            "items", AnalyticsManager.buildItems(
                                1,
                                product.getPriceAmount(),
                                prodId,
                                productName
                            )
                        )
                        gaTracker.firebaseAnalytics.a(products, "view_item")
                    }

                    Integration.getPushManager()
                    // TextUtils.isEmpty treats null as empty, so a missing title or id leaves the
                    // previously stored tag unchanged.
                    if (!TextUtils.isEmpty(product.getTitle())) {
                        TagStore.put("lastViewedProductName", product.getTitle())
                    }
                    if (!TextUtils.isEmpty(product.getId())) {
                        TagStore.put("lastViewedProductId", product.getId())
                    }

                    Integration.getPushManager()
                    // Unlike the tags above, the title is passed here without an emptiness check;
                    // the second pair always records "product" as the screen viewed.
                    GraphQlHelper.addKeyValue("product_name_viewed", "key", product.getTitle(), "value")
                    GraphQlHelper.addKeyValue("screen_viewed", "key", "product", "value")
                }
            }
        }
    }
}
