/*
 * Handles the answer of the review-summary API for one product. On failure it reports through
 * ServiceResponse with the product id, the endpoint and the request id, then gives the listener an
 * empty result marked as failed. On success with mode 1 the listener gets a single RatingSummary
 * built from the total count and the average rating.
 */
package com.belrito.base.service;

import com.belrito.base.model.RatingSummary;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.model.ReviewSummaryDTO;

/** Answer of a product's review summary; 1 hands it on as a RatingSummary. */
public final class ReviewCallback implements ApiCallback<ReviewSummaryDTO> {
    public final String productId;
    public final String requestId;
    public final ServiceResponseListener listener;
    public final int mode;

    public ReviewCallback(String productId, String requestId, ServiceResponseListener listener, int mode) {
        this.productId = productId;
        this.requestId = requestId;
        this.listener = listener;
        this.mode = mode;
    }

    @Override
    public void onFailure(ApiException e, int statusCode) {
        ServiceResponse.sendBugsnagWarning(productId, e, "Storeforge", "/api/integration/review/summary", requestId);
        listener.onResponse(new Object[0], false);
    }

    @Override
    public void onSuccess(int statusCode, ReviewSummaryDTO result) {
        // On success, any mode other than 1 leaves the listener without an answer.
        if (mode == 1) {
            listener.onResponse(new Object[]{new RatingSummary(result.totalCount, result.averageRating)}, true);
        }
    }
}
