/*
 * Builds its layout in code: a title, a five-star bar in whole-star steps, a Later button that
 * only dismisses, and a Submit button. Before show, the caller must set builder, because onCreate
 * reads its colours and submit reads its listener. The caller may also set threshold,
 * initialRating and enabled, and show does nothing unless enabled is true. submit compares the
 * rating with this dialog's own threshold field, not the builder's.
 */
package com.belrito.base.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.belrito.R;

/** Asks for a 1-5 star rating and hands it to the builder's listener; shown only when enabled. */
public final class RatingDialog extends Dialog {
    public Context context;
    public RatingDialogBuilder builder;
    public int threshold;
    public float initialRating;
    public boolean enabled;
    public RatingBar ratingBar;

    public RatingDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        // These are raw pixels, not dp, so the padding looks smaller on denser screens.
        root.setPadding(48, 48, 48, 48);
        TextView title = new TextView(context);
        title.setText(R.string.rating_dialog_title);
        root.addView(title);
        ratingBar = new RatingBar(context);
        ratingBar.setNumStars(5);
        ratingBar.setStepSize(1f);
        ratingBar.setRating(initialRating);
        root.addView(ratingBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        Button later = new Button(context);
        later.setText(R.string.rating_dialog_later);
        later.setTextColor(builder.negativeColor);
        later.setOnClickListener(v -> dismiss());
        root.addView(later);
        Button submit = new Button(context);
        submit.setText(R.string.rating_dialog_submit);
        submit.setTextColor(builder.positiveColor);
        submit.setOnClickListener(v -> submit(ratingBar.getRating()));
        root.addView(submit);
        setContentView(root);
    }

    /** Reports the rating to the listener, telling whether it reached the threshold, and closes. */
    public void submit(float rating) {
        if (builder.listener != null) {
            // With threshold 4, a 4-star rating passes true and 3 passes false. If threshold stays
            // at its default of 0, every rating passes true.
            builder.listener.onRated(this, rating, rating >= threshold);
        }
        dismiss();
    }

    @Override
    public void show() {
        if (enabled) {
            super.show();
        }
    }
}
