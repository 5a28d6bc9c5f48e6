// Stand-in for the Storeforge API's review summary DTO: how many reviews a product has and their average rating.
package io.swagger.client.model;

public class ReviewSummaryDTO {
    public final String productId;
    public final long totalCount;
    public final double averageRating;

    public ReviewSummaryDTO(String productId, long totalCount, double averageRating) {
        this.productId = productId;
        this.totalCount = totalCount;
        this.averageRating = averageRating;
    }
}
