/*
 * Sets up the product image pager once, on the first global layout pass. It sizes the pager,
 * builds and attaches its adapter, page-change listener and dot indicator, then unregisters itself
 * from the summary layout. The activity's initialized flag guards against a repeat setup, and it
 * is reset on failure so a later pass retries. In square mode the pager height is the screen
 * width. Otherwise it is the screen height minus the add-to-cart bar, a 16 dp margin, the toolbar,
 * the summary block, display cutout insets and the status bar.
 */
package app.theme7.listener;

import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import base.R;

import com.belrito.base.activity.BaseProductDetailActivity;
import com.belrito.base.adapter.ProductDetailImagePagerAdapter;
import com.belrito.base.model.Media;
import com.belrito.base.util.DrawableUtils;
import com.belrito.theme7.activity.Theme7ProductDetailActivity;

import repository.ShopRepository;

import indicator.PagerConnector;

import java.util.Iterator;

public final class ProductDetailLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final Theme7ProductDetailActivity activity;

    public ProductDetailLayoutListener(Theme7ProductDetailActivity theme7ProductDetailActivity) {
        this.activity = theme7ProductDetailActivity;
    }

    @Override
    public final void onGlobalLayout() {
        Theme7ProductDetailActivity theme7ProductDetailActivity = this.activity;
        try {
            // The flag is set first so a repeat callback does nothing. If anything below throws,
            // the catch prints it and clears the flag, so the next layout pass sets up again.
            if (!theme7ProductDetailActivity.initialized) {
                theme7ProductDetailActivity.initialized = true;
                // getMediaList() is iterated without a null check; a null list fails this pass
                // through the catch.
                Iterator it = theme7ProductDetailActivity.product.getMediaList().iterator();
                // hasVideo only decides whether the offscreen page limit is set below.
                boolean hasVideo = false;
                int cutoutOffset = 0;
                while (it.hasNext()) {
                    // The loop stops at the first item whose media type is exactly "Video".
                    if ("Video".equals(((Media) it.next()).getMediaType())) {
                        hasVideo = true;
                        break;
                    }
                }
                ViewGroup.LayoutParams layoutParams = theme7ProductDetailActivity.imagePager.getLayoutParams();
                if ("SQUARE".equals(ShopRepository.getThemeSettings(theme7ProductDetailActivity.realm).getImageRatio())) {
                    layoutParams.height = DrawableUtils.getScreenWidth(theme7ProductDetailActivity.getActivityContext());
                } else {
                    int screenHeight = DrawableUtils.getScreenHeight(theme7ProductDetailActivity);
                    // status_bar_height is looked up as a platform dimen. An identifier of 0 means
                    // not found, and the status bar then counts as 0 px.
                    int identifier = theme7ProductDetailActivity.getResources().getIdentifier("status_bar_height", "dimen", "android");
                    int statusBarHeight = identifier > 0 ? theme7ProductDetailActivity.getResources().getDimensionPixelSize(identifier) : 0;
                    // Cutout insets are read only on API 28 and above, so older devices subtract
                    // nothing for them.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        DisplayCutout displayCutout = theme7ProductDetailActivity.getWindow().getDecorView().getRootWindowInsets().getDisplayCutout();
                        if (displayCutout != null) {
                            // Sum of the cutout insets, subtracted below. A top inset of 80 px
                            // makes the pager 80 px shorter.
                            cutoutOffset = displayCutout.getSafeInsetTop() + displayCutout.getSafeInsetBottom();
                        }
                    }
                    // Example: screen 2000, add-to-cart 150, 16 dp as 48, toolbar 168, summary
                    // 400, cutout 80, status bar 72 gives 2000-150-48-168-400-80-72 = 1082 px. The
                    // sum is truncated by the int cast. The summary height is usable because this
                    // runs after layout.
                    layoutParams.height = (int) (screenHeight - theme7ProductDetailActivity.getResources().getDimension(R.dimen.base_add_to_cart_height)
                            - DrawableUtils.dpToPx(16, theme7ProductDetailActivity) - theme7ProductDetailActivity.getResources().getDimension(R.dimen.base_toolbar_height)
                            - theme7ProductDetailActivity.summaryLayout.getHeight() - cutoutOffset - statusBarHeight);
                }
                // Media is prepared on the product before the adapter is built from it.
                theme7ProductDetailActivity.product.prepareMedia();
                theme7ProductDetailActivity.imagePagerAdapter = new ProductDetailImagePagerAdapter(theme7ProductDetailActivity.product, theme7ProductDetailActivity);
                theme7ProductDetailActivity.imagePager.setAdapter(theme7ProductDetailActivity.imagePagerAdapter);
                if (hasVideo) {
                    theme7ProductDetailActivity.imagePager.setOffscreenPageLimit(1);
                }
                // The page listener receives this object, not the activity, and reaches the
                // activity and the adapter created above through it.
                theme7ProductDetailActivity.imagePager.addOnPageChangeListener(new ImagePageChangeListener(this));
                BaseProductDetailActivity.bindImagePager(theme7ProductDetailActivity.product, theme7ProductDetailActivity.imagePager);
                theme7ProductDetailActivity.pagerIndicator.attachToPager(theme7ProductDetailActivity.imagePager, new PagerConnector());
                theme7ProductDetailActivity.pagerIndicator.setSelectedDotColor(DrawableUtils.getThemeColor());
                theme7ProductDetailActivity.pagerIndicator.setDotColor(theme7ProductDetailActivity.getResources().getColor(R.color.base_indicator));
                // Hidden when there are fewer than two items. ImagePageChangeListener shows it
                // only when the list holds two or more.
                if (theme7ProductDetailActivity.product.getMediaList() != null && theme7ProductDetailActivity.product.getMediaList().size() < 2) {
                    theme7ProductDetailActivity.pagerIndicator.setVisibility(View.GONE);
                }
                // Unregistering is reached only when setup finishes without an exception, so a
                // failed pass keeps the listener attached for a retry.
                theme7ProductDetailActivity.summaryLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            theme7ProductDetailActivity.initialized = false;
        }
    }
}
