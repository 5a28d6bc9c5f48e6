/*
 * Drives app start-up across asynchronous callbacks, so its progress lives in fields that those
 * callbacks read and change. start sends the initial-data request, and InitialDataCallback hands
 * the answer to onInitialData, which replaces the stored configuration and queries the
 * localization. Tasks add markers to pendingTasks and clear them through taskDone. completeInit
 * and onError each act only while neither initialized nor error is set, so exactly one of them
 * reaches doneCallback, and only once.
 */
package com.belrito.base.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import com.belrito.BelritoApplication;
import com.belrito.base.model.CartWidgetConfig;
import com.belrito.base.model.Integration;
import com.belrito.base.model.MenuItem;
import com.belrito.base.model.SearchFilter;
import com.belrito.base.model.SortOption;
import com.belrito.base.util.DrawableUtils;
import com.belrito.base.util.ResultCallback;

import app.dispatch.TaskRunner;
import io.realm.Realm;
import io.swagger.client.ApiClient;
import io.swagger.client.api.ConfigEndpointsApi;
import io.swagger.client.model.InitialDataDTO;
import repository.ShopRepository;
import x4.x2_2;

/**
 * Start-up: the Storeforge initial data (settings, menus, tabs) is stored, then the Storefront localization
 * (TaskRunner 22) sets the countries and starts the basket, collections and products; when none is pending,
 * completeInit. Any failure ends in onError.
 */
public final class InitDataService {
    /**
     * Static and shared by every instance; loadReviewSortOptions replaces its contents, so a later
     * start-up overwrites the earlier options.
     */
    public static final List<SortOption> reviewSortOptions = new ArrayList<>();
    private static final CurrencyService CURRENCY = new CurrencyService();

    public final Context context;
    /** Told {service} on completion, {error} on failure; may be null. */
    public final ServiceCallback doneCallback;
    public final SharedPreferences preferences;
    public final ArrayList<String> menuTypes = new ArrayList<>();
    /**
     * Markers of tasks still running. remove drops only the first match, so a marker added twice
     * needs two taskDone calls, and removing an absent marker changes nothing.
     */
    public final ArrayList<String> pendingTasks = new ArrayList<>();
    public final ArrayList<String> collectionIds = new ArrayList<>();
    public String startupId;
    public InitialDataDTO initialData;
    public boolean initialized;
    public Exception error;
    /**
     * True only while TaskRunner 22 runs inside the localization callback, so taskDone calls made
     * during that run cannot complete start-up early.
     */
    private boolean dispatching;

    public InitDataService(Context context, ServiceCallback doneCallback) {
        this.context = context;
        this.doneCallback = doneCallback;
        this.preferences = BelritoApplication.instance.preferences;
    }

    public static CurrencyService getCurrencyHelper() {
        return CURRENCY;
    }

    /** Runs start-up; anything the answers break on ends it through onError. */
    public void start() {
        ApiClient api = BelritoApplication.instance.apiClient;
        String requestId = UUID.randomUUID().toString();
        // These become default headers of the shared client, so later requests through it carry
        // them too.
        api.defaultHeaders.putAll(BelritoApplication.instance.getRequestHeaders());
        api.addDefaultHeader("x-shopney-request-id", requestId);
        try {
            new ConfigEndpointsApi(api).getInitialData(new InitialDataCallback(this, requestId));
        } catch (RuntimeException e) {
            onError(e, 2);
        }
    }

    /** Stores the app configuration, then asks for the localization. */
    public void onInitialData(InitialDataDTO data) {
        initialData = data;
        startupId = data.startupId;
        collectionIds.addAll(data.collectionIds);
        BelritoApplication app = BelritoApplication.instance;
        app.currencies.clear();
        for (String code : data.currencies) {
            // Currency.getInstance throws IllegalArgumentException for a code it does not
            // recognise, and the symbol is the one for the device's default locale.
            app.currencies.add(new BelritoApplication.Currency(code, java.util.Currency.getInstance(code).getSymbol()));
        }
        app.countdowns.clear();
        app.countdowns.addAll(data.countdowns);
        // An empty language list keeps the languages already set instead of clearing them.
        if (!data.languages.isEmpty()) {
            app.supportedLanguages.clear();
            app.supportedLanguages.addAll(data.languages);
        }
        Realm realm = Realm.getDefaultInstance();
        // Menus, search filters and integrations are wiped first, so after the save below only the
        // new ones remain.
        ShopRepository.write(realm, () -> {
            for (Class<?> replaced : new Class<?>[]{MenuItem.class, SearchFilter.class, Integration.class}) {
                realm.delete(replaced);
            }
        });
        List<Object> config = new ArrayList<>();
        // When this table check is true, the fetched cart widget config is left out of the save.
        boolean cartWidgetStored = realm.schema.getTable(CartWidgetConfig.class).has(0);
        // Null single objects are skipped, so a missing block is simply not saved.
        for (Object single : new Object[]{data.store, data.settings, data.themeConfig, data.appConfig, cartWidgetStored ? null : data.cartWidgetConfig}) {
            if (single != null) {
                config.add(single);
            }
        }
        config.addAll(data.tabs);
        config.addAll(data.menus);
        config.addAll(data.actions);
        config.addAll(data.searchFilters);
        config.addAll(data.integrations);
        ShopRepository.save(realm, config);
        x2_2 query = o0.d.G(DrawableUtils.getCountryContext(), q -> q.localization());
        ShopifyService.graph().J(query).d(result -> {
            // Set around the run and cleared in finally, even when TaskRunner throws, so a later
            // taskDone can complete start-up normally.
            dispatching = true;
            try {
                new TaskRunner(this, result, query, 22).run();
            } finally {
                dispatching = false;
            }
        });
    }

    /** The showcase's collections join those loaded at start. */
    public void loadShowcase() {
        // Reads initialData, so onInitialData must have run first. Ids already held are skipped:
        // held [a, b] plus showcase [b, c] gives [a, b, c].
        for (String id : initialData.showcaseCollectionIds) {
            if (!collectionIds.contains(id)) {
                collectionIds.add(id);
            }
        }
    }

    public void loadReviewSortOptions() {
        reviewSortOptions.clear();
        reviewSortOptions.addAll(initialData.reviewSortOptions);
    }

    /** The first page of all products (or those matching searchText), saved. */
    public static void loadProducts(ResultCallback callback, String searchText) {
        // Only the first page is requested: no cursor, no sort key, not reversed.
        ShopifyService.query("getProducts", q -> q.products(ShopRepository.PAGE_SIZE, null, null, false, searchText), data -> {
            if (data != null) {
                ProductService.saveConnection(data.k("products"));
            }
            callback.onComplete(data != null);
        });
    }

    /** A pending task ended; start-up completes once none is left (TaskRunner 22 checks itself while it runs). */
    public void taskDone(String marker) {
        pendingTasks.remove(marker);
        // With pending [needCollection, needProducts], the first call leaves one marker; the
        // second empties the list and completes start-up, unless dispatching is true.
        if (pendingTasks.isEmpty() && !dispatching) {
            completeInit();
        }
    }

    public void completeInit() {
        if (initialized || error != null) {
            return;
        }
        initialized = true;
        Log.i("InitDataService", "start-up complete: " + menuTypes.size() + " menus, " + collectionIds.size() + " collections");
        if (doneCallback != null) {
            doneCallback.onResult(new Object[]{this}, true);
        }
    }

    /** Ends start-up with the error, which is logged and shown. */
    public void onError(Exception e, int code) {
        // Only the first error counts; later errors, and errors after completion, are ignored
        // without being logged.
        if (initialized || error != null) {
            return;
        }
        error = e;
        String message = "Could not load the store (" + code + "): " + e.getMessage();
        Log.e("InitDataService", message, e);
        // A Toast must be shown on the main thread and this may run on a callback thread, so the
        // Toast is posted to the main looper.
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, message, Toast.LENGTH_LONG).show());
        if (doneCallback != null) {
            doneCallback.onResult(new Object[]{e}, false);
        }
    }
}
