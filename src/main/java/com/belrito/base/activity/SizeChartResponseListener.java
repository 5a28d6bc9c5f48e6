/*
 * One object serves as both the success and the error listener of a Volley string request,
 * forwarding the body or the VolleyError unchanged to the KiwiSizeChartCallback; it does no
 * parsing and no thread switch.
 */
package com.belrito.base.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import kiwi.KiwiSizeChartCallback;

/** Passes both outcomes of the Kiwi size chart request to its callback. */
public final class SizeChartResponseListener implements Response.Listener<String>, Response.ErrorListener {
    public final KiwiSizeChartCallback callback;

    public SizeChartResponseListener(KiwiSizeChartCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(String response) {
        callback.onResponse(response);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        callback.onError(error);
    }
}
