/*
 * Decides per request whether the WebView loads a URL itself (false) or the system opens it
 * (true).
 */
package com.belrito.base.activity;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Mode 0 keeps http(s) pages in the view and hands other schemes (mailto:, tel:, apps) to the system. */
public final class SimpleWebViewClient extends WebViewClient {
    public final int mode;

    public SimpleWebViewClient(int mode) {
        this.mode = mode;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Uri uri = request.getUrl();
        // Any mode other than 0 never intercepts.
        if (mode != 0 || "http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
            return false;
        }
        // For example, tel:123 goes to a dialer; when no app accepts the URI the start throws, and
        // the WebView is left to try it.
        try {
            view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (RuntimeException e) {
            return false;
        }
        return true;
    }
}
