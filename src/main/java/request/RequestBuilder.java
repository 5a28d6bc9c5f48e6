/*
 * Describes one image load and runs it: into shows it on an ImageView, with ImageLoader fetching
 * the bitmap and calling back, while decode turns the source into a Bitmap according to its kind.
 * A weak per-view map remembers the newest builder, so late results of older requests are dropped.
 * The setters return this so calls can be chained.
 */
package request;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.ImageView;

import cache.CacheStrategy;

import imageloading.ImageLoader;

import imagerequest.BitmapRequest;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;

/** One image request: its source (URL, file path, content URI or drawable id), placeholder and error images. */
public class RequestBuilder {
    /** The latest request of each view, so a slower earlier load does not overwrite it. */
    private static final Map<ImageView, RequestBuilder> LATEST = new WeakHashMap<>();

    public final Context context;
    public Object source;
    public int placeholderId;
    public int errorId;
    public CacheStrategy diskCacheStrategy = CacheStrategy.RESULT;
    public boolean animate = true;
    public Bitmap.Config format = Bitmap.Config.ARGB_8888;

    public RequestBuilder(Context context) {
        this.context = context;
    }

    public RequestBuilder load(Object source) {
        this.source = source;
        return this;
    }

    public RequestBuilder dontAnimate() {
        animate = false;
        return this;
    }

    public BitmapRequest asBitmap() {
        return new BitmapRequest(this);
    }

    /**
     * Every strategy except NONE counts as cached.
     */
    public boolean cached() {
        return diskCacheStrategy != CacheStrategy.NONE;
    }

    /** Shows the placeholder, then the image once loaded, or the error image. */
    public void into(ImageView view) {
        // Claimed before any loading starts, so a request still in flight for this view becomes
        // stale from now on; weak keys let a dropped view be collected.
        LATEST.put(view, this);
        // Drawable ids are shown at once and synchronously, with no placeholder, fade, loader or
        // error image.
        if (source instanceof Integer) {
            view.setImageResource((Integer) source);
            return;
        }
        if (placeholderId != 0) {
            view.setImageResource(placeholderId);
        }
        ImageLoader.instance.fetch(this, bitmap -> {
            // A newer into call on the same view has replaced this entry, so this result is
            // dropped.
            if (LATEST.get(view) != this) {
                return;
            }
            if (bitmap != null) {
                view.setImageBitmap(bitmap);
                if (animate) {
                    // Fades in from fully transparent over 200 ms.
                    view.setAlpha(0f);
                    view.animate().alpha(1f).setDuration(200).start();
                }
            } else if (errorId != 0) {
                // A null bitmap means failure; with no error image, the placeholder stays.
                view.setImageResource(errorId);
            }
        });
    }

    /** Reads and decodes the source; runs off the main thread. */
    public Bitmap decode() throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = format;
        if (source instanceof Integer) {
            return BitmapFactory.decodeResource(context.getResources(), (Integer) source, options);
        }
        String path = String.valueOf(source);
        // Only http and https go over the network, with 15-second connect and read timeouts; the
        // connection is closed whether decoding succeeds or throws.
        if (path.startsWith("http://") || path.startsWith("https://")) {
            HttpURLConnection connection = (HttpURLConnection) new URL(path).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            try (InputStream in = connection.getInputStream()) {
                return BitmapFactory.decodeStream(in, null, options);
            } finally {
                connection.disconnect();
            }
        }
        // Other URIs, such as content or file ones, go through the content resolver; anything
        // without a scheme is read as a file path.
        if (path.contains("://")) {
            try (InputStream in = context.getContentResolver().openInputStream(Uri.parse(path))) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        }
        return BitmapFactory.decodeFile(path, options);
    }
}
