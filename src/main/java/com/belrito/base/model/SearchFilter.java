// A search filter of the search screen.
package com.belrito.base.model;

import io.realm.N_2;
import io.realm.S_2;
import java.util.List;

public class SearchFilter extends S_2 {
    private String id;
    private String title;
    private String type;
    private N_2<String> values = new N_2<>();

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public N_2<String> getValues() { return values; }
    public void setValues(List<String> values) { this.values = new N_2<>(values); }
}
