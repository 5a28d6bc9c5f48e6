/*
 * A static wrapper over Log.e; the tag, message and cause pass through unchanged.
 */
package logging;

import android.util.Log;

/** Error logging with a tag, message and cause. */
public final class Logs {

    private Logs() {
    }

    public static void error(String tag, String message, Throwable cause) {
        Log.e(tag, message, cause);
    }
}
