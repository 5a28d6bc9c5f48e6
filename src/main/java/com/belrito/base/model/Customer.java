// The logged-in customer.
package com.belrito.base.model;

import io.realm.RealmObject;

public class Customer extends RealmObject {
    /**
     * Local id of the customer record; shopifyCustomerId keeps the shop's own id separately, so
     * the two need not match.
     */
    private String id;
    private String shopifyCustomerId;
    /**
     * Every field is a String left null until its setter runs, so a partly filled customer can
     * lack an email or names.
     */
    private String email;
    private String firstName;
    private String lastName;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getShopifyCustomerId() { return shopifyCustomerId; }
    public void setShopifyCustomerId(String shopifyCustomerId) { this.shopifyCustomerId = shopifyCustomerId; }
    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }
    public String getFirstName() { return firstName; }
    public void setFirstName(String firstName) { this.firstName = firstName; }
    public String getLastName() { return lastName; }
    public void setLastName(String lastName) { this.lastName = lastName; }
}
