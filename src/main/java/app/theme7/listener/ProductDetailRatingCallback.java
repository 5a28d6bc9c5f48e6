/*
 * Receives the result of a rating summary request for the product detail screen. On success it
 * stores the first result as the activity's RatingSummary. It then posts a ViewUpdateTask with
 * action 6 to the UI thread, which fills the given layout, text view and two rating bars. An
 * unsuccessful response changes nothing.
 */
package app.theme7.listener;

import android.widget.LinearLayout;

import com.belrito.base.model.RatingSummary;
import com.belrito.base.service.ServiceResponseListener;
import com.belrito.base.view.BelritoTextView;
import com.belrito.theme7.activity.Theme7ProductDetailActivity;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import tasks.ViewUpdateTask;

public final class ProductDetailRatingCallback implements ServiceResponseListener {
    public final Theme7ProductDetailActivity activity;
    public final LinearLayout layout;
    public final BelritoTextView textView;
    public final MaterialRatingBar ratingBar;
    public final MaterialRatingBar summaryRatingBar;

    public ProductDetailRatingCallback(Theme7ProductDetailActivity theme7ProductDetailActivity, LinearLayout linearLayout, BelritoTextView belritoTextView, MaterialRatingBar materialRatingBar, MaterialRatingBar materialRatingBar2) {
        this.activity = theme7ProductDetailActivity;
        this.layout = linearLayout;
        this.textView = belritoTextView;
        this.ratingBar = materialRatingBar;
        this.summaryRatingBar = materialRatingBar2;
    }

    @Override
    public final void onResponse(Object[] results, boolean success) {
        Theme7ProductDetailActivity theme7ProductDetailActivity = this.activity;
        if (success) {
            // results[0] must be a RatingSummary or the cast throws. The field is assigned here,
            // and the views are touched only through runOnUiThread.
            theme7ProductDetailActivity.ratingSummary = (RatingSummary) results[0];
            theme7ProductDetailActivity.runOnUiThread(new ViewUpdateTask(theme7ProductDetailActivity, this.layout, this.textView, this.ratingBar, this.summaryRatingBar, 6));
        }
    }
}
