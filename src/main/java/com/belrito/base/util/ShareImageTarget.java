package com.belrito.base.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.belrito.R;
import com.belrito.base.model.Product;

import imagerequest.BitmapRequest;

/** Shares a product's loaded image with "title\nurl"; without the image (or a place to put it) the text alone. */
public final class ShareImageTarget implements BitmapRequest.Target {
    public final Product product;
    public final String url;
    public final Activity activity;

    public ShareImageTarget(Product product, String url, Activity activity) {
        this.product = product;
        this.url = url;
        this.activity = activity;
    }

    @Override
    public void onBitmapReady(Bitmap bitmap) {
        String stored = null;
        try {
            // insertImage returns the new image's URI as a string, or null when it could not store
            // the image.
            stored = MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap, product.getTitle(), null);
        } catch (RuntimeException e) {
            stored = null;
        }
        share(stored == null ? null : Uri.parse(stored));
    }

    @Override
    public void onLoadFailed() {
        share(null);
    }

    private void share(Uri image) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(image == null ? "text/plain" : "image/*");
        if (image != null) {
            intent.putExtra(Intent.EXTRA_STREAM, image);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        if (product.getTitle() != null) {
            intent.putExtra(Intent.EXTRA_TEXT, product.getTitle() + "\n" + url);
        }
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.preview_button_title_tap_to_share)));
    }
}
