/*
 * Fetches one product by id through ShopifyService.query, saves the node it gets back into the
 * local store through ProductService.saveNodes, and then tells the callback whether anything was
 * saved.
 */
package com.belrito.base.service;

import com.belrito.base.util.ResultCallback;

import java.util.Collections;

import queries.ProductQuery;

/** Single products from the Storefront by id, saved into the local store. */
public final class QueryService {
    private QueryService() {
    }

    /** The callback learns whether the product was found and stored. */
    public static void fetch(ProductQuery query, ResultCallback callback) {
        ShopifyService.query("getProduct", q -> q.node(new z4.d(query.getProductId())), data -> {
            Object node = data == null ? null : data.k("node");
            // A failed call or a missing node is still passed on, as a one-element list holding
            // null; the callback gets true only when saveNodes returns a non-empty list.
            callback.onComplete(!ProductService.saveNodes(Collections.singletonList(node)).isEmpty());
        });
    }
}
