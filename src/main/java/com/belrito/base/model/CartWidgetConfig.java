// Settings of the cart widget; io.realm.m0_2 is its store proxy.
package com.belrito.base.model;

import io.realm.S_2;

public class CartWidgetConfig extends S_2 {
    private boolean showOnlyEmptyState;

    public boolean getShowOnlyEmptyState() { return showOnlyEmptyState; }
    public void setShowOnlyEmptyState(boolean showOnlyEmptyState) { this.showOnlyEmptyState = showOnlyEmptyState; }
}
