// The tabs shown on the product detail page.
package com.belrito.base.model;

import io.realm.N_2;
import io.realm.S_2;
import java.util.List;

public class ProductTabConfig extends S_2 {
    private N_2<ProductTab> tabs = new N_2<>();

    public N_2<ProductTab> getTabs() { return tabs; }
    public void setTabs(List<ProductTab> tabs) { this.tabs = new N_2<>(tabs); }
}
