// A subscription group offered for a product.
package com.belrito.base.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import java.util.List;

public class SellingPlanGroup extends RealmObject {
    private String name;
    /**
     * Starts empty, not null; setSellingPlans replaces the list object instead of adding to it,
     * and Product.sellingPlanGroups holds these groups.
     */
    private RealmList<SellingPlan> sellingPlans = new RealmList<>();

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public RealmList<SellingPlan> getSellingPlans() { return sellingPlans; }
    public void setSellingPlans(List<SellingPlan> sellingPlans) { this.sellingPlans = new RealmList<>(sellingPlans); }
}
