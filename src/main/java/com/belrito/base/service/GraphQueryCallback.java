/*
 * Takes a productRecommendations answer, stores the products found, and hands them to the
 * ProductIdsCallback. A missing list is reported through ServiceResponse, but the callback still
 * runs, with an empty array and failure.
 */
package com.belrito.base.service;

import java.util.List;

import callback.ProductIdsCallback;
import o0.GraphCallback;
import x4.x2_2;

/** Answer of a product page query; 2 stores the recommended products and hands them on. */
public final class GraphQueryCallback implements GraphCallback {
    public final x2_2 query;
    public final ProductIdsCallback callback;

    public GraphQueryCallback(x2_2 query, ProductIdsCallback callback, int mode) {
        this.query = query;
        this.callback = callback;
    }

    @Override
    public void onResult(x4.c result) {
        List<?> found = ShopifyService.data(result) == null ? null : (List<?>) ShopifyService.data(result).k("productRecommendations");
        if (found == null) {
            ServiceResponse.sendBugsnagWarning(query, result, "Shopify", "getProductRecommendations", null);
        }
        // saveNodes treats null as empty, so a missing list gives an empty array here rather than
        // an exception.
        callback.onResult(ProductService.saveNodes(found).toArray(), found != null);
    }
}
