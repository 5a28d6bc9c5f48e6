/*
 * Shows the image container only when the product has an image URL or at least one media item. It
 * labels the container with the product title and, when fixedRatio is set, sizes its height from
 * its width.
 */
package gallery;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.belrito.base.model.Product;

/** Prepares the product page's image area: hidden without any picture, else optionally height = width x ratio. */
public final class ProductImageBinder {

    private ProductImageBinder() {
    }

    public static void bind(Product product, ViewGroup root, boolean fixedRatio, float ratio) {
        // A null product or container leaves the view untouched.
        if (product == null || root == null) {
            return;
        }
        boolean hasPicture = !TextUtils.isEmpty(product.getImageUrl())
                || (product.getMediaList() != null && !product.getMediaList().isEmpty());
        root.setVisibility(hasPicture ? View.VISIBLE : View.GONE);
        root.setContentDescription(product.getTitle());
        if (hasPicture && fixedRatio) {
            // Posted so the width is read after layout; for example, width 1080 and ratio 0.75
            // give height 810.
            root.post(() -> {
                ViewGroup.LayoutParams params = root.getLayoutParams();
                params.height = (int) (root.getWidth() * ratio);
                root.setLayoutParams(params);
            });
        }
    }
}
