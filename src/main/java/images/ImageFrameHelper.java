/*
 * Works in two steps: the ratio is chosen at once, and the height is set later in a posted task,
 * when the frame has a width.
 */
package images;

import android.view.ViewGroup;

import com.belrito.base.model.Product;

import io.realm.Realm;

import repository.ShopRepository;

/** Sizes a product image frame to the theme's image shape. */
public final class ImageFrameHelper {
    private ImageFrameHelper() {
    }

    /**
     * Makes the frame as tall as its width divided by ratio (width / height); a SQUARE theme shape
     * makes it square when useThemeShape is set. Runs once the frame has been measured.
     */
    public static void applyRatio(Product product, ViewGroup frame, boolean useThemeShape, float ratio) {
        float widthPerHeight = useThemeShape && "SQUARE".equals(ShopRepository.getImageShape()) ? 1f : ratio;
        frame.post(() -> {
            ViewGroup.LayoutParams params = frame.getLayoutParams();
            if (params != null && frame.getWidth() > 0) {
                // A width of 300 with ratio 0.75 gives Math.round(300 / 0.75) = 400. A frame still
                // at width 0 is left alone.
                params.height = Math.round(frame.getWidth() / widthPerHeight);
                frame.setLayoutParams(params);
            }
        });
    }
}
