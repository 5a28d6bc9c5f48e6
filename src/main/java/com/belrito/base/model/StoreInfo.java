// The shop the app sells from: name, domain, currency and the shop setting field it reads.
package com.belrito.base.model;

import io.realm.RealmObject;

public class StoreInfo extends RealmObject {
    /**
     * All four fields are null until set.
     */
    private String name;
    private String domain;
    /**
     * Currency of the shop as text, separate from each product's currencyCode.
     */
    private String currencyCode;
    /**
     * A single setting string kept raw; nothing here parses it.
     */
    private String setting;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getDomain() { return domain; }
    public void setDomain(String domain) { this.domain = domain; }
    public String getCurrencyCode() { return currencyCode; }
    public void setCurrencyCode(String currencyCode) { this.currencyCode = currencyCode; }
    public String getSetting() { return setting; }
    public void setSetting(String setting) { this.setting = setting; }
}
