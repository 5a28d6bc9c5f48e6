// One subscription plan of a selling plan group.
package com.belrito.base.model;

import io.realm.RealmObject;

public class SellingPlan extends RealmObject {
    /**
     * Only id and name are kept; SellingPlanGroup.sellingPlans lists these.
     */
    private String id;
    private String name;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
}
