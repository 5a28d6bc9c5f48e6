/*
 * Delivers a page of products to a list fragment: for mode 14 it takes the products and the next
 * cursor from the results and passes them to the fragment on the UI thread.
 */
package com.belrito.base.service;

import java.util.ArrayList;
import java.util.List;

import android.app.Activity;

import com.belrito.base.fragment.BaseListFragment;
import com.belrito.base.model.Product;

/** Hands a product list's loaded page to its fragment; 14 is a page of {products, next cursor}. */
public final class ServiceResultCallback implements ServiceCallback {
    public final BaseListFragment fragment;
    public final int mode;

    public ServiceResultCallback(BaseListFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResult(Object[] results, boolean success) {
        Activity activity = fragment.getActivity();
        // Nothing is delivered when the fragment has no activity, or when the mode is anything but
        // 14.
        if (mode != 14 || activity == null) {
            return;
        }
        // On failure the fragment is still called, with an empty list and a null cursor, and
        // results is never read.
        List<Product> products = success ? (List<Product>) results[0] : new ArrayList<>();
        String next = success ? (String) results[1] : null;
        // Results can arrive on another thread, so the fragment is updated through the activity's
        // UI thread.
        activity.runOnUiThread(() -> fragment.onItemsLoaded(products, next));
    }
}
