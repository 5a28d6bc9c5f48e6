// Stand-in for Shopify Checkout Sheet Kit's event processor: a runs a queued UI block.
package com.shopify.checkoutsheetkit;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CheckoutWebViewEventProcessor {
    private CheckoutWebViewEventProcessor() {
    }

    public static void a(Function0<Unit> block) {
        block.invoke();
    }
}
