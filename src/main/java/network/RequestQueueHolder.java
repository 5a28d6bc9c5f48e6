/*
 * Static holder for one shared Volley RequestQueue; the class itself cannot be instantiated.
 */
package network;

import com.android.volley.RequestQueue;

/** The application-wide Volley queue for third-party calls, created on first use. */
public final class RequestQueueHolder {
    public static RequestQueue queue;

    private RequestQueueHolder() {
    }
}
