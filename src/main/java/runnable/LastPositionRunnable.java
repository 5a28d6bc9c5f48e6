/*
 * Runnable that, only when its mode is 4, jumps the activity's image pager to the stored position
 * without a scroll animation.
 */
package runnable;

import com.belrito.theme7.activity.Theme7ProductDetailActivity;

/** Mode 4: moves the product image pager back to the page the user last viewed elsewhere. */
public final class LastPositionRunnable implements Runnable {
    public final int position;
    public final int mode;
    public final Theme7ProductDetailActivity activity;

    public LastPositionRunnable(int position, int mode, Theme7ProductDetailActivity activity) {
        this.position = position;
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void run() {
        // Does nothing when the pager or its adapter is missing or the position is past the last
        // page; e.g. position 5 with 5 pages is skipped.
        if (mode == 4 && activity.imagePager != null && activity.imagePager.getAdapter() != null
                && position < activity.imagePager.getAdapter().getCount()) {
            activity.imagePager.setCurrentItem(position, false);
        }
    }
}
