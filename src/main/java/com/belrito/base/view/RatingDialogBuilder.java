/*
 * Holds public settings, and the constructor ignores its context. RatingDialog reads only the
 * colours and listener from it. threshold starts at 4, the colours at 0, and a null listener means
 * submitting reports nothing.
 */
package com.belrito.base.view;

import android.content.Context;

/** Settings of the app rating dialog: threshold, button colours and what to do with a rating. */
public final class RatingDialogBuilder {
    /** Told the rating given and whether it reached the threshold. */
    public interface RatingListener {
        void onRated(RatingDialog dialog, float rating, boolean thresholdCleared);
    }

    public int threshold = 4;
    public int positiveColor;
    public int negativeColor;
    public RatingListener listener;

    public RatingDialogBuilder(Context context) {
    }
}
