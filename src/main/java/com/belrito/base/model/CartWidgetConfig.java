// Settings of the cart widget; io.realm.com_belrito_base_model_CartWidgetConfigRealmProxy is its store proxy.
package com.belrito.base.model;

import io.realm.RealmObject;

public class CartWidgetConfig extends RealmObject {
    /**
     * Defaults to false; its getter uses the get prefix rather than is, so callers read it through
     * getShowOnlyEmptyState.
     */
    private boolean showOnlyEmptyState;

    public boolean getShowOnlyEmptyState() { return showOnlyEmptyState; }
    public void setShowOnlyEmptyState(boolean showOnlyEmptyState) { this.showOnlyEmptyState = showOnlyEmptyState; }
}
