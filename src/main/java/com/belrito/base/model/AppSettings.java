// The app settings: feature switches of the screens and the search filter ids.
package com.belrito.base.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import java.util.List;

public class AppSettings extends RealmObject {
    /**
     * Every boolean switch starts false, so a freshly built AppSettings has all of these features
     * off until its setters run.
     */
    private boolean multiCurrencyEnabled;
    private boolean alternativeUrlEnabled;
    private boolean shopneyEnabled;
    private boolean quickSortEnabled;
    private boolean chatEnabled;
    /**
     * Starts as an empty list rather than null, so getFilterIds returns a list even before
     * setFilterIds is called.
     */
    private RealmList<String> filterIds = new RealmList<>();

    public boolean isMultiCurrencyEnabled() { return multiCurrencyEnabled; }
    public void setMultiCurrencyEnabled(boolean multiCurrencyEnabled) { this.multiCurrencyEnabled = multiCurrencyEnabled; }
    public boolean isAlternativeUrlEnabled() { return alternativeUrlEnabled; }
    public void setAlternativeUrlEnabled(boolean alternativeUrlEnabled) { this.alternativeUrlEnabled = alternativeUrlEnabled; }
    public boolean isShopneyEnabled() { return shopneyEnabled; }
    public void setShopneyEnabled(boolean shopneyEnabled) { this.shopneyEnabled = shopneyEnabled; }
    public boolean isQuickSortEnabled() { return quickSortEnabled; }
    public void setQuickSortEnabled(boolean quickSortEnabled) { this.quickSortEnabled = quickSortEnabled; }
    public boolean isChatEnabled() { return chatEnabled; }
    public void setChatEnabled(boolean chatEnabled) { this.chatEnabled = chatEnabled; }
    public RealmList<String> getFilterIds() { return filterIds; }
    /**
     * Replaces the whole list with a new RealmList built from the argument instead of editing the
     * one getFilterIds returned earlier.
     */
    public void setFilterIds(List<String> filterIds) { this.filterIds = new RealmList<>(filterIds); }
    /**
     * Declared apart from the other switches but stored and defaulted the same way: false until
     * setSideMenuEnabled runs.
     */
    private boolean sideMenuEnabled;
    public boolean isSideMenuEnabled() { return sideMenuEnabled; }
    public void setSideMenuEnabled(boolean sideMenuEnabled) { this.sideMenuEnabled = sideMenuEnabled; }
}
