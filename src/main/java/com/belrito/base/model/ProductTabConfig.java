// The tabs shown on the product detail page.
package com.belrito.base.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import java.util.List;

public class ProductTabConfig extends RealmObject {
    /**
     * Starts empty, not null; the tabs are kept in list order.
     */
    private RealmList<ProductTab> tabs = new RealmList<>();

    public RealmList<ProductTab> getTabs() { return tabs; }
    /**
     * Replaces the list object rather than editing it.
     */
    public void setTabs(List<ProductTab> tabs) { this.tabs = new RealmList<>(tabs); }
}
