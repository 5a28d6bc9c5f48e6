// A product option (e.g. Size) with the values its variants use.
package com.belrito.base.model;

import io.realm.N_2;
import io.realm.S_2;
import java.util.List;

public class VariantType extends S_2 {
    private String name;
    private N_2<String> values = new N_2<>();

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public N_2<String> getValues() { return values; }
    public void setValues(List<String> values) { this.values = new N_2<>(values); }
}
