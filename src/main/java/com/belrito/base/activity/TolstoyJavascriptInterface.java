/*
 * Methods marked @JavascriptInterface are called by the page's script on a WebView background
 * thread, so each one posts its view work to the UI thread.
 */
package com.belrito.base.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.belrito.base.util.DrawableUtils;

/** The "Android" object of the Tolstoy stories page: it sizes the view to its content and opens links. */
public final class TolstoyJavascriptInterface {
    public final Activity activity;
    public final Context context;
    public final WebView webView;

    public TolstoyJavascriptInterface(Activity activity, Context context, WebView webView) {
        this.activity = activity;
        this.context = context;
        this.webView = webView;
    }

    /** The page reports its content height in CSS pixels. */
    @JavascriptInterface
    public void setHeight(int height) {
        activity.runOnUiThread(() -> {
            ViewGroup.LayoutParams params = webView.getLayoutParams();
            // The reported height goes through dpToPx, so CSS pixels are treated as dp before
            // becoming the layout height in pixels.
            params.height = DrawableUtils.dpToPx(height, context);
            webView.setLayoutParams(params);
        });
    }

    @JavascriptInterface
    public void openUrl(String url) {
        // The URL is parsed as given and opened with ACTION_VIEW by whichever app handles it.
        activity.runOnUiThread(() -> context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))));
    }
}
