/*
 * Wraps many unrelated deferred actions in one Runnable: the constructor captures three untyped
 * arguments and a mode number, and run() casts those arguments to the types that mode expects
 * before acting on them. No check ties the arguments to the mode, so whoever creates the task must
 * pass them in the exact order and types its branch reads, or run() throws ClassCastException.
 * Some branches only forward to a static helper on another class. Others open screens, show
 * dialogs, finish Facebook login steps, complete a Task, or turn Shopify query results into stored
 * data and callback results.
 */
package app.dispatch

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Pair
import android.view.View

import analytics.AppEvents

import androidx.room.QueryInterceptorDatabase
import androidx.work.WorkRequest
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.WorkerUpdater
import androidx.work.impl.utils.futures.SettableFuture

import callbacks.FragmentAlertCallback
import callbacks.FragmentMessageCallback
import callbacks.ShippingCountryCallback

import com.appsflyer.internal.AFa1dSDK
import com.appsflyer.internal.AFc1wSDK
import com.facebook.FacebookException
import com.facebook.FacebookRequestError
import com.facebook.FacebookServiceException
import com.facebook.login.CustomTabLoginMethodHandler
import com.facebook.login.LoginClient
import com.facebook.login.NativeAppLoginMethodHandler
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.messaging.EnhancedIntentService
import com.belrito.BelritoApplication
import com.belrito.base.activity.CommonChooseLanguageAndCurrencyActivity
import com.belrito.base.activity.CommonLoginActivity
import com.belrito.base.activity.DetailTabDescriptionActivity
import com.belrito.base.activity.ShowcaseWebInterface
import com.belrito.base.adapter.CommonBasketAdapter
import com.belrito.base.adapter.CommonMultiStoreListAdapter
import com.belrito.base.adapter.NotificationAdapter
import com.belrito.base.fragment.CommonShippingFragment
import com.belrito.base.model.Integration
import com.belrito.base.model.MenuItem
import com.belrito.base.model.Page
import com.belrito.base.model.Product
import com.belrito.base.service.CustomerLoginResponseHandler
import com.belrito.base.service.EmptyResultCallback
import com.belrito.base.service.InitDataService
import com.belrito.base.service.InitStepCallback
import com.belrito.base.service.InitTaskCallback
import com.belrito.base.service.InitialDataCallback
import com.belrito.base.service.SaveCompleteCallback
import com.belrito.base.service.ServiceCallback
import com.belrito.base.service.ServiceResponse
import com.belrito.base.service.ShopifyService
import com.belrito.base.util.DrawableUtils
import com.belrito.base.util.ModelConverter
import com.belrito.base.util.ResultCallback
import com.onesignal.core.internal.application.impl.ApplicationService

import d2.W_2

import repository.ShopRepository

import dialog.DialogHelper

import f1.H0_2
import f1.T_2
import f1.d0_2
import f1.l0_2

import io.swagger.client.ApiException

import J1.n_2
import J1.s_2
import J1.y_2

import java.util.Date

import org.json.JSONException
import org.json.JSONObject

import com.belrito.R.string as Strings

import x4.J1_2
import x4.K1_2
import x4.L0_2
import x4.M1_2
import x4.Y1_2
import x4.j0_2
import x4.k1_2
import x4.r0_2
import x4.w0_2
import x4.w2_2
import x4.x0_2
import x4.x2_2
import x4.z0_2

/**
 * Runs one of several deferred actions, chosen by [mode], on the captured arguments.
 */
class TaskRunner(
    val arg1: Any?,
    val arg2: Any?,
    val arg3: Any?,
    val mode: Int
) : Runnable {
    /**
     * Each branch returns right after its action. Any mode outside 0 to 28 falls to the else
     * branch, which repeats the mode 6 pattern with 1009 in place of 1017.
     */
    override fun run() {
        when (mode) {
            0 -> {
                // Mode 0 reads fields b and c from arg1 and passes them, together with arg3, to A
                // on arg2.
                val dispatcher = arg1 as F3.l_2
                (arg2 as y_2).A(dispatcher.b, dispatcher.c as s_2?, arg3 as n_2?)
                return
            }
            1 -> {
                // Mode 1 opens the product detail screen from the cart list. Slot 0 of the
                // caller's array in arg2 is overwritten with the product id from arg3, and that
                // whole array is sent as productIdList with position 0.
                val adapter = arg1 as CommonBasketAdapter
                // The spinner is hidden before navigating.
                adapter.progressBar.setVisibility(View.GONE)
                val productIds = arg2 as Array<String?>
                val productId = arg3 as String?
                productIds[0] = productId
                // The product is read from the default Realm only to log the open with source
                // cart. The lookup result does not change the Intent.
                val product = ShopRepository.getProduct(io.realm.Realm.getDefaultInstance(), productId)
                AppEvents.logProductOpened(product, "cart")
                // The activity class for the productDetail key is resolved at run time rather than
                // fixed here, and the true flag is passed through as given.
                val activityClass = DrawableUtils.getActivityClass("productDetail", true)
                val context = adapter.context
                val intent = Intent(context, activityClass)
                intent.putExtra("productId", productId)
                intent.putExtra("productIdList", productIds)
                intent.putExtra("position", 0)
                context.startActivity(intent)
                return
            }
            2 -> {
                // Mode 2 opens a product from a notification dialog after dismissing that dialog.
                // arg3 is a Kotlin Ref, and its element is read when the task runs, so the product
                // id it holds at that moment is used.
                val dialog: Dialog = arg1 as AlertDialog
                dialog.dismiss()
                val activityClass = DrawableUtils.getActivityClass("productDetail", true)
                val adapter = arg2 as NotificationAdapter
                val context = adapter.context
                val intent = Intent(context, activityClass)
                // A fresh one-element array carries the single id, so the detail screen gets a
                // list of exactly one product. No position extra is set, unlike in mode 1.
                val productIds = arrayOfNulls<String>(1)
                productIds[0] = (arg3 as kotlin.jvm.internal.Ref.ObjectRef<*>).element as String?
                intent.putExtra("productId", productIds[0])
                intent.putExtra("productIdList", productIds)
                adapter.context.startActivity(intent)
                dialog.hide()
                return
            }
            3 -> {
                // Modes 3 and 5 show a dialog on the activity that hosts the callback's fragment,
                // with arg2 and arg3 passed in the title and message places. They differ only in
                // the callback type held in arg1.
                DialogHelper.showDialog(
                    (arg1 as FragmentAlertCallback).fragment.getActivity(),
                    arg2 as String?,
                    arg3 as String?,
                    0
                )
                return
            }
            // Mode 4 writes slot 0 of the array in arg2 into the shipping fragment's country
            // field, then dismisses the AppCompat dialog in arg3. The slot is read at run time, so
            // the value shown is whatever is there when the task runs.
            4 -> {
                ((arg1 as ShippingCountryCallback).fragment as CommonShippingFragment).countryText
                    .setText((arg2 as Array<*>)[0] as String?)
                (arg3 as androidx.appcompat.app.AlertDialog).dismiss()
                return
            }
            5 -> {
                // Same as mode 3, but arg1 holds a FragmentMessageCallback.
                DialogHelper.showDialog(
                    (arg1 as FragmentMessageCallback).fragment.getActivity(),
                    arg2 as String?,
                    arg3 as String?,
                    0
                )
                return
            }
            6 -> {
                // Mode 6 gets the object at listener.b.a.r and calls P on it. It passes that
                // result to Q, along with 1017 and a T_2 built from the same result plus arg2 and
                // arg3.
                val listener = arg1 as Z1.w
                val analytics = listener.b.a.r
                val eventTime = analytics.P()
                analytics.Q(eventTime, 1017, T_2(eventTime, arg2 as f1.K_2?, arg3 as j1.h?))
                return
            }
            7 -> {
                // Modes 7 and 8 forward a query string and its arguments to static helpers on
                // QueryInterceptorDatabase, with the database in arg1 as the first argument. Mode
                // 7 takes the arguments as an array and mode 8 as a List.
                val query = arg2 as String?
                val bindArgs = arg3 as Array<Any?>?
                QueryInterceptorDatabase.z(arg1 as QueryInterceptorDatabase, query, bindArgs)
                return
            }
            8 -> {
                val query = arg2 as String?
                val inputArguments = arg3 as List<*>?
                QueryInterceptorDatabase.c(arg1 as QueryInterceptorDatabase, query, inputArguments)
                return
            }
            9 -> {
                // Mode 9 forwards the future in arg1, the WorkManagerImpl and the WorkRequest, in
                // that order, to WorkerUpdater.b.
                val workManagerImpl = arg2 as WorkManagerImpl?
                val workRequest = arg3 as WorkRequest?
                WorkerUpdater.b(arg1 as SettableFuture<*>?, workManagerImpl, workRequest)
                return
            }
            10 -> {
                // Modes 10 and 11 forward to static methods of the AppsFlyer SDK classes, passing
                // the instance from arg1 first.
                val context = arg2 as Context?
                val intent = arg3 as Intent?
                AFa1dSDK.f(arg1 as AFa1dSDK?, context, intent)
                return
            }
            11 -> {
                val throwable = arg2 as Throwable?
                val msg = arg3 as String?
                AFc1wSDK.a(arg1 as AFc1wSDK?, throwable, msg)
                return
            }
            12 -> {
                // Mode 12 calls i and then n with the request and bundle, passing a null exception
                // to n. If either call throws a FacebookException, n is called again with a null
                // bundle and that exception.
                val handler = arg1 as CustomTabLoginMethodHandler
                val request = arg2 as LoginClient.Request
                val values = arg3 as Bundle
                try {
                    handler.i(request, values)
                    handler.n(request, values, null)
                } catch (ex: FacebookException) {
                    handler.n(request, null, ex)
                }
                return
            }
            13 -> {
                // Mode 13 calls i and then o with the request and extras. The catch order matters:
                // FacebookServiceException is a subclass of FacebookException, so it must come
                // first or the general handler would take it.
                val handler = arg1 as NativeAppLoginMethodHandler
                val request = arg2 as LoginClient.Request
                val extras = arg3 as Bundle
                try {
                    handler.i(request, extras)
                    handler.o(request, extras)
                } catch (ex: FacebookServiceException) {
                    // The service error is unpacked from its FacebookRequestError: field d, the
                    // result of a() and field b as a string go to n.
                    val error: FacebookRequestError = ex.b
                    handler.n(request, error.d, error.a(), error.b.toString())
                } catch (ex: FacebookException) {
                    // For any other Facebook error only the message reaches n, and the second and
                    // fourth arguments are null.
                    handler.n(request, null, ex.message, null)
                }
                return
            }
            14 -> {
                val intent = arg2 as Intent?
                val tcs = arg3 as TaskCompletionSource<Void?>
                // Mode 14 runs the Firebase messaging service's handleIntent and completes the
                // TaskCompletionSource in finally. The Task therefore resolves with null even when
                // handleIntent throws, and that exception still leaves run() afterwards.
                val service = arg1 as EnhancedIntentService
                try {
                    service.handleIntent(intent)
                } finally {
                    tcs.setResult(null)
                }
                return
            }
            15 -> {
                // Mode 15 replaces the store list once the dialog in arg2 is dismissed. If the
                // activity has no selected store yet, it first copies the adapter's current
                // selection, so the selection survives the list swap.
                val activity = arg1 as CommonChooseLanguageAndCurrencyActivity
                (arg2 as AlertDialog).dismiss()
                if (activity.selectedStore == null) {
                    activity.selectedStore = (activity.storeRecyclerView.getAdapter() as CommonMultiStoreListAdapter).selectedStore
                }
                val adapter = activity.storeRecyclerView.getAdapter() as CommonMultiStoreListAdapter
                // arg3 is an array whose slot 0 holds the new list, read when the task runs. The
                // list replaces the adapter's stores, and then the saved selection is written back
                // and the list refreshed again.
                val newList = (arg3 as Array<*>)[0] as List<Nothing>
                adapter.stores = newList
                adapter.notifyDataSetChanged()
                val selectionAdapter = activity.storeRecyclerView.getAdapter() as CommonMultiStoreListAdapter
                selectionAdapter.selectedStore = activity.selectedStore
                selectionAdapter.notifyDataSetChanged()
                return
            }
            // Mode 16 passes arg2 and arg3, in that order, to loginWithEmail on the login
            // activity.
            16 -> {
                (arg1 as CommonLoginActivity).loginWithEmail(arg2 as String?, arg3 as String?)
                return
            }
            17 -> {
                // Mode 17 shows a dialog for the web interface's activity. Here arg2 is read as
                // the message and arg3 as the title, so they reach showDialog in the opposite
                // order to modes 3 and 5.
                val activity = (arg1 as ShowcaseWebInterface).activity
                val message = arg2 as String?
                val title = arg3 as String?
                if (activity.isPopupMode) {
                    // In popup mode an empty or null message moves the title into the message
                    // place and leaves the title null. For example, message "" with title Saved
                    // shows Saved as the body. In every other case title and message keep their
                    // places.
                    if (TextUtils.isEmpty(message)) DialogHelper.showDialog(activity, null, title, 0) else DialogHelper.showDialog(activity, title, message, 0)
                } else DialogHelper.showDialog(activity, title, message, 0)
                return
            }
            // Mode 18 passes 0, arg2 and arg3 to showContent on the description activity.
            18 -> {
                (arg1 as DetailTabDescriptionActivity).showContent(0, arg2 as String?, arg3 as String?)
                return
            }
            19 -> {
                // Mode 19 handles the response to the customerAccessTokenCreate mutation. An x4.b
                // result is examined. Any other result is reported as a loginShopify warning, and
                // its field a is passed to the callback with false.
                val repository = arg1 as x4.c
                val callback = arg2 as ServiceCallback
                val retrofitError = arg3 as K1_2?
                if (repository is x4.b) {
                    try {
                        // When flag c of the result's field a is set, the first element of its
                        // list b is returned with false and no token is read.
                        if (repository.a.c) {
                            callback.onResult(arrayOf(repository.a.b.get(0)), false)
                        } else {
                            val data = repository.a.a as J1_2?
                            if (data != null) {
                                val mutation = repository.a.a as J1_2
                                // A token is used only when data.a is non-null and an accessToken
                                // string is present. expiresAt may still be null at this point.
                                val tokenPayload = mutation.k("customerAccessTokenCreate") as z0_2
                                val accessToken = tokenPayload.k("customerAccessToken") as x0_2?
                                if (data.a != null && accessToken != null && accessToken.k("accessToken") as String? != null) {
                                    val token = accessToken.k("accessToken") as String?
                                    val expiresAt = accessToken.k("expiresAt") as Date?
                                    val customerHolder = arrayOfNulls<w0_2>(1)
                                    // A customer query is built from the token and the country
                                    // context and run on the graph client.
                                    // CustomerLoginResponseHandler gets the callback, token,
                                    // expiry and an empty one-slot holder, so on this path the
                                    // callback is answered from that handler, not here.
                                    val customerQuery = o0.d.G(
                                        DrawableUtils.getCountryContext(),
                                        queries.RootQueryDefinition(token, 14)
                                    )
                                    val call = BelritoApplication.instance.getGraphClient().J(customerQuery)
                                    call.d(
                                        CustomerLoginResponseHandler(
                                            repository,
                                            customerQuery,
                                            callback,
                                            customerHolder,
                                            token,
                                            expiresAt
                                        )
                                    )
                                } else if (tokenPayload.k("customerUserErrors") as List<*>? != null
                                    && (tokenPayload.k("customerUserErrors") as List<*>).size > 0
                                ) {
                                    // With no token but a non-empty customerUserErrors list, only
                                    // the s() value of the first error is passed on. Any later
                                    // errors are not reported.
                                    val err = (tokenPayload.k("customerUserErrors") as List<*>)[0] as L0_2
                                    callback.onResult(arrayOf(err.s()), false)
                                } else {
                                    // A payload with neither a usable token nor errors gives an
                                    // empty result with false.
                                    callback.onResult(arrayOf(), false)
                                }
                            } else {
                                callback.onResult(arrayOf(), false)
                            }
                        }
                    } catch (exception: Exception) {
                        // Any exception while reading the response, such as a cast failure on an
                        // unexpected shape, is reported as a warning and answered with an empty
                        // result and false.
                        ServiceResponse.sendBugsnagWarning(retrofitError, repository, "Shopify", "loginShopify", null)
                        callback.onResult(arrayOf(), false)
                    }
                } else {
                    ServiceResponse.sendBugsnagWarning(retrofitError, repository, "Shopify", "loginShopify", null)
                    callback.onResult(arrayOf((repository as x4.a_2).a), false)
                }
                return
            }
            20 -> {
                // Mode 20 converts a single fetched collection. If the collection field is
                // missing, the callback completes with false and nothing is saved.
                val collection = ((arg1 as x4.b).a.a as w2_2).k("collection") as j0_2?
                val callback = arg2 as ResultCallback
                if (collection == null) {
                    callback.onComplete(false)
                } else {
                    // The collection is converted with the application's supported languages and
                    // appended to the caller's list in arg3. The list passed to saveCollections
                    // therefore also keeps anything the caller already put in it.
                    val languages = BelritoApplication.instance.supportedLanguages
                    val mutableRealmCollection = io.realm.RealmList<Any?>()
                    mutableRealmCollection.add(ModelConverter.toCollection(collection, languages))
                    val collections = arg3 as ArrayList<Any?>
                    collections.addAll(mutableRealmCollection)
                    io.realm.Realm.getDefaultInstance()
                    // The outcome is reported through a SaveCompleteCallback that wraps the
                    // callback, not directly from this branch.
                    ShopRepository.saveCollections(collections, SaveCompleteCallback(callback, 0))
                }
                return
            }
            21 -> {
                // Mode 21 stores pages fetched by id. Entries that are null or have no id are
                // skipped; the rest are converted with toPage and written in a single Realm
                // transaction.
                val repository = arg1 as x4.c
                val callback = arg2 as ServiceCallback
                val query = arg3 as x2_2?
                if (repository is x4.b) {
                    val data = repository.a.a
                    if (data != null && (data as w2_2).u() != null) {
                        val pages = (repository.a.a as w2_2).u()
                        val mutableRealmCollection = io.realm.RealmList<Any?>()
                        for (page in pages as List<M1_2?>) {
                            if (page != null && page.getId() != null) {
                                mutableRealmCollection.add(
                                    ModelConverter.toPage(
                                        page as Y1_2,
                                        true
                                    )
                                )
                            }
                        }
                        // Storage failures are printed, the write is cancelled and the failure is
                        // reported; otherwise the callback reports success with an empty result.
                        val realm = io.realm.Realm.getDefaultInstance()
                        try {
                            // Realm throws if beginTransaction is called while a transaction is
                            // already open on the same instance, so any open transaction is
                            // committed first.
                            if (realm.isInTransaction()) {
                                realm.commitTransaction()
                            }
                            realm.beginTransaction()
                            for (page in mutableRealmCollection) {
                                // copyToRealmOrUpdate depends on Page having a primary key. A page
                                // whose key already exists is updated rather than added a second
                                // time.
                                realm.copyToRealmOrUpdate(page as Page)
                            }
                            realm.commitTransaction()
                            realm.close()
                        } catch (exception: Exception) {
                            exception.printStackTrace()
                            if (realm.isInTransaction()) {
                                realm.cancelTransaction()
                            }
                            realm.close()
                            callback.onResult(arrayOf(), false)
                            return
                        }
                        // Success is reported only after the commit and close. The result array is
                        // empty on both paths, so callers learn only the boolean.
                        callback.onResult(arrayOf(), true)
                    } else {
                        // A result with no pages and a non-x4.b result are treated the same way: a
                        // getPagesByIDs warning, then an empty result with false.
                        ServiceResponse.sendBugsnagWarning(query, repository, "Shopify", "getPagesByIDs", null)
                        callback.onResult(arrayOf(), false)
                    }
                } else {
                    ServiceResponse.sendBugsnagWarning(query, repository, "Shopify", "getPagesByIDs", null)
                    callback.onResult(arrayOf(), false)
                }
                return
            }
            22 -> {
                // Mode 22 continues initialization after the localization query. On success it
                // saves the countries, the current country and its currency, then starts the
                // basket, collection and product loads. A set flag c, or a non-x4.b result, sends
                // a getCurrency warning and calls onError with 0.
                val service = arg1 as InitDataService
                val repository = arg2 as x4.c
                val query = arg3 as x2_2?
                if (repository is x4.b) {
                    val response = repository.a
                    if (!response.c) {
                        // The application's country list is replaced only when availableCountries
                        // is non-empty. A missing or empty list leaves the earlier list in place.
                        val countries = ((response.a as w2_2).k("localization") as k1_2).k("availableCountries") as List<*>?
                        val localizationResponse = repository.a
                        if (countries != null && (((localizationResponse.a as w2_2).k("localization") as k1_2)
                                .k("availableCountries") as List<*>).size > 0
                        ) {
                            val application = BelritoApplication.instance
                            val availableCountries = ((localizationResponse.a as w2_2).k("localization") as k1_2)
                                .k("availableCountries") as List<r0_2>
                            application.availableCountries = availableCountries.mapTo(ArrayList()) { ModelConverter.toCountry(it) }
                        }
                        // The current country is set even when the list was not updated. Right
                        // after that, the currency code for getCountry() is saved under
                        // currentCurrency, in that order.
                        BelritoApplication.instance.currentCountry = ModelConverter.toCountry(
                            ((localizationResponse.a as w2_2).k("localization") as k1_2).k("country") as r0_2?
                        )
                        BelritoApplication.instance.preferences.edit()
                            .putString(
                                "currentCurrency",
                                InitDataService.getCurrencyHelper().getCurrencyCode(BelritoApplication.instance.getCountry())
                            ).apply()
                        // Stored MenuItem rows are read sorted by sequence, and their types are
                        // appended to service.menuTypes. That list is not cleared first, so the
                        // types add to any already present.
                        val realmQuery = io.realm.Realm.getDefaultInstance().where(MenuItem::class.java)
                        realmQuery.sort("sequence")
                        val all = realmQuery.findAll()
                        val it: io.realm.internal.OsResults.Iterator = io.realm.RealmCollectionIterator(all)
                        val menuTypes = service.menuTypes
                        while (it.hasNext()) {
                            menuTypes.add((it.next() as MenuItem).getType())
                        }
                        // hasShowcase becomes 1 if any type equals SHOWCASE. The loop scans every
                        // type, but one match is enough.
                        var hasShowcase = 0
                        for (type in menuTypes) {
                            if (type == "SHOWCASE") {
                                hasShowcase = 1
                            }
                        }
                        // A non-empty startupId is recorded before any of the optional loads
                        // start.
                        val startupId = service.startupId
                        if (!TextUtils.isEmpty(startupId)) {
                            BelritoApplication.instance.startupIds.add(startupId)
                        }
                        if (hasShowcase != 0) {
                            service.loadShowcase()
                        }
                        // Review sort options load only when the review integration is enabled and
                        // its sortEnabled value parses as true. Boolean.valueOf returns false for
                        // any other text, for example yes, and a null value is treated as false.
                        if (Integration.isEnabled("review") && (if (Integration.getValue("review", "sortEnabled") != null) java.lang.Boolean.valueOf(
                                Integration.getValue(
                                    "review",
                                    "sortEnabled"
                                )
                            )
                            else false)
                        ) {
                            service.loadReviewSortOptions()
                        }
                        // The basket is read from basketItems as a JSON object with Int values. A
                        // missing entry defaults to an empty object and so gives an empty map.
                        // Malformed JSON is printed and keeps any keys already read.
                        val linkedHashMap = LinkedHashMap<String, Int>()
                        val preferences = service.preferences
                        if (preferences != null) {
                            val cartString = preferences.getString(
                                "basketItems",
                                JSONObject().toString()
                            )
                            try {
                                val jsonObject = JSONObject(cartString)
                                val keys = jsonObject.keys()
                                while (keys.hasNext()) {
                                    val key = keys.next()
                                    linkedHashMap.put(
                                        key,
                                        jsonObject.get(key) as Int
                                    )
                                }
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }
                        }
                        // A non-empty basket is loaded through InitStepCallback with step 1.
                        // Otherwise the cart is loaded by its stored id with an
                        // EmptyResultCallback.
                        if (!linkedHashMap.isEmpty()) {
                            ShopifyService.loadBasketItems(
                                linkedHashMap,
                                InitStepCallback(service, 1)
                            )
                        } else {
                            ShopifyService.loadCart(
                                DrawableUtils.getCartId(),
                                EmptyResultCallback()
                            )
                        }

                        // needCollection and needProducts are each added at most once, before the
                        // matching load starts with InitTaskCallback 4 or 2.
                        if (!service.pendingTasks.contains("needCollection")) service.pendingTasks.add("needCollection")
                        ShopifyService.loadCollections(
                            service.collectionIds,
                            InitTaskCallback(service, 4)
                        )

                        if (!service.pendingTasks.contains("needProducts")) service.pendingTasks.add("needProducts")
                        InitDataService.loadProducts(
                            InitTaskCallback(service, 2),
                            null
                        )
                        // pendingTasks is checked after both loads have been started, and
                        // completeInit is called here only if it is empty at that point.
                        if (service.pendingTasks.size == 0) {
                            service.completeInit()
                        }
                    } else {
                        ServiceResponse.sendBugsnagWarning(query, repository, "Shopify", "getCurrency", null)
                        service.onError(Exception(), 0)
                    }
                } else {
                    ServiceResponse.sendBugsnagWarning(query, repository, "Shopify", "getCurrency", null)
                    service.onError(Exception(), 0)
                }
                return
            }
            23 -> {
                // Mode 23 reports the ApiException from arg1 and the text from arg2 as a warning
                // for the initial-data request, then answers the InitialDataCallback with an empty
                // result and false.
                ServiceResponse.sendBugsnagWarning(
                    "",
                    arg1 as ApiException?,
                    "Storeforge",
                    "/api/config/initial-data",
                    arg2 as String?
                )
                (arg3 as InitialDataCallback).onResult(arrayOf(), false)
                return
            }
            24 -> {
                // Mode 24 opens the system share chooser with a plain-text SEND Intent. A null
                // text becomes an empty string, and the chooser title comes from the app's string
                // resources.
                val product = arg2 as Product
                val context = arg3 as Context
                val sharedText = arg1 as String?
                var text = ""
                try {
                    if (sharedText != null) text = sharedText
                    val intent = Intent()
                    intent.setAction("android.intent.action.SEND")
                    // The text extra is added only when the product has a URL.
                    if (product.getUrl() != null) {
                        intent.putExtra("android.intent.extra.TEXT", text)
                    }
                    intent.setType("text/plain")
                    context.startActivity(
                        Intent.createChooser(
                            intent,
                            BelritoApplication.instance.getResources().getString(Strings.preview_button_title_tap_to_share)
                        )
                    )
                } catch (exception: Exception) {
                }
                return
            }
            25 -> {
                // Mode 25 forwards to ApplicationService.a with the service from arg1 first, then
                // the Runnable, then the ApplicationService from arg3.
                val runnable = arg2 as Runnable?
                val service = arg3 as ApplicationService?
                ApplicationService.a(arg1 as ApplicationService?, runnable, service)
                return
            }
            26 -> {
                // Mode 26 sets b_2 on holder from d2.F_2.n applied to the list that h() returns.
                // When that list is non-empty, e becomes its first element and f becomes arg3; an
                // empty list leaves e and f unchanged.
                val player = arg1 as d0_2
                val queue: W_2 = (arg2 as d2.B_2).h()
                val analytics = player.c
                val playerState = analytics.g
                val holder = analytics.d
                holder.b_2 = d2.F_2.n(queue)
                if (!queue.isEmpty()) {
                    holder.e = queue.get(0) as s_2?
                    holder.f = arg3 as s_2
                }
                // d_2 is computed only while it is null, from g, b_2, e and a_4, and is kept on
                // later runs. C then receives F0 of the same g.
                if (holder.d_2 == null) {
                    holder.d_2 = X5.e.s(
                        playerState,
                        holder.b_2 as d2.F_2?,
                        holder.e as s_2?,
                        holder.a_4 as H0_2?
                    )
                }
                holder.C(playerState.F0())
                return
            }
            27 -> {
                // Modes 27 and 28 unpack the Pair in arg2 into an Int and an s_2, then call A or E
                // on the h of arg1's c_2. The first element must be a non-null Int, because the
                // cast throws on null.
                val pair = arg2 as Pair<*, *>
                (((arg1 as X5.h).c_2 as l0_2).h).A(
                    pair.first as Int,
                    pair.second as s_2?,
                    arg3 as n_2?
                )
                return
            }
            28 -> {
                // Same unpacking as in mode 27, but arg3 is cast to Exception and passed to E.
                val pair = arg2 as Pair<*, *>
                (((arg1 as X5.h).c_2 as l0_2).h).E(
                    pair.first as Int,
                    pair.second as s_2?,
                    arg3 as Exception?
                )
                return
            }
            else -> {
                // This branch runs for every mode outside 0 to 28. It follows the mode 6 pattern,
                // passing 1009 and a g1.e value where mode 6 passes 1017 and a T_2.
                val listener = arg1 as Z1.w
                val analytics = listener.b.a.r
                val eventTime = analytics.P()
                analytics.Q(eventTime, 1009, g1.e(eventTime, arg2 as f1.K_2?, arg3 as j1.h?))
                return
            }
        }
    }
}
