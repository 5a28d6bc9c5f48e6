// Stand-in for OneSignal's TrackGooglePurchase: Play billing is not available here, so a query finds no purchases.
package com.onesignal.core.internal.purchases.impl;

import java.util.ArrayList;
import java.util.List;

public class TrackGooglePurchase {
    public final List<String> purchaseTokens = new ArrayList<>();
    public int queries;

    public static void a(TrackGooglePurchase tracker) {
        tracker.queryBoughtItems();
    }

    synchronized void queryBoughtItems() {
        queries++;
        purchaseTokens.clear();
    }
}
