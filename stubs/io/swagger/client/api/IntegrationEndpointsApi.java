// Stand-in for the Storeforge API's integration endpoints: product reviews answered from the store file.
package io.swagger.client.api;

import org.json.JSONArray;
import org.json.JSONObject;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.model.ReviewSummaryDTO;
import o0.StoreFile;

public class IntegrationEndpointsApi {
    public final ApiClient apiClient;

    public IntegrationEndpointsApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    /** The rating summary of a product: the count and average rating of its reviews. */
    public void getReviewSummary(String productId, ApiCallback<ReviewSummaryDTO> callback) {
        apiClient.call("/api/integration/review/summary", store -> {
            if (productId == null) {
                throw new ApiException(400, "productId is required", null);
            }
            JSONArray reviews = store.optJSONArray("reviews");
            long count = 0;
            double sum = 0;
            for (int i = 0; reviews != null && i < reviews.length(); i++) {
                JSONObject review = reviews.getJSONObject(i);
                if (productId.equals(review.optString("productId"))) {
                    count++;
                    sum += review.getDouble("rating");
                }
            }
            return new ReviewSummaryDTO(productId, count, count == 0 ? 0 : sum / count);
        }, callback);
    }

    /** Takes a new review (productId, rating 1-5, title, body) into the store's reviews; the answer is the review kept. */
    public void createReview(JSONObject review, ApiCallback<JSONObject> callback) {
        apiClient.call("/api/integration/review", store -> {
            if (review.optString("productId").isEmpty() || review.optInt("rating") < 1 || review.optInt("rating") > 5) {
                throw new ApiException(400, "productId and a rating of 1 to 5 are required", null);
            }
            StoreFile.save(store.append("reviews", review));
            return review;
        }, callback);
    }

    /** The reviews of a product, in store file order. */
    public void getReviews(String productId, ApiCallback<JSONArray> callback) {
        apiClient.call("/api/integration/review/list", store -> {
            JSONArray reviews = store.optJSONArray("reviews");
            JSONArray found = new JSONArray();
            for (int i = 0; reviews != null && i < reviews.length(); i++) {
                if (reviews.getJSONObject(i).optString("productId").equals(productId)) {
                    found.put(reviews.getJSONObject(i));
                }
            }
            return found;
        }, callback);
    }
}
