/*
 * A successful fetch shows the fetched HTML; any error shows the page DrawableUtils.getTolstoyHtml
 * builds for the product instead, so both outcomes fill the view.
 */
package com.belrito.base.activity;

import android.app.Activity;
import android.webkit.WebView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belrito.base.util.DrawableUtils;

import io.realm.Realm;

import repository.ShopRepository;

/** Mode 0: shows the fetched Tolstoy stories page for a product, or the generated stories page when the fetch fails. */
public final class StoriesCallback implements Response.Listener<String>, Response.ErrorListener {
    public final Activity activity;
    public final String productId;
    public final WebView webView;

    public StoriesCallback(Activity activity, String productId, WebView webView, int mode) {
        this.activity = activity;
        this.productId = productId;
        this.webView = webView;
    }

    @Override
    public void onResponse(String html) {
        show(html);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        show(DrawableUtils.getTolstoyHtml(activity, null, productId));
    }

    private void show(String html) {
        String base = "https://" + ShopRepository.getStore(Realm.getDefaultInstance()).getDomain();
        // WebView calls stay on the UI thread; when the callback is already there, the load runs
        // at once.
        activity.runOnUiThread(() -> webView.loadDataWithBaseURL(base, html, "text/html; charset=utf-8", "UTF-8", null));
    }
}
