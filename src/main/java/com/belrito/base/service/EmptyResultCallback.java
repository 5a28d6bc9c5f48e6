package com.belrito.base.service;

import android.util.Log;

import com.belrito.base.util.ResultCallback;

/** A callback for calls whose result nobody waits for: it only logs it. */
public final class EmptyResultCallback implements ResultCallback {
    /**
     * Writes the outcome to the debug log and does nothing else, for calls whose result no one
     * uses.
     */
    @Override
    public void onComplete(boolean success) {
        Log.d("EmptyResultCallback", "ignored result: " + success);
    }
}
