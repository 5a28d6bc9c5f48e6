/*
 * Chooses the root fields of a product-page query: define asks for the recommendations of
 * productId only when mode is 0, and any other mode leaves the query without fields.
 */
package com.belrito.base.service;

import x4.x2_2;

/** Root fields of the product page's queries; 0 asks for the recommendations of the product. */
public final class QueryDefinition implements x2_2.Definition {
    public final z4.d productId;
    public final int mode;

    public QueryDefinition(z4.d productId, int mode) {
        this.productId = productId;
        this.mode = mode;
    }

    @Override
    public void define(x2_2 query) {
        if (mode == 0) {
            query.productRecommendations(productId);
        }
    }
}
