/*
 * Forwards the success flag of a store save to the callback that is waiting for it, but only for
 * mode 0.
 */
package com.belrito.base.service;

import com.belrito.base.util.ResultCallback;

/** Passed to a store save; mode 0 hands the save's outcome on to the waiting callback. */
public final class SaveCompleteCallback implements ResultCallback {
    public final ResultCallback callback;
    public final int mode;

    public SaveCompleteCallback(ResultCallback callback, int mode) {
        this.callback = callback;
        this.mode = mode;
    }

    @Override
    public void onComplete(boolean success) {
        // A null callback drops the outcome, and so does every other mode.
        if (mode == 0 && callback != null) {
            callback.onComplete(success);
        }
    }
}
