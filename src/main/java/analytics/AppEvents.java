/*
 * Logs the app's own product, wishlist, reorder and tab events through AnalyticsManager, so they
 * obey the same "ga" switch and carry the same screen stamp. Instances also act as a query piece
 * and as a rating listener. The kind fixed at construction decides what define writes; the shared
 * instance has kind 0.
 */
package analytics;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.belrito.BelritoApplication;
import com.belrito.base.model.Product;
import com.belrito.base.model.TabMenu;
import com.belrito.base.view.RatingDialog;
import com.belrito.base.view.RatingDialogBuilder;

import graphql.GraphQlWriter;
import graphql.QueryDefinition;
import x4.AbstractResponse;

/**
 * The app's own event bookkeeping (getInstance() and the statics), and by kind: 3 the shop-setting node
 * selection, 4 a line item's variant selection, 7 the answer to the app rating dialog.
 */
public final class AppEvents implements QueryDefinition, RatingDialogBuilder.RatingListener {
    private static final AppEvents SHARED = new AppEvents(0);

    public final int kind;

    public AppEvents(int kind) {
        this.kind = kind;
    }

    public static AppEvents getInstance() {
        return SHARED;
    }

    /**
     * Each event carries item_id plus exactly one more key, such as source or item_name.
     */
    private static void log(String name, String id, String key, String value) {
        Bundle params = new Bundle();
        params.putString("item_id", id);
        params.putString(key, value);
        AnalyticsManager.getInstance().log(name, params);
    }

    /** A product opened, with where from (a collection id, "cart", "itemList"...). */
    public static void logProductOpened(Product product, String source) {
        log("product_open", product.getId(), "source", source);
    }

    /** A product's favourite switched; logs the new state. */
    public static void logFavoriteChanged(Product product) {
        // Reads the flag after it has been switched: a product that is now a favourite logs
        // add_to_wishlist, and one just removed logs remove_from_wishlist.
        log(product.isFavorite() ? "add_to_wishlist" : "remove_from_wishlist", product.getId(), "item_name", product.getTitle());
    }

    /** An earlier order bought again. */
    public static void logReorder(AbstractResponse order) {
        log("reorder", (String) order.k("id"), "source", "orders");
    }

    /** A tab of the main screen opened. */
    public void logTabOpened(TabMenu tab) {
        // Goes through logScreen, so the tab's title also becomes the screen name stamped on later
        // events.
        AnalyticsManager.getInstance().logScreen(tab.getTitle());
    }

    @Override
    public void define(GraphQlWriter writer) {
        // Only kind 3 writes the metafield fragment; every other kind, including the shared
        // instance's 0, writes the variant selection.
        if (kind == 3) {
            writer.inlineFragment("Metafield");
            writer.output.append("id,key,value}");
        } else {
            writer.addField("variant");
            writer.output.append("{id,title,sku,image{url},price{amount,currencyCode},product{id,handle}}");
        }
    }

    /** Kind 7: remembers the app was rated; a rating at or over the threshold opens the store page. */
    @Override
    public void onRated(RatingDialog dialog, float rating, boolean thresholdCleared) {
        BelritoApplication app = BelritoApplication.instance;
        // apply stores the flag asynchronously, and ratingEnabled is cleared as well so the
        // in-memory switch agrees at once.
        app.preferences.edit().putBoolean("ratingDone", true).apply();
        app.ratingEnabled = false;
        if (thresholdCleared) {
            // The link names this app's own package, so package com.example.shop gives
            // "...details?id=com.example.shop". A rating below the threshold only records that
            // rating took place.
            Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + app.getPackageName()));
            dialog.getContext().startActivity(store);
        }
    }
}
