/*
 * A RequestQueue filter that picks which queued requests to cancel. Mode 3 matches only requests
 * whose URL starts with the rebuy engine prefix. Any other mode matches every request.
 */
package callback;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

/** Picks queued requests to cancel: 3 the rebuy recommendation calls, any other value all of them. */
public final class RequestMatcher implements RequestQueue.RequestFilter {
    public final int mode;

    public RequestMatcher(int mode) {
        this.mode = mode;
    }

    @Override
    public boolean apply(Request<?> request) {
        if (mode == 3) {
            // In mode 3, a request with a null URL never matches.
            return request.getUrl() != null && request.getUrl().startsWith("https://rebuyengine.com/");
        }
        return true;
    }
}
