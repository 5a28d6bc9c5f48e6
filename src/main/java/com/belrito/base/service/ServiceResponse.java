/*
 * Logs failed back-end calls and keeps a list, in memory, of the most recent warning texts.
 */
package com.belrito.base.service;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/** Reports failed back-end calls (the crash reporter's warnings), keeping the latest ones. */
public final class ServiceResponse {
    public static final List<String> warnings = new ArrayList<>();

    private ServiceResponse() {
    }

    public static void sendBugsnagWarning(Object request, Object response, String backend, String endpoint, String requestId) {
        // Example: backend "Shopify" and endpoint "getCart" give "Shopify getCart failed:
        // <response> (request <request>)"; ", id <requestId>" is added before the closing bracket
        // only when requestId is not null.
        String warning = backend + " " + endpoint + " failed: " + response + " (request " + request
                + (requestId == null ? "" : ", id " + requestId) + ")";
        Log.w("ServiceResponse", warning);
        // The list holds at most 20 entries: when it is full, the oldest is removed before the new
        // one is added, so the list keeps the last 20 in the order they came.
        if (warnings.size() == 20) {
            warnings.remove(0);
        }
        warnings.add(warning);
    }
}
