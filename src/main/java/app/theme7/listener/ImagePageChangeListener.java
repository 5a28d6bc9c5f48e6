/*
 * Keeps the product image pager's media in step with the selected page. On each selection it shows
 * the dot indicator when there are two or more media items. It stops every video player except the
 * new page's one, and hides the indicator if that page's player is already ready. Scroll callbacks
 * are ignored. The activity, its adapter and its indicator are all reached through the layout
 * listener passed in.
 */
package app.theme7.listener;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.Iterator;

import player.VideoPlayer;

public final class ImagePageChangeListener implements ViewPager.OnPageChangeListener {
    public final ProductDetailLayoutListener pagerOwner;

    public ImagePageChangeListener(ProductDetailLayoutListener productDetailLayoutListener) {
        this.pagerOwner = productDetailLayoutListener;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        ProductDetailLayoutListener productDetailLayoutListener = this.pagerOwner;
        // The indicator is only made visible here, never hidden. A null list or a single item
        // leaves it as it was.
        if (productDetailLayoutListener.activity.product.getMediaList() != null && productDetailLayoutListener.activity.product.getMediaList().size() >= 2) {
            productDetailLayoutListener.activity.pagerIndicator.setVisibility(View.VISIBLE);
        }
        if (!productDetailLayoutListener.activity.imagePagerAdapter.players.isEmpty()) {
            Iterator it = productDetailLayoutListener.activity.imagePagerAdapter.players.iterator();
            while (it.hasNext()) {
                VideoPlayer videoPlayer = (VideoPlayer) it.next();
                // Null slots in the players list are skipped. The selected page's player is
                // matched by identity, so it is left running.
                if (!(videoPlayer == null || videoPlayer == productDetailLayoutListener.activity.imagePagerAdapter.players.get(position))) {
                    // Every other player gets a seek and has play-when-ready turned off, which
                    // stops it without releasing it.
                    videoPlayer.seekTo(5, 0L);
                    videoPlayer.setPlayWhenReady(false);
                }
            }
            // When the new page's player is ready, the indicator is hidden over it.
            if (productDetailLayoutListener.activity.imagePagerAdapter.players.get(position) != null && productDetailLayoutListener.activity.imagePagerAdapter.players.get(position).getPlaybackState() == VideoPlayer.STATE_READY) {
                productDetailLayoutListener.activity.pagerIndicator.setVisibility(View.GONE);
            }
        }
    }
}
