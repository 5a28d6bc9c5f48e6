// A product option (e.g. Size) with the values its variants use.
package com.belrito.base.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import java.util.List;

public class VariantType extends RealmObject {
    /**
     * The option's label, kept exactly as it is given.
     */
    private String name;
    /**
     * Starts as an empty list, so a new VariantType has no values instead of a null list.
     */
    private RealmList<String> values = new RealmList<>();

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public RealmList<String> getValues() { return values; }
    public void setValues(List<String> values) { this.values = new RealmList<>(values); }
}
