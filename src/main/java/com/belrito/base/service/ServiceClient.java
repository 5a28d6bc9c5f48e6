/*
 * Sends plain GET requests as strings through one Volley request queue shared by the whole app.
 */
package com.belrito.base.service;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.belrito.BelritoApplication;

import network.RequestQueueHolder;

/** Plain web requests to the shop's site through the shared Volley queue. */
public final class ServiceClient {
    private ServiceClient() {
    }

    /** The shared queue, created on first use. */
    public static RequestQueue queue() {
        if (RequestQueueHolder.queue == null) {
            // The queue is created once with the application context and then reused, so it does
            // not depend on the life of any activity.
            RequestQueueHolder.queue = Volley.newRequestQueue(BelritoApplication.instance);
        }
        return RequestQueueHolder.queue;
    }

    /** GETs the URL, trying again up to retries times; the callback gets the body or the error. */
    public static <T extends Response.Listener<String> & Response.ErrorListener> void request(T callback, String url, int retries) {
        // One object acts as both the success listener and the error listener, which is why T must
        // implement both Volley interfaces.
        StringRequest request = new StringRequest(Request.Method.GET, url, callback, callback);
        // retries is Volley's retry count, so 2 allows three attempts in all; each retry uses the
        // default timeout, grown by the default backoff multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, retries,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue().add(request);
    }
}
