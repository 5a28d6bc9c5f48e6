/*
 * Runs one deferred UI or data step as a Runnable. A constructor stores a mode number, a success
 * flag and three untyped slots, and run() later switches on the mode and casts the slots back to
 * the types that branch expects. The four typed constructors fix the mode at 0, 1, 3 or 16, while
 * the two five-argument constructors take the mode from the caller. Each branch uses success to
 * choose between its result path and its fallback, so callers must pass exactly the types the
 * chosen branch casts to. Branches cover product navigation, paged collection loading, order
 * lists, filter parsing, basket and wish saves, size charts, and an install-tracking event for any
 * other mode.
 */
package app.ui.tasks

import actions.MainThreadTask

import analytics.AnalyticsManager
import analytics.AppEvents

import callbacks.HashMapCallback

import chat.DialogHolder

import dialogs.ConfirmAction

import filters.FilterParser

import install.InstallTracker

import logging.LogTags

import logs.Logger

import mapping.ProductMapper

import orders.OrderFragmentHolder

import repository.ShopRepository

import com.belrito.R.string as StringRes

import shop.GraphEdges
import shop.ResponseBody

import sizechart.SizeChart

import tracking.TrackParam

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.view.View
import android.view.ViewGroup


import com.belrito.base.activity.CommonCategoryActivity
import com.belrito.base.activity.CommonFiltersActivity
import com.belrito.base.activity.BelritoBaseActivity
import com.belrito.base.adapter.AllCollectionsType1Adapter
import com.belrito.base.adapter.AllCollectionsType2Adapter
import com.belrito.base.adapter.AllCollectionsType2SubAdapter
import com.belrito.base.adapter.AllCollectionsType3Adapter
import com.belrito.base.adapter.AllCollectionsType4Adapter
import com.belrito.base.adapter.BasketWidgetAdapter
import com.belrito.base.adapter.CommonBasketAdapter
import com.belrito.base.adapter.IntegrationAdapter
import com.belrito.base.adapter.NotificationAdapter
import com.belrito.base.adapter.OrderShopifyAdapter
import com.belrito.base.fragment.AllCollectionType1Fragment
import com.belrito.base.fragment.AllCollectionType2Fragment
import com.belrito.base.fragment.AllCollectionType2SubFragment
import com.belrito.base.fragment.AllCollectionType3Fragment
import com.belrito.base.fragment.AllCollectionType4Fragment
import com.belrito.base.model.WishItem
import com.belrito.base.model.BasketItem
import com.belrito.base.service.ServiceCallback
import com.belrito.base.service.ServiceClient
import com.belrito.base.util.EventParams
import com.belrito.base.util.ActivityDialogTask
import com.belrito.base.util.AlertHelper
import com.belrito.base.util.DrawableUtils
import com.belrito.base.util.ResponseWriter
import com.belrito.theme7.activity.Theme7ProductDetailActivity

import io.realm.RealmList
import io.realm.Realm

import java.util.ArrayList
import java.util.HashMap

import kotlin.jvm.internal.Ref

import org.json.JSONObject

/**
 * Runs one of several UI callbacks; [mode] selects which one and decides
 * how [holder], [payload] and [data] are interpreted.
 */
class DispatchRunnable : Runnable {
    /**
     * Read only by run(). Values 0 through 17 each have their own branch, and every other value,
     * including negatives, falls through to the install-tracking else branch.
     */
    val mode: Int
    /**
     * Its meaning depends on mode. It holds a dialog for modes 0, 1, 3 and 16, a result array for
     * modes 2, 4, 10 and 12, a product list for modes 5 to 9, a callback for modes 14 and 15, and
     * event parameters for the else branch.
     */
    val payload: Any?
    val success: Boolean
    /**
     * Usually the object that receives the result, such as an adapter, fragment or activity. In
     * modes 11, 13, 14 and 15 it instead carries a flag reference, a list or a result array.
     */
    val holder: Any?
    val data: Any?

    constructor(
        payload: AlertDialog?,
        success: Boolean,
        holder: BasketWidgetAdapter.BasketWidgetHolder?,
        data: BasketWidgetAdapter?
    ) {
        // Basket widget step: run() dismisses the dialog and, on success, tracks the holder's item
        // and opens its product detail through the adapter's context.
        this.mode = 1
        this.payload = payload
        this.success = success
        this.holder = holder
        this.data = data
    }

    /**
     * Mode 16 constructor. data is the raw value that run() passes to DrawableUtils.resolvePath,
     * and holder is the activity used for the follow-up request or for the error alert.
     */
    constructor(
        payload: AlertDialog?,
        success: Boolean,
        data: String?,
        holder: Activity?
    ) {
        this.mode = 16
        this.payload = payload
        this.success = success
        this.data = data
        this.holder = holder
    }

    /**
     * Generic constructor that takes the mode explicitly, with holder first. The parameter order
     * is the only thing that tells this signature apart from the success-first overload below.
     */
    constructor(
        holder: Any?,
        success: Boolean,
        payload: Any?,
        data: Any?,
        mode: Int
    ) {
        this.mode = mode
        this.holder = holder
        this.success = success
        this.payload = payload
        this.data = data
    }

    /**
     * Mode 0 constructor. holder supplies the controller, payload is the dialog that is dismissed
     * first, and data is the product id to open.
     */
    constructor(
        holder: DialogHolder?,
        payload: AlertDialog?,
        success: Boolean,
        data: String?
    ) {
        this.mode = 0
        this.holder = holder
        this.payload = payload
        this.success = success
        this.data = data
    }

    /**
     * Mode 3 constructor. data is a Ref.ObjectRef whose element is read only when run() executes,
     * so a category id set after construction is still seen.
     */
    constructor(
        success: Boolean,
        holder: NotificationAdapter?,
        data: Ref.ObjectRef<*>?,
        payload: AlertDialog?
    ) {
        this.mode = 3
        this.success = success
        this.holder = holder
        this.data = data
        this.payload = payload
    }

    /**
     * Behaves the same as the holder-first overload, but takes success first.
     */
    constructor(
        success: Boolean,
        holder: Any?,
        payload: Any?,
        data: Any?,
        mode: Int
    ) {
        this.mode = mode
        this.success = success
        this.holder = holder
        this.payload = payload
        this.data = data
    }

    override fun run() {
        // Every branch casts the slots without checks, so a slot of the wrong type for the chosen
        // mode fails here at run time, not at construction.
        when (this.mode) {
            0 -> {
                val dialogHolder = this.holder as DialogHolder
                (this.payload as AlertDialog).dismiss()
                val controller = dialogHolder.controller
                // On success the product detail screen opens for the given id. Otherwise an alert
                // about a missing product is shown, with no action attached to its button.
                if (this.success) {
                    val intent = Intent(
                        controller.context, DrawableUtils.resolveActivityClass("productDetail", true)
                    )
                    val productId = this.data as String?
                    intent.putExtra("productId", productId)
                    // The id is also sent as a one-element array, so the detail screen gets a list
                    // holding only this product; a null id gives an array that holds null.
                    intent.putExtra("productIdList", arrayOf(productId))
                    controller.activity.startActivity(intent)
                } else {
                    val context = controller.activity
                    AlertHelper(controller.context).showAlert(
                        context.getString(StringRes.chat_application_alert_message_no_product),
                        context.getString(StringRes.button_title_ok),
                        null
                    )
                }
            }

            1 -> {
                (this.payload as AlertDialog).dismiss()
                // A failure only dismisses the dialog and shows nothing else.
                if (this.success) {
                    val tracking = AnalyticsManager.instance()
                    val holder = this.holder as BasketWidgetAdapter.BasketWidgetHolder
                    // The product is tracked with the source name "basketWidget" before navigation
                    // starts.
                    tracking.trackProduct(holder.item(), "basketWidget")
                    val adapter = this.data as BasketWidgetAdapter
                    val intent = Intent(
                        adapter.context,
                        DrawableUtils.resolveActivityClass("productDetail", true)
                    )
                    intent.putExtra("productId", holder.item().productId())
                    // This path always sends position 0, whereas mode 0 sends an id list instead.
                    intent.putExtra("position", 0)
                    (adapter.context as BelritoBaseActivity).startActivity(intent)
                }
            }

            2 -> {
                val integrationAdapter = this.holder as IntegrationAdapter
                // The list starts empty and is filled only on success, so the listener's bind is
                // called on both paths, with an empty list after a failure.
                val arrayList = ArrayList<Any?>()
                if (this.success) {
                    // Only the first element of the payload array is used, and it must be a
                    // RealmList. Its contents are copied into the plain ArrayList.
                    arrayList.addAll((this.payload as Array<Any?>)[0] as RealmList<Any?>)
                }
                val view: View = (this.data as CommonBasketAdapter.IntegrationProductHolder).itemView
                integrationAdapter.listener.bind(arrayList, view)
            }

            3 -> {
                if (this.success) {
                    // Opening the category and hiding the dialog happen only on success; a failure
                    // leaves the dialog as it is. hide() keeps the dialog object instead of
                    // dismissing it.
                    val holder = this.holder as NotificationAdapter
                    val intent = Intent(holder.context, CommonCategoryActivity::class.java)
                    intent.putExtra(
                        "categoryId",
                        (this.data as Ref.ObjectRef<*>).element as String?
                    )
                    holder.context.startActivity(intent)
                    (this.payload as AlertDialog).hide()
                }
            }

            4 -> {
                val holder = this.holder as OrderShopifyAdapter
                // The progress view is hidden whether or not the request
                // succeeded.
                holder.progressView.visibility = View.GONE
                if (this.success) {
                    val context = holder.context
                    // payload is an optional array of messages. If it is not empty, the first
                    // message becomes the alert text, and the alert's confirm action, code 12,
                    // receives the adapter and the order.
                    val messages = this.payload as Array<Any?>?
                    val order = this.data as ResponseBody?
                    if (messages != null && messages.size > 0) {
                        AlertHelper(context).showAlert(messages[0]!!.toString(), context.getString(StringRes.button_title_ok), ConfirmAction(12, holder, order))
                    } else {
                        // With no messages, the reorder is logged and the basket screen opens
                        // directly.
                        AppEvents.logReorder(order)
                        context.startActivity(Intent(context, DrawableUtils.resolveActivityClass("basket", false)))
                    }
                }
            }

            // Modes 5 to 9 share one pattern across the collection fragment types. Each hides the
            // loader, disposes the old subscription on the first page, and on success stores the
            // mapped products and then loads the current page.
            5 -> {
                val fragment = this.holder as AllCollectionType1Fragment
                fragment.loadingView?.visibility = View.GONE
                // When page is 0 the subscription is disposed even if the request failed, before
                // any result is applied.
                if (fragment.page == 0) {
                    fragment.subscription?.dispose()
                }
                if (this.success) {
                    // Products are stored before loadPage is called, which is the same order mode
                    // 7 follows before it reads the page back from Realm.
                    ShopRepository.saveProducts(ProductMapper.map(this.payload as List<Any?>?))
                    (this.data as AllCollectionsType1Adapter?)!!.loadPage(fragment.page, fragment.collectionId, fragment.title)
                }
            }

            // Same as mode 5, except that this adapter's loadPage takes no collection id.
            6 -> {
                val fragment = this.holder as AllCollectionType2Fragment
                fragment.loadingView?.visibility = View.GONE
                if (fragment.page == 0) {
                    fragment.subscription?.dispose()
                }
                if (this.success) {
                    ShopRepository.saveProducts(ProductMapper.map(this.payload as List<Any?>?))
                    (this.data as AllCollectionsType2Adapter?)!!.loadPage(fragment.page, fragment.title)
                }
            }

            7 -> {
                val fragment = this.holder as AllCollectionType2SubFragment
                fragment.loadingView?.visibility = View.GONE
                if (fragment.page == 0) {
                    fragment.subscription?.dispose()
                }
                if (this.success) {
                    ShopRepository.saveProducts(ProductMapper.map(this.payload as List<Any?>?))
                    val adapter = this.data as AllCollectionsType2SubAdapter?
                    adapter!!.categoryId = fragment.title
                    val productsPage = ShopRepository.loadCollectionPage(
                        Realm.getDefaultInstance(),
                        fragment.collectionId,
                        fragment.title,
                        fragment.page
                    )
                    // A null page sets endReached. An empty non-null page appends nothing and
                    // leaves endReached unchanged.
                    if (productsPage != null) {
                        adapter.items.addAll(productsPage)
                    } else {
                        adapter.endReached = true
                    }
                    // The whole list is refreshed, not just the range that was appended.
                    adapter.notifyDataSetChanged()
                }
            }

            // Same steps as mode 5, for the third collection fragment type.
            8 -> {
                val fragment = this.holder as AllCollectionType3Fragment
                fragment.loadingView?.visibility = View.GONE
                if (fragment.page == 0) {
                    fragment.subscription?.dispose()
                }
                if (this.success) {
                    ShopRepository.saveProducts(ProductMapper.map(this.payload as List<Any?>?))
                    (this.data as AllCollectionsType3Adapter?)!!.loadPage(fragment.page, fragment.collectionId, fragment.title)
                }
            }

            // Same steps as mode 5, for the fourth collection fragment type.
            9 -> {
                val fragment = this.holder as AllCollectionType4Fragment
                fragment.loadingView?.visibility = View.GONE
                if (fragment.page == 0) {
                    fragment.subscription?.dispose()
                }
                if (this.success) {
                    ShopRepository.saveProducts(ProductMapper.map(this.payload as List<Any?>?))
                    (this.data as AllCollectionsType4Adapter?)!!.loadPage(fragment.page, fragment.collectionId, fragment.title)
                }
            }

            10 -> {
                val holder = this.holder as OrderFragmentHolder
                val fragment = holder.fragment
                // A new order adapter is built on both paths. Success takes the list from the
                // first payload element, and failure uses the "edges" field of the GraphEdges held
                // in data.
                if (this.success) {
                    fragment.recyclerView.adapter = OrderShopifyAdapter((this.payload as Array<Any?>)[0] as List<Any?>?, fragment.activity, fragment.filter)
                } else {
                    fragment.recyclerView.adapter = OrderShopifyAdapter((this.data as GraphEdges).getField("edges") as List<Any?>?, fragment.activity, fragment.filter)
                }
            }

            // On success, holder's flag is set to true, and the writer completes with true only if
            // payload's flag is already set. On failure nothing happens: neither flag changes and
            // the writer is not completed.
            11 -> if (this.success) {
                val loadedRef = this.holder as Ref.BooleanRef
                loadedRef.element = true
                if ((this.payload as Ref.BooleanRef).element) {
                    (this.data as ResponseWriter?)!!.complete(true)
                }
            }

            12 -> {
                val activity = this.holder as CommonFiltersActivity
                val handler = this.data as ResponseWriter?
                try {
                    // Success requires a payload that is not null and not empty. The first element
                    // becomes rawJson and is parsed into filters; then refreshNeeded is cleared
                    // and the writer completes with true.
                    if (this.success && this.payload != null && (this.payload as Array<Any?>).size > 0) {
                        activity.rawJson = (this.payload as Array<Any?>)[0] as JSONObject?
                        activity.filters = FilterParser.parse(activity.rawJson)
                        activity.refreshNeeded = false
                        handler!!.complete(true)
                    } else {
                        handler!!.complete(false)
                    }
                } catch (e: Exception) {
                    // Any exception ends up here, including a failed cast, a failed parse, or the
                    // !! on a null writer, and the writer then completes with false. If the writer
                    // itself is null, completion is skipped.
                    e.printStackTrace()
                    handler?.complete(false)
                }
            }

            13 -> if (this.success) {
                // Realm.getDefaultInstance() is called before the collections fetch starts.
                Realm.getDefaultInstance()
                // On success the collections fetch starts with a HashMapCallback built from code
                // 3, the payload map and the writer, and holder is passed as the list. On failure
                // the writer completes with false at once.
                ShopRepository.fetchCollections(
                    HashMapCallback(
                        3,
                        this.payload as HashMap<Any?, Any?>?,
                        this.data as ResponseWriter?
                    ), this.holder as List<Any?>?
                )
            } else {
                (this.data as ResponseWriter?)!!.complete(false)
            }

            14 -> {
                val callback = this.payload as ServiceCallback
                // On success the first element of holder's array is saved and reported. On failure
                // the item in data is saved and reported instead. The callback's flag is true on
                // both paths.
                if (this.success) {
                    val items = this.holder as Array<Any?>
                    ShopRepository.saveBasketItem(items[0] as BasketItem?)
                    callback.onResult(arrayOf<Any?>(items[0]), true)
                } else {
                    val item = this.data as BasketItem?
                    ShopRepository.saveBasketItem(item)
                    callback.onResult(arrayOf<Any?>(item), true)
                }
            }

            15 -> {
                val callback = this.payload as ServiceCallback
                // Same pattern as mode 14, applied to wish items.
                if (this.success) {
                    val items = this.holder as Array<Any?>
                    ShopRepository.saveWishItem(items[0] as WishItem?)
                    callback.onResult(arrayOf<Any?>(items[0]), true)
                } else {
                    val item = this.data as WishItem?
                    ShopRepository.saveWishItem(item)
                    callback.onResult(arrayOf<Any?>(item), true)
                }
            }

            16 -> {
                val dialog = this.payload as AlertDialog
                // The dialog is cancelled first. On success the same dialog is handed to the
                // ActivityDialogTask for the follow-up request to the resolved path; on failure an
                // error alert appears whose button runs MainThreadTask(16).
                dialog.cancel()
                val context = this.holder as Activity?
                if (this.success) {
                    val path = DrawableUtils.resolvePath(this.data as String?)
                    ServiceClient.request(
                        ActivityDialogTask(
                            context,
                            dialog,
                            1
                        ),
                        path,
                        1
                    )
                } else {
                    // context must not be null on this path, because the message strings are read
                    // from it.
                    AlertHelper(context).showAlert(
                        context!!.getString(StringRes.ann_error_has_occured),
                        context.getString(StringRes.button_title_ok),
                        MainThreadTask(16)
                    )
                }
            }

            17 -> {
                val activity = this.holder as Theme7ProductDetailActivity
                val sizeChartContainer = this.payload as ViewGroup?
                if (this.success) {
                    activity.bindSizeChart(sizeChartContainer!!, this.data as SizeChart)
                } else {
                    sizeChartContainer!!.visibility = View.GONE
                    sizeChartContainer.setOnClickListener(null)
                }
            }

            else -> {
                // Any mode not matched above ends up here. holder must be the install tracker, and
                // payload the EventParams to fill.
                val receiver = this.holder as InstallTracker
                if (this.success) {
                    try {
                        // On success this thread waits three seconds before building the event. If
                        // the sleep is interrupted, a warning is logged and the event is still
                        // sent.
                        Thread.sleep(3000)
                    } catch (e: Exception) {
                        LogTags.tag("ContentValues")
                        Logger.warn()
                    }
                }

                val tag = InstallTracker.TAG
                LogTags.tag(tag)
                Logger.debug()
                val builder = StringBuilder("http://")
                val packageInfo = receiver.packageInfo
                builder.append(packageInfo.packageName)
                builder.append(":")
                builder.append(packageInfo.versionCode.toString())
                // If the installer name is null, referralApp stays null, and the REFERRER
                // parameter is then sent as null.
                val installerPackage =
                    receiver.packageManager.getInstallerPackageName(
                        packageInfo.packageName
                    )
                var referralApp: String? = installerPackage
                // Installer names longer than 200 characters are cut off.
                if (installerPackage != null && installerPackage.length > 200) {
                    referralApp = installerPackage.substring(0, 200)
                }

                val deviceTracker = receiver.tracker
                // Stored "referrer.extras" is joined onto the installer name after "/?", and
                // only when the installer equals "com.android.vending" after the 200-character
                // cut.
                if (referralApp != null && referralApp == "com.android.vending") {
                    val receiverParams =
                        deviceTracker.store.preferences.getString("referrer.extras", null)
                    // If no extras are stored, the installer name stays unchanged. With stored
                    // extras x=1, "/?x=1" is appended to it.
                    if (receiverParams != null) {
                        referralApp = referralApp + "/?" + receiverParams
                    }
                }

                var referrerUri: String? = null

                // The referrer gets the same scheme prefix as the download value, so with extras
                // x=1 it ends in /?x=1.
                if (referralApp != null) {
                    referrerUri = "http://$referralApp"
                }
                val params = this.payload as EventParams
                // A fixed category, action, action name and path identify the event. DOWNLOAD and
                // REFERRER carry the values built above, and REFERRER may be null.
                params.put(TrackParam.EVENT_CATEGORY, "Application")
                params.put(TrackParam.EVENT_ACTION, "downloaded")
                params.put(TrackParam.ACTION_NAME, "application/downloaded")
                params.put(TrackParam.URL_PATH, "/application/downloaded")
                params.put(TrackParam.DOWNLOAD, builder.toString())
                params.put(TrackParam.REFERRER, referrerUri)
                // The track call sits between the two debug log calls, both made under the
                // tracker's tag.
                deviceTracker.track(params)
                LogTags.tag(tag)
                Logger.debug()
            }
        }
    }
}
