/*
 * Turns a pageByHandle answer into a page for the listener. The page is converted, with its body,
 * and passed on as success only when mode is 2 and the value is a Y1_2. Anything else, including a
 * valid page under another mode, is reported and gets an empty failure.
 */
package com.belrito.base.service;

import com.belrito.base.util.ModelConverter;

import o0.GraphCallback;
import x4.Y1_2;

/** Answer of a product page query; 2 hands on the page asked for by handle, with its body. */
public final class GraphResultCallback implements GraphCallback {
    public final ServiceResponseListener listener;
    public final int mode;

    public GraphResultCallback(ServiceResponseListener listener, int mode) {
        this.listener = listener;
        this.mode = mode;
    }

    @Override
    public void onResult(x4.c result) {
        Object page = ShopifyService.data(result) == null ? null : ShopifyService.data(result).k("pageByHandle");
        if (mode == 2 && page instanceof Y1_2) {
            listener.onResponse(new Object[]{ModelConverter.toPage((Y1_2) page, true)}, true);
        } else {
            ServiceResponse.sendBugsnagWarning("pageByHandle", result, "Shopify", "getPageByHandle", null);
            listener.onResponse(new Object[0], false);
        }
    }
}
