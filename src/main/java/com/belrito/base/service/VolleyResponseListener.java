/*
 * Handles the JSON answer of a product recommendations request. The numeric product ids in its
 * data array become Storefront global ids, which are fetched in one nodes query, saved locally and
 * passed to the ProductIdsCallback. A request error is reported together with the URL of the
 * request and gives the callback an empty result marked as failed.
 */
package com.belrito.base.service;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import callback.ProductIdsCallback;
import kotlin.jvm.internal.Ref;

/** The Rebuy recommendations request: 3 takes its products from the Storefront, 4 reports its failure. */
public final class VolleyResponseListener implements Response.Listener<JSONObject>, Response.ErrorListener {
    public final ProductIdsCallback callback;
    /**
     * The URL sits in a Ref holder, so onErrorResponse reports whatever the holder contains when
     * the error arrives, not when this listener was built.
     */
    public final Ref.ObjectRef<String> url;

    public VolleyResponseListener(ProductIdsCallback callback, Ref.ObjectRef<String> url, int mode) {
        this.callback = callback;
        this.url = url;
    }

    /**
     * This constructor builds the same listener, with the first two arguments in the other order.
     */
    public VolleyResponseListener(Ref.ObjectRef<String> url, ProductIdsCallback callback, int mode) {
        this(callback, url, mode);
    }

    /** Rebuy answers {"data": [{"id": numeric product id, ...}]}. */
    @Override
    public void onResponse(JSONObject response) {
        JSONArray data = response.optJSONArray("data");
        List<String> ids = new ArrayList<>();
        // A missing data array gives an empty list of ids, which is still sent as a nodes query.
        for (int i = 0; data != null && i < data.length(); i++) {
            ids.add("gid://shopify/Product/" + data.optJSONObject(i).optString("id"));
        }
        // Success means the second call answered; the products returned by saveNodes become the
        // results array.
        ShopifyService.query("getProductsByIds", q -> q.nodes(ids),
                result -> callback.onResult(ProductService.saveNodes(result == null ? null : result.u()).toArray(), result != null));
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ServiceResponse.sendBugsnagWarning(url.element, error, "Rebuy", "recommendations", null);
        callback.onResult(new Object[0], false);
    }
}
