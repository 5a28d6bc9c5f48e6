package sdk;

import android.app.Application;
import android.content.Context;

/** The application context the event SDK works with: the running application, found once. */
public final class SdkContext {

    private static volatile Context context;

    private SdkContext() {
    }

    public static Context applicationContext() {
        Context ctx = context;
        if (ctx != null) {
            return ctx;
        }
        try {
            Application app = (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            if (app != null) {
                context = app;
                return app;
            }
        } catch (ReflectiveOperationException ignored) {
        }
        throw new IllegalStateException("The SDK has not been initialized");
    }
}
