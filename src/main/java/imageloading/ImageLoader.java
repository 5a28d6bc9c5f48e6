/*
 * Serves bitmaps for RequestBuilder requests. A cached request is first looked up in an in-memory
 * LRU keyed by the source's string form. A miss is decoded on one of two worker threads, and the
 * result is posted back to the main looper. Decode failures of any kind reach the callback as
 * null. instance, INSTANCE and shared are one object.
 */
package imageloading;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import request.RequestBuilder;

/**
 * The app's image loader: decodes URLs, files and resources off the main thread, keeps recent
 * bitmaps in memory and hands them back on the main thread.
 */
public final class ImageLoader {
    public static final ImageLoader instance = new ImageLoader();
    public static final ImageLoader INSTANCE = instance;
    public static final ImageLoader shared = instance;

    /** Receives a decoded bitmap, or null when the image could not be loaded. */
    public interface Callback {
        void onLoaded(Bitmap bitmap);
    }

    private final ExecutorService workers = Executors.newFixedThreadPool(2);
    private final Handler mainThread = new Handler(Looper.getMainLooper());
    /**
     * LruCache counts each entry as one by default, so at most 40 bitmaps are kept and the least
     * recently used goes first.
     */
    private final LruCache<String, Bitmap> memory = new LruCache<>(40);

    private ImageLoader() {
    }

    public RequestBuilder with(Context context) {
        return new RequestBuilder(context);
    }

    /** Decodes the request's source in the background and calls back on the main thread. */
    public void fetch(RequestBuilder request, Callback callback) {
        String key = String.valueOf(request.source);
        // A hit calls back at once on the calling thread, not through mainThread.
        Bitmap cached = request.cached() ? memory.get(key) : null;
        if (cached != null) {
            callback.onLoaded(cached);
            return;
        }
        workers.execute(() -> {
            Bitmap bitmap;
            try {
                bitmap = request.decode();
            } catch (Exception unreadable) {
                bitmap = null;
            }
            if (bitmap != null && request.cached()) {
                memory.put(key, bitmap);
            }
            Bitmap result = bitmap;
            mainThread.post(() -> callback.onLoaded(result));
        });
    }
}
