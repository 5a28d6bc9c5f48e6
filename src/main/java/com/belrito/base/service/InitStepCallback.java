/*
 * Runs when a start-up step ends and never advances start-up itself. The only reaction is to a
 * failed step 1, which removes the saved basket items from preferences; every other outcome is
 * ignored.
 */
package com.belrito.base.service;

import com.belrito.base.util.ResultCallback;

/** A finished start-up step; step 1 is the stored basket, which is dropped when it cannot be loaded. */
public final class InitStepCallback implements ResultCallback {
    public final InitDataService service;
    public final int step;

    public InitStepCallback(InitDataService service, int step) {
        this.service = service;
        this.step = step;
    }

    @Override
    public void onComplete(boolean success) {
        if (!success && step == 1 && service.preferences != null) {
            service.preferences.edit().remove("basketItems").apply();
        }
    }
}
