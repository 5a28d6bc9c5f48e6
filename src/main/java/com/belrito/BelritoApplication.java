/*
 * The Application subclass, which keeps session state in public fields reached through the static
 * instance that onCreate sets. onCreate reads the saved token from the private preferences, counts
 * launches to decide whether to offer a rating, and starts InitDataService. getCurrency and
 * getRequestHeaders read the preferences and currentCountry on every call, so headers always
 * follow the latest choice. setLoggedIn keeps the token, both login flags and the stored value in
 * step.
 */
package com.belrito;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;

import com.belrito.base.model.Product;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * The app: session and settings state shared by every screen.
 */
public class BelritoApplication extends Application {

    /** A country the shop sells to, with the currency it pays in. */
    public static final class Country {
        public final String code;
        public final String name;
        public final String currencyCode;

        public Country(String code, String name, String currencyCode) {
            this.code = code;
            this.name = name;
            this.currencyCode = currencyCode;
        }
    }

    /** A currency the shop offers. */
    public static final class Currency {
        public final String code;
        public final String symbol;

        public Currency(String code, String symbol) {
            this.code = code;
            this.symbol = symbol;
        }
    }

    /** A sale countdown shown on a collection. */
    public static final class Countdown {
        public String collectionId;
        public Date endDate;
        /**
         * Boxed, so it can be null as well as true or false.
         */
        public Boolean hideWhenFinished;
        public int textColor;
    }

    /**
     * Set in onCreate. Like any static field, it is null until then.
     */
    public static BelritoApplication instance;

    public SharedPreferences preferences;
    public boolean isLoggedIn;
    /**
     * onCreate and setLoggedIn always give it the same value as isLoggedIn.
     */
    public boolean loggedIn;
    public String accessToken;
    /**
     * Searched in order by getCurrency. When it is empty, getCurrency falls back to
     * java.util.Currency.
     */
    public List<Currency> currencies = new ArrayList<>();
    public Country currentCountry;
    public ArrayList<Country> availableCountries = new ArrayList<>();
    public ArrayList<String> supportedLanguages = new ArrayList<>();
    public ArrayList<Product> recentProducts = new ArrayList<>();
    public ArrayList<Countdown> countdowns = new ArrayList<>();
    public HashMap<String, Object> menuCache = new HashMap<>();
    public ArrayList<String> startupIds = new ArrayList<>();
    public boolean filtersLoaded;
    public boolean recreateMenu;
    public boolean ratingEnabled;
    /** The screen in front, set by each BelritoBaseActivity as it resumes. */
    public Activity currentActivity;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // MODE_PRIVATE makes the "belrito" preferences file readable only by this app.
        preferences = getSharedPreferences("belrito", MODE_PRIVATE);
        accessToken = preferences.getString("accessToken", null);
        // Any stored token counts as logged in; it is not checked here.
        isLoggedIn = loggedIn = accessToken != null;
        // The list starts with the device language only.
        supportedLanguages.add(Locale.getDefault().getLanguage());
        // Incremented and saved on every process start. Example: the first launch stores 1, the
        // fifth stores 5.
        int launches = preferences.getInt("launchCount", 0) + 1;
        preferences.edit().putInt("launchCount", launches).apply();
        // Example: on the 5th launch, or once 20 or more events are logged, rating is turned on
        // unless ratingDone was saved as true.
        ratingEnabled = (launches >= 5 || preferences.getInt("loggedEvents", 0) >= 20) && !preferences.getBoolean("ratingDone", false);
        // Start-up: initial data, localization, basket, collections and products into the local store.
        new com.belrito.base.service.InitDataService(this, null).start();
    }

    /** Stores the customer's access token (null logs out). */
    public void setLoggedIn(String token) {
        accessToken = token;
        isLoggedIn = loggedIn = token != null;
        // putString with null removes the key, so the next onCreate reads null and starts logged
        // out.
        preferences.edit().putString("accessToken", token).apply();
    }

    public Country getCountry() {
        return currentCountry;
    }

    /** The chosen currency, else the current country's, else the first the shop offers. */
    public Currency getCurrency() {
        // Fallback order: the saved currency code, then the current country's currency.
        String code = preferences.getString("currentCurrency", null);
        if (code == null && currentCountry != null) {
            code = currentCountry.currencyCode;
        }
        for (Currency currency : currencies) {
            // With no code at all, the first offered currency wins. Example: a saved "EUR" returns
            // the offered EUR entry.
            if (code == null || currency.code.equals(code)) {
                return currency;
            }
        }
        try {
            // When no offered currency matches, one is built from the JDK's ISO data, using the
            // device locale when there is no code.
            java.util.Currency known = code != null ? java.util.Currency.getInstance(code) : java.util.Currency.getInstance(Locale.getDefault());
            return new Currency(known.getCurrencyCode(), known.getSymbol());
        } catch (IllegalArgumentException unknown) {
            // If the JDK does not know the currency, the code serves as its own symbol. With no
            // code at all, the result is USD with "$".
            return new Currency(code != null ? code : "USD", code != null ? code : "$");
        }
    }

    /** Headers every shop API request carries: language, currency, country, chosen store, preview app and login. */
    public HashMap<String, String> getRequestHeaders() {
        HashMap<String, String> headers = new HashMap<>();
        // The saved language, or else the device language.
        headers.put("Accept-Language", preferences.getString("language", Locale.getDefault().getLanguage()));
        // getCurrency never returns null, so x-currency is always sent.
        headers.put("x-currency", getCurrency().code);
        if (currentCountry != null) {
            headers.put("x-country", currentCountry.code);
        }
        // contains is checked first, so the store and preview headers are sent only when they were
        // saved.
        if (preferences.contains("store")) {
            headers.put("x-store", preferences.getString("store", null));
        }
        if (preferences.contains("previewApplicationId")) {
            headers.put("x-preview-application-id", preferences.getString("previewApplicationId", null));
        }
        if (accessToken != null) {
            headers.put("x-customer-access-token", accessToken);
        }
        return headers;
    }

    /** Recently opened products, the latest first. */
    public ArrayList<Object> getRecentlyViewedProducts() {
        // A reversed copy. recentProducts itself keeps its order.
        ArrayList<Object> products = new ArrayList<>(recentProducts);
        Collections.reverse(products);
        return products;
    }

    /** Back-end clients: the Storefront (answered from the store file) and the Storeforge API. */
    private final o0.GraphClient graphClient = new o0.GraphClient();
    public final io.swagger.client.ApiClient apiClient = new io.swagger.client.ApiClient();

    public o0.GraphClient getGraphClient() {
        return graphClient;
    }
}
