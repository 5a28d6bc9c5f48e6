/*
 * Sends the app's analytics through one shared instance that is created on first use. Screen,
 * list, product, share and generic events are packed into Bundles and all pass through log. log
 * drops them while the "ga" integration is off and otherwise stamps the current screen name on
 * them; trackScreen is what changes that screen name. The static product and category logs skip
 * log and go straight to the Facebook logger, only while that integration is on.
 */
package analytics;

import android.os.Bundle;

import com.belrito.BelritoApplication;
import com.belrito.base.model.Integration;
import com.belrito.base.model.Product;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;

/**
 * The app's analytics: screens, product and list events go to Firebase while the "ga" integration
 * is on, the static product and category logs to Facebook app events while "facebook" is on.
 */
public final class AnalyticsManager {
    private static AnalyticsManager instance;

    /** The one event hit, refilled and sent for each event. */
    public final AnalyticsEvent pendingEvent = new AnalyticsEvent();
    public final FirebaseAnalytics firebaseAnalytics;
    private final AppEventsLogger facebookLogger = new AppEventsLogger();
    /** The screen being shown, sent along with every event. */
    public String screenName;

    private AnalyticsManager() {
        firebaseAnalytics = FirebaseAnalytics.getInstance(BelritoApplication.instance);
    }

    /**
     * Synchronized, so two threads asking at the same moment cannot build two instances;
     * instance() only forwards here.
     */
    public static synchronized AnalyticsManager getInstance() {
        if (instance == null) {
            instance = new AnalyticsManager();
        }
        return instance;
    }

    public static AnalyticsManager instance() {
        return getInstance();
    }

    /** Sends an event to Firebase while "ga" is on. */
    public void log(String name, Bundle params) {
        // While ga is off nothing is sent and the bundle is left untouched.
        if (Integration.isEnabled("ga")) {
            if (screenName != null) {
                // The caller's bundle is changed in place, so a bundle reused for another event
                // already carries screen_class.
                params.putString("screen_class", screenName);
            }
            firebaseAnalytics.a(params, name);
        }
    }

    /**
     * Every product event starts from this bundle, so product ids always travel under item_id.
     */
    private static Bundle item(String productId) {
        Bundle params = new Bundle();
        params.putString("item_id", productId);
        return params;
    }

    public void setScreenName(String name) {
        screenName = name;
    }

    /**
     * The name is stored before logging, so the screen_view event itself and every later event
     * carry it as screen_class.
     */
    public void trackScreen(String name) {
        screenName = name;
        Bundle params = new Bundle();
        params.putString("screen_name", name);
        log("screen_view", params);
    }

    public static void trackScreen(String name, Bundle extras) {
        getInstance().trackScreen(name);
    }

    public void logScreen(String name) {
        trackScreen(name);
    }

    /** Sends the event hit: its action as the event name, category, label and value as parameters. */
    public void sendEvent(AnalyticsEvent event) {
        Bundle params = new Bundle();
        params.putString("category", event.category);
        params.putString("label", event.label);
        // A null value is left out entirely rather than sent as zero.
        if (event.value != null) {
            params.putLong("value", event.value);
        }
        log(event.action.toLowerCase(java.util.Locale.ROOT), params);
    }

    public void logShare(String productId) {
        Bundle params = item(productId);
        params.putString("method", "share_sheet");
        log("share", params);
    }

    public void trackCategoryView(String collectionId) {
        Bundle params = new Bundle();
        params.putString("item_list_id", collectionId);
        log("view_item_list", params);
    }

    /** A product opened from a list (a collection id, the cart, a widget). */
    public void trackProductView(Product product, String listId) {
        Bundle params = item(product.getId());
        params.putString("item_name", product.getTitle());
        params.putString("item_list_id", listId);
        log("select_item", params);
    }

    public void trackProduct(Product product, String listId) {
        trackProductView(product, listId);
    }

    public static void logProductEvent(String productId, String eventType) {
        if (Integration.isFacebookEnabled()) {
            // The name comes from the type, so "VIEW" gives "fb_mobile_view". The amount is always
            // 0.0 and the product id goes under item_id.
            getInstance().facebookLogger.impl.logEvent("fb_mobile_" + eventType.toLowerCase(java.util.Locale.ROOT), 0.0, item(productId));
        }
    }

    public static void logCategoryView(String collectionId) {
        if (Integration.isFacebookEnabled()) {
            Bundle params = new Bundle();
            params.putString("fb_content_id", collectionId);
            getInstance().facebookLogger.impl.logEvent("fb_mobile_category_view", 0.0, params);
        }
    }

    public AppEventsLogger getFacebookLogger() {
        return facebookLogger;
    }

    /** Adjust event tokens by event name, while the "adjust" integration is on. */
    public HashMap<String, String> getAdjustTokens() {
        // Returns null rather than an empty map while adjust is off, so callers must check for it.
        return Integration.isEnabled("adjust") ? Integration.getValues("adjust") : null;
    }

    /** One purchase line for Firebase's "items" parameter. */
    public static Bundle buildItems(int quantity, Double price, String productId, String productName) {
        Bundle line = item(productId);
        line.putString("item_name", productName);
        line.putInt("quantity", quantity);
        // A null price is omitted rather than sent as zero.
        if (price != null) {
            line.putDouble("price", price);
        }
        return line;
    }
}
