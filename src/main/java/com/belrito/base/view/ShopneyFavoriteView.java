/*
 * Uses the activated flag to hold the favourite state of a Lottie heart. setFavorite jumps
 * straight to the last or the first frame without animating. updateState reads the activated flag,
 * so set that flag first. It then plays the fill animation, or cancels the animation and resets to
 * the first frame.
 */
package com.belrito.base.view;

import android.content.Context;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;

/** The favourite heart: activated while the product is a favourite, animated when switched on. */
public class ShopneyFavoriteView extends LottieAnimationView {

    public ShopneyFavoriteView(Context context) {
        super(context);
    }

    public ShopneyFavoriteView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the state without animating: the heart full for a favourite, empty otherwise. */
    public void setFavorite(boolean favorite) {
        setActivated(favorite);
        cancelAnimation();
        setProgress(favorite ? 1f : 0f);
    }

    /** Brings the heart to the activated state: animates it filling, or empties it. */
    public void updateState() {
        if (isActivated()) {
            playAnimation();
        } else {
            cancelAnimation();
            setProgress(0f);
        }
    }
}
