/*
 * An animator listener for a LottieAnimationView. Every start makes the view visible. In mode 2
 * the end hides the view and rewinds it, so the next play starts from the first frame.
 */
package callback;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;

/** Shows a Lottie view while it plays; mode 2 hides it and rewinds it when it ends. */
public final class AnimationEndListener extends AnimatorListenerAdapter {
    public final LottieAnimationView view;
    public final int mode;

    public AnimationEndListener(LottieAnimationView view, int mode) {
        this.view = view;
        this.mode = mode;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (mode == 2) {
            view.setVisibility(View.GONE);
            // Progress 0 is the first frame. Other modes leave the view visible on its last frame.
            view.setProgress(0f);
        }
    }
}
