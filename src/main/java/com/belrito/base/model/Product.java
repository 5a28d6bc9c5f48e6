// A shop product as the local store keeps it: prices, media, variants, tags and the favourite flag.
package com.belrito.base.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import java.util.List;

public class Product extends RealmObject {
    private String id;
    private String shopifyProductId;
    private String title;
    private String descriptionHtml;
    private String vendor;
    private String productType;
    private String imageUrl;
    /**
     * price and compareAtPrice are text, while priceAmount and originalPrice are nullable Doubles,
     * so a missing amount is null rather than 0.
     */
    private String price;
    private String compareAtPrice;
    private Double priceAmount;
    private Double originalPrice;
    private String currencyCode;
    private String productUrl;
    /**
     * Kept beside productUrl; getUrl returns productUrl, not this field.
     */
    private String alternativeUrl;
    /**
     * Both flags default to false on a new product.
     */
    private boolean favorite;
    private boolean available;
    /**
     * All lists start empty rather than null, so getters return a list even before any setter
     * runs.
     */
    private RealmList<String> tags = new RealmList<>();
    private RealmList<String> collections = new RealmList<>();
    private RealmList<Media> mediaList = new RealmList<>();
    private RealmList<ProductVariant> variants = new RealmList<>();
    private RealmList<VariantType> variantTypes = new RealmList<>();
    private RealmList<SellingPlanGroup> sellingPlanGroups = new RealmList<>();
    private RealmList<Metafield> metafields = new RealmList<>();

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getShopifyProductId() { return shopifyProductId; }
    public void setShopifyProductId(String shopifyProductId) { this.shopifyProductId = shopifyProductId; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getDescriptionHtml() { return descriptionHtml; }
    public void setDescriptionHtml(String descriptionHtml) { this.descriptionHtml = descriptionHtml; }
    public String getVendor() { return vendor; }
    public void setVendor(String vendor) { this.vendor = vendor; }
    public String getProductType() { return productType; }
    public void setProductType(String productType) { this.productType = productType; }
    public String getImageUrl() { return imageUrl; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
    public String getPrice() { return price; }
    public void setPrice(String price) { this.price = price; }
    public String getCompareAtPrice() { return compareAtPrice; }
    public void setCompareAtPrice(String compareAtPrice) { this.compareAtPrice = compareAtPrice; }
    public Double getPriceAmount() { return priceAmount; }
    public void setPriceAmount(Double priceAmount) { this.priceAmount = priceAmount; }
    public Double getOriginalPrice() { return originalPrice; }
    public void setOriginalPrice(Double originalPrice) { this.originalPrice = originalPrice; }
    public String getCurrencyCode() { return currencyCode; }
    public void setCurrencyCode(String currencyCode) { this.currencyCode = currencyCode; }
    public String getProductUrl() { return productUrl; }
    public void setProductUrl(String productUrl) { this.productUrl = productUrl; }
    public String getAlternativeUrl() { return alternativeUrl; }
    public void setAlternativeUrl(String alternativeUrl) { this.alternativeUrl = alternativeUrl; }
    public boolean isFavorite() { return favorite; }
    public void setFavorite(boolean favorite) { this.favorite = favorite; }
    public boolean isAvailable() { return available; }
    public void setAvailable(boolean available) { this.available = available; }
    public RealmList<String> getTags() { return tags; }
    /**
     * Each list setter assigns a new RealmList built from its argument, replacing the old list
     * object instead of editing it.
     */
    public void setTags(List<String> tags) { this.tags = new RealmList<>(tags); }
    public RealmList<String> getCollections() { return collections; }
    public void setCollections(List<String> collections) { this.collections = new RealmList<>(collections); }
    public RealmList<Media> getMediaList() { return mediaList; }
    public void setMediaList(List<Media> mediaList) { this.mediaList = new RealmList<>(mediaList); }
    public RealmList<ProductVariant> getVariants() { return variants; }
    public void setVariants(List<ProductVariant> variants) { this.variants = new RealmList<>(variants); }
    public RealmList<VariantType> getVariantTypes() { return variantTypes; }
    public void setVariantTypes(List<VariantType> variantTypes) { this.variantTypes = new RealmList<>(variantTypes); }
    public RealmList<SellingPlanGroup> getSellingPlanGroups() { return sellingPlanGroups; }
    public void setSellingPlanGroups(List<SellingPlanGroup> sellingPlanGroups) { this.sellingPlanGroups = new RealmList<>(sellingPlanGroups); }
    public RealmList<Metafield> getMetafields() { return metafields; }
    public void setMetafields(List<Metafield> metafields) { this.metafields = new RealmList<>(metafields); }

    /**
     * Aliases: getProductId and productId return id, getComparePrice returns compareAtPrice,
     * getUrl returns productUrl and getCurrency returns currencyCode.
     */
    public String getProductId() { return id; }
    public String productId() { return id; }
    public String getComparePrice() { return compareAtPrice; }
    public String getUrl() { return productUrl; }
    public String getCurrency() { return currencyCode; }
    /**
     * Joins tags with a bare comma, e.g. [sale, new] gives "sale,new"; no tags gives an empty
     * string.
     */
    public String getTagsText() { return String.join(",", tags); }

    /** Media shown by the image pager: entries without a URL are dropped, and a product with no media shows its image. */
    public void prepareMedia() {
        // Drops null entries and entries whose url is null; an entry with an empty url string is
        // kept.
        mediaList.removeIf(media -> media == null || media.getUrl() == null);
        // The fallback applies only when nothing survived and imageUrl is set, e.g. [media with
        // null url] plus imageUrl "a.jpg" ends as one Image entry for "a.jpg"; with both missing
        // the list stays empty.
        if (mediaList.isEmpty() && imageUrl != null) {
            Media media = new Media();
            media.setMediaType("Image");
            media.setUrl(imageUrl);
            mediaList.add(media);
        }
    }

    public String getMetafieldValue(String namespace, String key) {
        // Linear scan in list order; the first field matching both namespace and key wins and
        // later duplicates are ignored.
        for (Metafield field : metafields) {
            // namespace and key are dereferenced, so both arguments must be non-null; a field with
            // a null namespace or key simply fails to match.
            if (namespace.equals(field.getNamespace()) && key.equals(field.getKey())) {
                return field.getValue();
            }
        }
        // No match, or no metafields at all, gives null.
        return null;
    }
}
