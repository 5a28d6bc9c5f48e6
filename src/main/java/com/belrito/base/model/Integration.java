// A third-party integration of the shop (analytics, reviews, size charts...): its switch and settings.
package com.belrito.base.model;

import android.text.TextUtils;

import com.belrito.BelritoApplication;

import io.realm.RealmObject;
import io.realm.Realm;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import sizechart.SizeChart;

public class Integration extends RealmObject {
    /** The integration's name, e.g. "ga", "appsflyer", "review". */
    private String id;
    /**
     * Checked by every lookup below; an inactive row yields false, null or an empty map, just like
     * a missing one.
     */
    private boolean active;
    /** Its settings as a JSON object of strings. */
    private String settings;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public boolean isActive() { return active; }
    public void setActive(boolean active) { this.active = active; }
    public String getSettings() { return settings; }
    public void setSettings(String settings) { this.settings = settings; }

    /** The rebuy recommendation source: its type, custom list id and product count. */
    public static final class RebuySettings {
        private final String type;
        private final String customId;
        private final String limit;

        /**
         * Package-private, so code outside this package gets a RebuySettings only from
         * getRebuySettings.
         */
        RebuySettings(String type, String customId, String limit) {
            this.type = type;
            this.customId = customId;
            this.limit = limit;
        }

        public String getType() { return type; }
        public String getCustomId() { return customId; }
        public String getLimit() { return limit; }
    }

    /**
     * Looks the row up by its id in the default Realm and returns the first match; a null name
     * skips the query and gives null.
     */
    private static Integration find(String name) {
        return name == null ? null : Realm.getDefaultInstance().where(Integration.class).equalTo("id", name).findFirst();
    }

    /** On only when the store lists the integration as active; a missing one is off. */
    public static boolean isEnabled(String name) {
        Integration integration = find(name);
        return integration != null && integration.active;
    }

    /**
     * Same answer as isEnabled; isIntegrationActive and isFeatureEnabled below are further aliases
     * of it.
     */
    public static boolean isActive(String name) {
        return isEnabled(name);
    }

    public static boolean isIntegrationActive(String name) {
        return isEnabled(name);
    }

    public static boolean isFeatureEnabled(String name) {
        return isEnabled(name);
    }

    /** A setting of an active integration, or null. */
    public static String getValue(String name, String key) {
        Integration integration = find(name);
        if (integration == null || !integration.active || TextUtils.isEmpty(integration.settings)) {
            return null;
        }
        try {
            // Each call parses the settings string anew; nothing is cached between calls.
            JSONObject values = new JSONObject(integration.settings);
            // isNull is true both for a missing key and for a JSON null, so both give null;
            // numbers and booleans come back as their text, e.g. {"limit":5} gives "5".
            return values.isNull(key) ? null : values.optString(key, null);
        } catch (JSONException malformed) {
            return null;
        }
    }

    public static String getIntegrationValue(String name, String key) {
        return getValue(name, key);
    }

    /** All settings of an active integration; empty when it is off. */
    public static HashMap<String, String> getValues(String name) {
        HashMap<String, String> values = new HashMap<>();
        Integration integration = find(name);
        // A missing or inactive integration, or one with empty settings, skips parsing and returns
        // the empty map.
        if (integration != null && integration.active && !TextUtils.isEmpty(integration.settings)) {
            try {
                JSONObject json = new JSONObject(integration.settings);
                for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    // Values are stored as text, so {"a":1} maps "a" to "1".
                    values.put(key, json.optString(key));
                }
            } catch (JSONException malformed) {
                // A parse failure leaves the map empty, so callers never get a partial result.
                values.clear();
            }
        }
        return values;
    }

    public static boolean isKlaviyoEnabled() {
        return isEnabled("klaviyo");
    }

    public static boolean isFacebookEnabled() {
        return isEnabled("facebook");
    }

    public static String getFacebookAppId() {
        return getValue("facebook", "appId");
    }

    public static boolean isBranchEnabled() {
        return isEnabled("branch");
    }

    /** The push service in use, or null when none is on. */
    public static String getPushManager() {
        // onesignal wins when both are active; firebaseMessaging is returned only when onesignal
        // is off.
        return isEnabled("onesignal") ? "onesignal" : isEnabled("firebaseMessaging") ? "firebaseMessaging" : null;
    }

    /** Counts tracked events; the app asks for a rating once enough were logged. */
    public static void onEventLogged() {
        BelritoApplication app = BelritoApplication.instance;
        // Read, add one, write back: a missing counter starts at 0, so the first call stores 1;
        // apply saves it asynchronously.
        app.preferences.edit().putInt("loggedEvents", app.preferences.getInt("loggedEvents", 0) + 1).apply();
    }

    /** Favourites live in the local store (Product.favorite); no active integration keeps a copy to sync. */
    public static void syncFavorites() {
    }

    public static void onFavoritesChanged() {
        syncFavorites();
    }

    /** The size chart for a product: the configured one, limited to products tagged "tag" when set. */
    public static SizeChart getSizeChart(Product product) {
        // A disabled sizechart integration returns null before any setting is read.
        if (!isEnabled("sizechart")) {
            return null;
        }
        String tag = getValue("sizechart", "tag");
        // With a tag set, a product lacking it or having no tag list gets no chart, e.g. tag
        // "shoes" matches tags [shoes, sale] but not [sale]; without a tag the product is never
        // read, so it may then be null.
        if (tag != null && (product.getTags() == null || !product.getTags().contains(tag))) {
            return null;
        }
        // Each missing setting passes null into the chart; every getValue call here queries the
        // store again.
        return new SizeChart(getValue("sizechart", "title"), getValue("sizechart", "imageUrl"), getValue("sizechart", "url"));
    }

    public static RebuySettings getRebuySettings() {
        if (!isEnabled("rebuy")) {
            return null;
        }
        String limit = getValue("rebuy", "limit");
        // A missing limit falls back to "10"; type and customId stay null when unset.
        return new RebuySettings(getValue("rebuy", "type"), getValue("rebuy", "customId"), limit != null ? limit : "10");
    }
}
