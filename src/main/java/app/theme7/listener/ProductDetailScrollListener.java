/*
 * Fades the toolbar background in as the detail scroll view moves. Alpha is scrollY / 2000, capped
 * at 0.8. For example, 600 px gives 0.3, and anything past 1600 px stays at 0.8.
 */
package app.theme7.listener;

import android.view.ViewTreeObserver;

import com.belrito.theme7.activity.Theme7ProductDetailActivity;

public final class ProductDetailScrollListener implements ViewTreeObserver.OnScrollChangedListener {
    public final Theme7ProductDetailActivity activity;

    public ProductDetailScrollListener(Theme7ProductDetailActivity theme7ProductDetailActivity) {
        this.activity = theme7ProductDetailActivity;
    }

    @Override
    public final void onScrollChanged() {
        Theme7ProductDetailActivity theme7ProductDetailActivity = this.activity;
        float scrollY = theme7ProductDetailActivity.detailScroll.getScrollY() / 2000.0f;
        float alpha = 0.8f;
        if (scrollY <= 0.8d) {
            alpha = scrollY;
        }
        theme7ProductDetailActivity.toolbarAlphaView.setAlpha(alpha);
    }
}
