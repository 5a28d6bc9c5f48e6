/*
 * Applies app fonts by asset path and keeps a static cache, so each path is resolved once per
 * process. Every constructor chains to the three-argument one, which sets the DEFAULT font.
 * setFont, applyFont and setFontType all end in the same cached lookup. When the asset cannot be
 * loaded, a system font is chosen from the path name.
 */
package com.belrito.base.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.belrito.base.util.DrawableUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/** A text view in the app's fonts. */
public class BelritoTextView extends AppCompatTextView {
    /**
     * Keyed by path. The fallback typeface is cached too, so a missing asset is tried only once.
     */
    private static final Map<String, Typeface> TYPEFACES = new HashMap<>();

    public BelritoTextView(Context context) {
        this(context, null);
    }

    public BelritoTextView(Context context, AttributeSet attrs) {
        // Passes the platform text view style, so theme text attributes still apply.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public BelritoTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTypeface(typeface(DrawableUtils.getFont("DEFAULT", null), context));
    }

    /** The font asset at path; while the app ships none, the system font in its weight. */
    public static Typeface typeface(String path, Context context) {
        Typeface typeface = TYPEFACES.get(path);
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), path);
            } catch (RuntimeException noSuchFont) {
                // Locale.ROOT keeps the lowercasing the same in every device language; for example
                // "fonts/Title-Bold.ttf" contains bold and gets Typeface.BOLD, while
                // "fonts/Body.ttf" gets NORMAL.
                String name = path.toLowerCase(Locale.ROOT);
                boolean bold = name.contains("medium") || name.contains("bold");
                typeface = Typeface.create(Typeface.DEFAULT, bold ? Typeface.BOLD : Typeface.NORMAL);
            }
            TYPEFACES.put(path, typeface);
        }
        return typeface;
    }

    public void setFont(String fontPath, Context context) {
        setTypeface(typeface(fontPath, context));
    }

    public void applyFont(String fontPath, Context context) {
        setFont(fontPath, context);
    }

    public void setFontType(String fontPath, Context context) {
        setFont(fontPath, context);
    }

    /** Letter spacing in ems. */
    public void setSpacing(float spacing) {
        // Android letter spacing is measured in ems, so 0.1 adds a tenth of the text size between
        // letters.
        setLetterSpacing(spacing);
    }
}
