/*
 * Gathers a product's fields under Klaviyo's property names for KlaviyoJson.toJson to serialise.
 */
package com.belrito.base.model.klaviyo

import com.belrito.base.model.Product

/** The Klaviyo "Product Viewed" properties of a product. */
class KlaviyoProductEvent(product: Product) {
    /**
     * linkedMapOf keeps insertion order, so the keys are written in this order; any value may be
     * null and is then left out when written.
     */
    val properties: Map<String, Any?> = linkedMapOf(
        "ProductID" to product.getId(),
        "ProductName" to product.getTitle(),
        "Brand" to product.getVendor(),
        "Price" to product.getPrice(),
        "CompareAtPrice" to product.getCompareAtPrice(),
        "Currency" to product.getCurrencyCode(),
        "ImageURL" to product.getImageUrl(),
        "URL" to product.getUrl()
    )
}
