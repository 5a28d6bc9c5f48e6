package com.belrito.base.activity;

import android.webkit.WebView;
import android.widget.LinearLayout;

import com.belrito.base.model.Product;

import kotlin.jvm.internal.Ref;

/**
 * Completion of the product page's page loads. The tab form builds the tabs; the gate form marks
 * the configured pages done and completes the tab form once the static tab pages are done too.
 */
public final class PageServicesCallback {
    public final BaseProductDetailActivity activity;
    private Product product;
    private WebView webView;
    private LinearLayout root;
    private Ref.BooleanRef pagesDone;
    private Ref.BooleanRef staticTabsDone;
    private PageServicesCallback tabs;

    public PageServicesCallback(BaseProductDetailActivity activity, Product product, WebView webView, LinearLayout root) {
        this.activity = activity;
        this.product = product;
        this.webView = webView;
        this.root = root;
    }

    public PageServicesCallback(BaseProductDetailActivity activity, Ref.BooleanRef pagesDone, Ref.BooleanRef staticTabsDone,
            PageServicesCallback tabs) {
        this.activity = activity;
        this.pagesDone = pagesDone;
        this.staticTabsDone = staticTabsDone;
        this.tabs = tabs;
    }

    public void onComplete(boolean success) {
        if (tabs == null) {
            activity.runOnUiThread(() -> {
                if (!activity.isDestroyed()) {
                    activity.setupProductTabs(product, webView, root);
                }
            });
            return;
        }
        pagesDone.element = true;
        if (staticTabsDone.element) {
            tabs.onComplete(true);
        }
    }
}
