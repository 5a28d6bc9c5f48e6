// The theme configuration and theme settings of the app.
package com.belrito.base.model;

import io.realm.RealmObject;

/**
 * A Realm object, so each field is a stored column: the boolean flags start as false and the
 * String and linked fields start as null until a setter runs.
 */
public class ThemeConfig extends RealmObject {
    private String imageRatio;
    private boolean quickAddEnabled;
    private boolean stockLabelEnabled;
    private boolean vendorVisible;
    private boolean quantityHidden;
    private String buttonColor;
    private boolean productTabsEnabled;
    /**
     * A link to another Realm object; it stays null when no tab configuration was stored.
     */
    private ProductTabConfig productTabConfig;
    /**
     * Boxed, unlike the flags, so it can hold null as well as a number, and a caller must check it
     * before unboxing to int.
     */
    private Integer stockThreshold;
    /**
     * Free text rather than an enum, so any value that arrives is stored unchecked.
     */
    private String variantSelectorType;
    private boolean recommendedProductsEnabled;
    /**
     * The colour settings are plain Strings; nothing here parses or checks their format.
     */
    private String themeColor;
    private String secondaryColor;
    private String buttonTextColor;

    /**
     * On a managed Realm object every setter below must run inside a write transaction, or Realm
     * throws IllegalStateException.
     */
    public String getImageRatio() { return imageRatio; }
    public void setImageRatio(String imageRatio) { this.imageRatio = imageRatio; }
    public boolean isQuickAddEnabled() { return quickAddEnabled; }
    public void setQuickAddEnabled(boolean quickAddEnabled) { this.quickAddEnabled = quickAddEnabled; }
    public boolean isStockLabelEnabled() { return stockLabelEnabled; }
    public void setStockLabelEnabled(boolean stockLabelEnabled) { this.stockLabelEnabled = stockLabelEnabled; }
    public boolean isVendorVisible() { return vendorVisible; }
    public void setVendorVisible(boolean vendorVisible) { this.vendorVisible = vendorVisible; }
    public boolean isQuantityHidden() { return quantityHidden; }
    public void setQuantityHidden(boolean quantityHidden) { this.quantityHidden = quantityHidden; }
    public String getButtonColor() { return buttonColor; }
    public void setButtonColor(String buttonColor) { this.buttonColor = buttonColor; }
    public boolean isProductTabsEnabled() { return productTabsEnabled; }
    public void setProductTabsEnabled(boolean productTabsEnabled) { this.productTabsEnabled = productTabsEnabled; }
    public ProductTabConfig getProductTabConfig() { return productTabConfig; }
    public void setProductTabConfig(ProductTabConfig productTabConfig) { this.productTabConfig = productTabConfig; }
    public Integer getStockThreshold() { return stockThreshold; }
    public void setStockThreshold(Integer stockThreshold) { this.stockThreshold = stockThreshold; }
    public String getVariantSelectorType() { return variantSelectorType; }
    public void setVariantSelectorType(String variantSelectorType) { this.variantSelectorType = variantSelectorType; }
    public boolean isRecommendedProductsEnabled() { return recommendedProductsEnabled; }
    public void setRecommendedProductsEnabled(boolean recommendedProductsEnabled) { this.recommendedProductsEnabled = recommendedProductsEnabled; }
    public String getThemeColor() { return themeColor; }
    public void setThemeColor(String themeColor) { this.themeColor = themeColor; }
    public String getSecondaryColor() { return secondaryColor; }
    public void setSecondaryColor(String secondaryColor) { this.secondaryColor = secondaryColor; }
    public String getButtonTextColor() { return buttonTextColor; }
    public void setButtonTextColor(String buttonTextColor) { this.buttonTextColor = buttonTextColor; }
}
