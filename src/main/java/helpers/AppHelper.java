/*
 * Holds two static helpers. logEvent sends one string parameter and a count of 1, under the given
 * names, to the analytics manager. applyFont looks up a font from the weight's string and a custom
 * font name and sets it on the view.
 */
package helpers;

import android.content.Context;
import android.os.Bundle;

import analytics.AnalyticsManager;

import com.belrito.base.model.FontWeight;
import com.belrito.base.util.DrawableUtils;
import com.belrito.base.view.BelritoTextView;

/** Small helpers of the list screens: app events and fonts. */
public final class AppHelper {

    private AppHelper() {
    }

    /** Logs an app event whose keyName parameter holds key, counted once under valueName. */
    public static void logEvent(String name, String keyName, String key, String valueName) {
        Bundle params = new Bundle();
        params.putString(keyName, key);
        params.putLong(valueName, 1);
        AnalyticsManager.getInstance().log(name, params);
    }

    public static void applyFont(FontWeight weight, String customFont, BelritoTextView view, Context context) {
        // A null view is skipped without looking up a font.
        if (view != null) {
            view.setFontType(DrawableUtils.getFont(weight.toString(), customFont), context);
        }
    }
}
