// One purchasable variant of a product.
package com.belrito.base.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import java.util.List;

public class ProductVariant extends RealmObject {
    /**
     * Variant id, separate from the product's id; null until set.
     */
    private String id;
    private String title;
    /**
     * Display price as text; priceAmount is the nullable numeric amount and currencyCode its
     * currency, each set separately.
     */
    private String price;
    private String compareAtPrice;
    private Double priceAmount;
    private String currencyCode;
    /**
     * Variant image, null until set; nothing here falls back to the product's imageUrl.
     */
    private String imageUrl;
    /**
     * Extra text for the variant, null until set.
     */
    private String infoText;
    /**
     * Boxed Integer, so null is distinct from 0; it is not tied to available, which is set on its
     * own.
     */
    private Integer quantityAvailable;
    /**
     * Both flags default to false, so a new variant is unavailable and not customizable until set.
     */
    private boolean available;
    private boolean customizable;
    /**
     * Option picks of this variant; starts empty, and setSelectedOptions replaces the list object
     * rather than editing it.
     */
    private RealmList<SelectedOption> selectedOptions = new RealmList<>();

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getPrice() { return price; }
    public void setPrice(String price) { this.price = price; }
    public String getCompareAtPrice() { return compareAtPrice; }
    public void setCompareAtPrice(String compareAtPrice) { this.compareAtPrice = compareAtPrice; }
    public Double getPriceAmount() { return priceAmount; }
    public void setPriceAmount(Double priceAmount) { this.priceAmount = priceAmount; }
    public String getCurrencyCode() { return currencyCode; }
    public void setCurrencyCode(String currencyCode) { this.currencyCode = currencyCode; }
    public String getImageUrl() { return imageUrl; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
    public String getInfoText() { return infoText; }
    public void setInfoText(String infoText) { this.infoText = infoText; }
    public Integer getQuantityAvailable() { return quantityAvailable; }
    public void setQuantityAvailable(Integer quantityAvailable) { this.quantityAvailable = quantityAvailable; }
    public boolean isAvailable() { return available; }
    public void setAvailable(boolean available) { this.available = available; }
    public boolean isCustomizable() { return customizable; }
    public void setCustomizable(boolean customizable) { this.customizable = customizable; }
    public RealmList<SelectedOption> getSelectedOptions() { return selectedOptions; }
    public void setSelectedOptions(List<SelectedOption> selectedOptions) { this.selectedOptions = new RealmList<>(selectedOptions); }
}
