/*
 * Immutable event carrying the ProductVariant that the chosen options match.
 */
package events;

import com.belrito.base.model.ProductVariant;

/** Posted when the chosen options match one variant. */
public final class VariantSelectEvent {
    public final ProductVariant variant;

    public VariantSelectEvent(ProductVariant variant) {
        this.variant = variant;
    }
}
