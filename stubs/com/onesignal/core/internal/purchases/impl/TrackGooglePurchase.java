// Stand-in for OneSignal's TrackGooglePurchase: Play billing is not available here, so a query finds no purchases.
package com.onesignal.core.internal.purchases.impl;

public class TrackGooglePurchase {
    public static void a(TrackGooglePurchase tracker) {
        tracker.queryBoughtItems();
    }

    void queryBoughtItems() {
    }
}
