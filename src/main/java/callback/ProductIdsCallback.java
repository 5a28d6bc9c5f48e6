/*
 * A result callback for recommended products. On the calling thread, onResult drops repeated
 * products and the product the page already shows. It then posts show to the UI thread. show
 * refills the activity's related list, refreshes the adapter and switches between the recommended
 * row and the empty view.
 */
package callback;

import android.view.View;

import com.belrito.R;
import com.belrito.base.model.Product;
import com.belrito.theme7.activity.Theme7ProductDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives recommended products; mode 16 shows them in the product page's recommended row, without the product
 * itself, and hides the row when none are left.
 */
public final class ProductIdsCallback {
    public final Theme7ProductDetailActivity activity;

    /**
     * mode is not stored, so every instance behaves the same.
     */
    public ProductIdsCallback(Theme7ProductDetailActivity activity, int mode) {
        this.activity = activity;
    }

    public void onResult(Object[] results, boolean success) {
        List<Product> found = new ArrayList<>();
        if (success && results != null) {
            for (Object result : results) {
                // contains uses Product.equals, so a repeated product keeps only its first copy. A
                // failed call or null results leaves the list empty.
                if (!found.contains(result)) {
                    found.add((Product) result);
                }
            }
        }
        // Removes at most one entry equal to the page's own product.
        found.remove(activity.product);
        activity.runOnUiThread(() -> show(found));
    }

    private void show(List<Product> found) {
        // The activity may start finishing before the posted task runs, and then its views are
        // left alone.
        if (activity.isFinishing()) {
            return;
        }
        activity.getRelatedProducts().clear();
        activity.getRelatedProducts().addAll(found);
        if (activity.getRelatedAdapter() != null) {
            activity.getRelatedAdapter().notifyDataSetChanged();
        }
        View section = activity.findViewById(R.id.recommendedLy);
        if (section != null) {
            // The row and the empty view are always opposites: an empty list hides the row and
            // shows the empty view.
            section.setVisibility(found.isEmpty() ? View.GONE : View.VISIBLE);
        }
        if (activity.getNoRecommendedView() != null) {
            activity.getNoRecommendedView().setVisibility(found.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }
}
