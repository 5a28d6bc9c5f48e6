/*
 * Listens for an AppsFlyer link request and shares the product as plain text. A generated link is
 * used as given. On error the product's own URL takes its place. A null title or link becomes an
 * empty string, so the text is at least a newline. startActivity is posted through runOnUiThread,
 * so the chooser opens on the main thread whichever thread delivers the response.
 */
package com.belrito.base.util;

import android.app.Activity;
import android.content.Intent;

import com.appsflyer.share.LinkGenerator;
import com.belrito.R;
import com.belrito.base.model.Product;

/** Shares a product as "title\nlink" once its AppsFlyer invite link exists, else with the product URL. */
public final class ShareLinkListener implements LinkGenerator.ResponseListener {
    public final Product product;
    public final Activity activity;

    public ShareLinkListener(Product product, Activity activity) {
        this.product = product;
        this.activity = activity;
    }

    @Override
    public void onResponse(String link) {
        share(link);
    }

    @Override
    public void onResponseError(String error) {
        share(product.getProductUrl());
    }

    private void share(String link) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, (product.getTitle() == null ? "" : product.getTitle()) + "\n"
                + (link == null ? "" : link));
        activity.runOnUiThread(() -> activity.startActivity(Intent.createChooser(intent,
                activity.getString(R.string.preview_button_title_tap_to_share))));
    }
}
