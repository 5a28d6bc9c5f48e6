/*
 * Indeterminate spinner: the one-argument constructor chains to the attribute constructor, so
 * spinners built in code and from layouts both switch to indeterminate mode and tint that
 * animation with the theme colour from DrawableUtils.
 */
package com.belrito.base.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.belrito.base.util.DrawableUtils;

/** The app's loading spinner, drawn in the theme colour. */
public class ShopneyProgressBar extends ProgressBar {

    public ShopneyProgressBar(Context context) {
        this(context, null);
    }

    public ShopneyProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
        setIndeterminateTintList(ColorStateList.valueOf(DrawableUtils.getThemeColor()));
    }
}
