/*
 * Turns a request into a bitmap delivery. The copy constructor carries over the source,
 * placeholder, error and disk cache settings, format chooses the decode config, and into routes
 * the loader's result to one of two target methods.
 */
package imagerequest;

import android.graphics.Bitmap;

import imagedecode.BitmapFormat;

import imageloading.ImageLoader;

import request.RequestBuilder;

/** A request for the decoded bitmap itself, handed to a target instead of a view. */
public final class BitmapRequest extends RequestBuilder {

    /** Receives the bitmap on the main thread, or learns that it could not be loaded. */
    public interface Target {
        void onBitmapReady(Bitmap bitmap);

        void onLoadFailed();
    }

    public BitmapRequest(RequestBuilder from) {
        super(from.context);
        source = from.source;
        placeholderId = from.placeholderId;
        errorId = from.errorId;
        diskCacheStrategy = from.diskCacheStrategy;
    }

    public BitmapRequest format(BitmapFormat bitmapFormat) {
        format = bitmapFormat.config;
        return this;
    }

    public void into(Target target) {
        // A null bitmap, from a failed decode or an exception, leads to onLoadFailed. Freshly
        // decoded results arrive on the main thread.
        ImageLoader.instance.fetch(this, bitmap -> {
            if (bitmap != null) {
                target.onBitmapReady(bitmap);
            } else {
                target.onLoadFailed();
            }
        });
    }
}
