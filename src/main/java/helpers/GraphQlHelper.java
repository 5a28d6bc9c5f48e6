/*
 * Resolves a font from the FontType's string and a custom font name and sets it on the view;
 * applyFontType only forwards to applyFont.
 */
package helpers;

import android.content.Context;

import com.belrito.base.model.FontType;
import com.belrito.base.util.DrawableUtils;
import com.belrito.base.view.BelritoTextView;

/** Applies the theme font of a FontType to a text view. */
public final class GraphQlHelper {
    private GraphQlHelper() {
    }

    public static void applyFont(FontType type, String customFont, BelritoTextView view, Context context) {
        // view must not be null, since it is used here without a check.
        view.setFont(DrawableUtils.getFont(type.toString(), customFont), context);
    }

    public static void applyFontType(FontType type, String customFont, BelritoTextView view, Context context) {
        applyFont(type, customFont, view, context);
    }
}
