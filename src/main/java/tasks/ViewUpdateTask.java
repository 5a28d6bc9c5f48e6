/*
 * Runnable that reads the activity's rating summary when it runs, not when it is built, pushes it
 * into the given views and then shows the layout.
 */
package tasks;

import android.view.View;
import android.widget.LinearLayout;

import app.theme7.listener.ProductDetailClickListener;

import com.belrito.base.model.RatingSummary;
import com.belrito.base.view.BelritoTextView;
import com.belrito.theme7.activity.Theme7ProductDetailActivity;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

/** Mode 6: fills the product page's two rating bars and review count from its rating summary; tapping them opens the reviews. */
public final class ViewUpdateTask implements Runnable {
    public final Theme7ProductDetailActivity activity;
    public final LinearLayout layout;
    public final BelritoTextView countText;
    public final MaterialRatingBar ratingBar;
    public final MaterialRatingBar summaryRatingBar;
    public final int mode;

    public ViewUpdateTask(Theme7ProductDetailActivity activity, LinearLayout layout, BelritoTextView countText,
            MaterialRatingBar ratingBar, MaterialRatingBar summaryRatingBar, int mode) {
        this.activity = activity;
        this.layout = layout;
        this.countText = countText;
        this.ratingBar = ratingBar;
        this.summaryRatingBar = summaryRatingBar;
        this.mode = mode;
    }

    @Override
    public void run() {
        RatingSummary summary = activity.ratingSummary;
        // Other modes and a missing summary leave the views and the layout as they were.
        if (mode != 6 || summary == null) {
            return;
        }
        // Missing values show as zero; e.g. totalCount null and averageRating 4.5 give both bars
        // 4.5 and the text (0).
        long count = summary.totalCount == null ? 0L : summary.totalCount;
        float average = summary.averageRating == null ? 0f : summary.averageRating.floatValue();
        ratingBar.setRating(average);
        summaryRatingBar.setRating(average);
        countText.setText("(" + count + ")");
        layout.setVisibility(View.VISIBLE);
        // A new listener replaces the previous one each time this runs.
        layout.setOnClickListener(new ProductDetailClickListener(activity, 1));
    }
}
