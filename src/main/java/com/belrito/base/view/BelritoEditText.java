/*
 * Sets the typeface for the DEFAULT font path from DrawableUtils in both constructors. It goes
 * through BelritoTextView.typeface, so text fields and text views share one cached Typeface per
 * path.
 */
package com.belrito.base.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.belrito.base.util.DrawableUtils;

/** A text field in the app's default font. */
public class BelritoEditText extends AppCompatEditText {

    public BelritoEditText(Context context) {
        this(context, null);
    }

    public BelritoEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(BelritoTextView.typeface(DrawableUtils.getFont("DEFAULT", null), context));
    }
}
