/*
 * Recolors a text field and a companion object when the field's focus changes, with the mode
 * choosing one of two layouts. In mode 0, gaining focus sets the label's text color and tints a
 * drawable; losing focus resets only the text color. In other modes, gaining focus sets the edit
 * field's hint color and the frame's background; losing focus resets only the background. The
 * activity resolves every color resource and is passed on to the drawable tint helper.
 */
package com.belrito.base.activity;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belrito.base.util.DrawableUtils;
import com.belrito.base.view.BelritoEditText;
import com.belrito.base.view.BelritoTextView;

import com.belrito.R;

public final class FocusColorListener implements View.OnFocusChangeListener {
    public final CommonCreateReviewListActivity activity;
    /**
     * Holds a Drawable in mode 0 and a FrameLayout otherwise; its type is not checked until the
     * first focus change.
     */
    public final Object extra;
    public final TextView focusView;
    /**
     * Zero selects the label-and-drawable behavior; every other value selects the
     * edit-field-and-frame behavior.
     */
    public final int mode;

    public FocusColorListener(CommonCreateReviewListActivity activity, TextView focusView, Object extra, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.focusView = focusView;
        this.extra = extra;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View v, boolean hasFocus) {
        TextView textView = this.focusView;
        Object obj = this.extra;
        // Mode 0 needs a BelritoTextView and a Drawable. Any other mode needs a BelritoEditText and
        // a FrameLayout. A mismatch throws ClassCastException on the first focus change.
        switch (this.mode) {
            case 0:
                BelritoTextView belritoTextView = (BelritoTextView) textView;
                if (hasFocus) {
                    belritoTextView.setTextColor(this.activity.getResources().getColor(R.color.color_59));
                    int color = this.activity.getResources().getColor(R.color.base_divider);
                    DrawableUtils.applyColor(this.activity, (Drawable) obj, color, 1);
                    return;
                }
                belritoTextView.setTextColor(this.activity.getResources().getColor(R.color.color_34));
                return;
            default:
                FrameLayout frameLayout = (FrameLayout) obj;
                if (hasFocus) {
                    ((BelritoEditText) textView).setHintTextColor(this.activity.getResources().getColor(R.color.color_34));
                    frameLayout.setBackgroundColor(this.activity.getResources().getColor(R.color.color_59));
                    return;
                }
                frameLayout.setBackgroundColor(this.activity.getResources().getColor(R.color.base_divider));
                return;
        }
    }
}
