/*
 * Returns the static application instance as a Context, failing with IllegalStateException while
 * BelritoApplication.instance is still null.
 */
package sdk;

import android.content.Context;

import com.belrito.BelritoApplication;

/** The application context the event SDK works with: the running application. */
public final class SdkContext {

    private SdkContext() {
    }

    public static Context applicationContext() {
        Context app = BelritoApplication.instance;
        if (app == null) {
            throw new IllegalStateException("The SDK has not been initialized");
        }
        return app;
    }
}
