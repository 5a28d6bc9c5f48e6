// The review totals of a product: number of reviews and average rating.
package com.belrito.base.model;

import java.io.Serializable;

public class RatingSummary implements Serializable {
    /**
     * Boxed Long and Double, so either may be null; the public fields can be reassigned after
     * construction.
     */
    public Long totalCount;
    public Double averageRating;

    public RatingSummary(Long totalCount, Double averageRating) {
        this.totalCount = totalCount;
        this.averageRating = averageRating;
    }
}
