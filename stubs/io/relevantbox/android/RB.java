// Stand-in for the RelevantBox SDK: records e-commerce events, sends nothing.
package io.relevantbox.android;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class RB {
    private static final Ecommerce ECOMMERCE = new Ecommerce();

    public static Ecommerce ecommerce() {
        return ECOMMERCE;
    }

    /** The e-commerce event API; each event is kept as its name followed by its values. */
    public static final class Ecommerce {
        public final List<List<Object>> events = new ArrayList<>();

        public void productView(String productId, String variantId, Object price, Object discountedPrice,
                                String currency, String supplierId, String params) {
            events.add(Arrays.asList("productView", productId, variantId, price, discountedPrice, currency, supplierId, params));
        }

        public void categoryView(String categoryId, String params) {
            events.add(Arrays.asList("categoryView", categoryId, params));
        }
    }
}
