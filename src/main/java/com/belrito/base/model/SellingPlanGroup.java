// A subscription group offered for a product.
package com.belrito.base.model;

import io.realm.N_2;
import io.realm.S_2;
import java.util.List;

public class SellingPlanGroup extends S_2 {
    private String name;
    private N_2<SellingPlan> sellingPlans = new N_2<>();

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public N_2<SellingPlan> getSellingPlans() { return sellingPlans; }
    public void setSellingPlans(List<SellingPlan> sellingPlans) { this.sellingPlans = new N_2<>(sellingPlans); }
}
