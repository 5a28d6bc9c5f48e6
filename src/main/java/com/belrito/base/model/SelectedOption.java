// An option name and value picked by a variant, e.g. Size = M.
package com.belrito.base.model;

import io.realm.RealmObject;

public class SelectedOption extends RealmObject {
    /**
     * ProductVariant keeps a list of these in selectedOptions; name and value are unvalidated
     * text.
     */
    private String name;
    private String value;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getValue() { return value; }
    public void setValue(String value) { this.value = value; }
}
