/*
 * Timer listener that holds the countdown block. When ShopneyCountdownTimer reports its finish,
 * onFinish sets the block to GONE, so it no longer takes space in the layout.
 */
package countdown;

import android.view.View;

import com.belrito.base.view.ShopneyCountdownTimer;

/** Hides the whole countdown block when its timer runs out. */
public final class CountdownFinishListener implements ShopneyCountdownTimer.Listener {

    public final View countdownView;

    public CountdownFinishListener(View countdownView) {
        this.countdownView = countdownView;
    }

    @Override
    public void onFinish() {
        countdownView.setVisibility(View.GONE);
    }
}
