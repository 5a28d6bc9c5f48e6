/*
 * Fetches product pages from the Storefront and turns the answers into stored Product objects. The
 * two list queries share deliver, which runs saveConnection on the products connection and reports
 * the page through the callback, on the UI thread when an activity is given. saveConnection and
 * saveNodes both convert with toProduct and save through ShopRepository before returning.
 * toProduct reads the raw JSON of each product, with toVariant for variants and small helpers for
 * image URLs, string arrays and model lists.
 */
package com.belrito.base.service;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.belrito.base.model.Media;
import com.belrito.base.model.Metafield;
import com.belrito.base.model.Product;
import com.belrito.base.model.ProductVariant;
import com.belrito.base.model.SelectedOption;
import com.belrito.base.model.SellingPlanGroup;
import com.belrito.base.model.SortOption;
import com.belrito.base.model.VariantType;

import io.swagger.client.JSON;
import repository.ShopRepository;
import x4.AbstractResponse;

/** Product lists from the Storefront: a collection's or all products by page and sort, saved into the local store. */
public final class ProductService {
    private ProductService() {
    }

    /**
     * One page of a collection's products after the cursor, in the sort order, narrowed by filter (JSON product
     * filters). The callback gets {products, next cursor or null} on the activity's UI thread.
     */
    public static void getCollectionProducts(Activity activity, String cursor, String collectionId, ServiceCallback callback,
            SortOption sortKey, String searchText, String filter) {
        // A null sort option sends no key and sets reverse to false.
        String key = sortKey == null ? null : sortKey.getKey();
        boolean reverse = sortKey != null && sortKey.isReverse();
        ShopifyService.query("getCollectionProducts",
                q -> q.collection(collectionId, ShopRepository.PAGE_SIZE, cursor, key, reverse, filter),
                data -> {
                    // A null data and a missing collection both end as a null connection, which
                    // deliver reports as failure.
                    AbstractResponse collection = data == null ? null : (AbstractResponse) data.k("collection");
                    deliver(activity, callback, collection == null ? null : collection.k("products"));
                });
    }

    /** One page of all products (or those matching searchText), as getCollectionProducts. */
    public static void getAllProducts(Activity activity, String cursor, SortOption sortKey, ServiceCallback callback, String searchText) {
        String key = sortKey == null ? null : sortKey.getKey();
        boolean reverse = sortKey != null && sortKey.isReverse();
        ShopifyService.query("getAllProducts",
                q -> q.products(ShopRepository.PAGE_SIZE, cursor, key, reverse, searchText),
                data -> deliver(activity, callback, data == null ? null : data.k("products")));
    }

    private static void deliver(Activity activity, ServiceCallback callback, Object connection) {
        // Saving happens on whatever thread delivers the answer; only the callback moves to the UI
        // thread.
        Object[] page = connection == null ? null : saveConnection(connection);
        // A failure still gets a two-slot result, an empty list and a null cursor, so callers can
        // read both slots without checking success first.
        Runnable report = () -> callback.onResult(page == null ? new Object[]{new ArrayList<Product>(), null} : page, page != null);
        if (activity != null) {
            // runOnUiThread runs the report at once when already on the UI thread and posts it
            // otherwise.
            activity.runOnUiThread(report);
        } else {
            report.run();
        }
    }

    /** Saves the products of a connection; returns {products, cursor of the next page or null}. */
    public static Object[] saveConnection(Object connection) {
        AbstractResponse products = (AbstractResponse) connection;
        List<Product> list = new ArrayList<>();
        // edges must be present; each edge's node becomes one Product, in the order the answer
        // gives.
        for (Object edge : (List<?>) products.k("edges")) {
            list.add(toProduct((AbstractResponse) ((AbstractResponse) edge).k("node")));
        }
        ShopRepository.saveProducts(list);
        AbstractResponse pageInfo = (AbstractResponse) products.k("pageInfo");
        // Anything but Boolean.TRUE counts as no next page: true with endCursor "c2" returns
        // {list, "c2"}, while false returns {list, null}.
        boolean hasNext = pageInfo != null && Boolean.TRUE.equals(pageInfo.k("hasNextPage"));
        return new Object[]{list, hasNext ? pageInfo.k("endCursor") : null};
    }

    /** Stores the products among answered nodes (others and nulls are skipped) and returns them. */
    public static List<Product> saveNodes(List<?> nodes) {
        List<Product> products = new ArrayList<>();
        // A null list is treated as empty, so the save gets an empty list and an empty list is
        // returned.
        for (Object node : nodes == null ? new ArrayList<>() : nodes) {
            // Only nodes whose __typename is Product count, so other node types and null entries
            // are skipped.
            if (node instanceof AbstractResponse && "Product".equals(((AbstractResponse) node).k("__typename"))) {
                products.add(toProduct((AbstractResponse) node));
            }
        }
        ShopRepository.saveProducts(products);
        return products;
    }

    /** The amount of a money object ({amount, currencyCode}), or null. */
    public static String amount(Object money) {
        // Anything that is not an AbstractResponse, null included, gives null; the amount stays as
        // text.
        return money instanceof AbstractResponse ? (String) ((AbstractResponse) money).k("amount") : null;
    }

    /** A Storefront product as the app stores it; price and image come from its first variant and medium. */
    public static Product toProduct(AbstractResponse source) {
        // p is read directly, so every field name below must match the query's selection.
        JSONObject p = source.a;
        Product product = new Product();
        try {
            // id is required: getString throws when it is missing, and that becomes the
            // IllegalArgumentException below. The other fields use opt calls, which fall back to
            // defaults.
            product.setId(p.getString("id"));
            product.setShopifyProductId(p.getString("id"));
            product.setTitle(p.optString("title"));
            product.setDescriptionHtml(p.optString("descriptionHtml"));
            product.setVendor(p.optString("vendor"));
            product.setProductType(p.optString("productType"));
            // The null fallback keeps a missing URL as null.
            product.setProductUrl(p.optString("onlineStoreUrl", null));
            product.setAvailable(p.optBoolean("availableForSale"));
            product.setTags(strings(p.optJSONArray("tags")));
            product.setCollections(strings(p.optJSONArray("collections")));
            List<ProductVariant> variants = new ArrayList<>();
            JSONArray variantList = p.optJSONArray("variants");
            // The null check sits in the loop condition, so an absent array yields no variants.
            for (int i = 0; variantList != null && i < variantList.length(); i++) {
                variants.add(toVariant(variantList.getJSONObject(i)));
            }
            product.setVariants(variants);
            List<Media> media = new ArrayList<>();
            JSONArray mediaList = p.optJSONArray("media");
            for (int i = 0; mediaList != null && i < mediaList.length(); i++) {
                JSONObject m = mediaList.getJSONObject(i);
                Media medium = new Media();
                medium.setId(m.optString("id"));
                String type = m.optString("mediaContentType", "IMAGE");
                // The app names media types "Image" and "Video".
                medium.setMediaType(type.charAt(0) + type.substring(1).toLowerCase(java.util.Locale.ROOT));
                medium.setPreviewUrl(url(m.optJSONObject("previewImage")));
                JSONArray sources = m.optJSONArray("sources");
                // The first source's url wins; without sources, the medium's image url is used.
                medium.setUrl(sources != null && sources.length() > 0 ? url(sources.getJSONObject(0)) : url(m.optJSONObject("image")));
                media.add(medium);
            }
            product.setMediaList(media);
            // The product image is the first medium's preview, else that medium's url; with no
            // media it is null.
            product.setImageUrl(media.isEmpty() ? null : media.get(0).getPreviewUrl() != null ? media.get(0).getPreviewUrl() : media.get(0).getUrl());
            // Prices copy the first variant only; with no variants these fields stay unset.
            if (!variants.isEmpty()) {
                product.setPrice(variants.get(0).getPrice());
                product.setPriceAmount(variants.get(0).getPriceAmount());
                product.setCompareAtPrice(variants.get(0).getCompareAtPrice());
                // Double.valueOf parses the compare-at text, so "19.90" becomes 19.9; a
                // non-numeric value throws NumberFormatException, which the catch below does not
                // handle.
                product.setOriginalPrice(product.getCompareAtPrice() == null ? null : Double.valueOf(product.getCompareAtPrice()));
                product.setCurrencyCode(variants.get(0).getCurrencyCode());
            }
            // Options, metafields and selling plan groups are each mapped whole onto their model
            // type.
            product.setVariantTypes(list(p.optJSONArray("options"), VariantType.class));
            product.setMetafields(list(p.optJSONArray("metafields"), Metafield.class));
            product.setSellingPlanGroups(list(p.optJSONArray("sellingPlanGroups"), SellingPlanGroup.class));
        } catch (JSONException e) {
            // Rethrown unchecked with the product's id; inside saveConnection this stops the whole
            // page before anything is saved.
            throw new IllegalArgumentException("Bad product " + p.optString("id"), e);
        }
        return product;
    }

    /**
     * id is required here; price and compareAtPrice are optional objects, but when one is present
     * its amount is required.
     */
    private static ProductVariant toVariant(JSONObject v) throws JSONException {
        ProductVariant variant = new ProductVariant();
        variant.setId(v.getString("id"));
        variant.setTitle(v.optString("title"));
        JSONObject price = v.optJSONObject("price");
        if (price != null) {
            // The amount is kept twice, as the given text and as a double: "12.50" and 12.5.
            // getDouble also accepts a numeric string.
            variant.setPrice(price.getString("amount"));
            variant.setPriceAmount(price.getDouble("amount"));
            variant.setCurrencyCode(price.optString("currencyCode", null));
        }
        JSONObject compareAt = v.optJSONObject("compareAtPrice");
        variant.setCompareAtPrice(compareAt == null ? null : compareAt.getString("amount"));
        variant.setImageUrl(url(v.optJSONObject("image")));
        // has() decides, so a missing quantity stays null instead of becoming 0.
        variant.setQuantityAvailable(v.has("quantityAvailable") ? v.getInt("quantityAvailable") : null);
        variant.setAvailable(v.optBoolean("availableForSale"));
        variant.setSelectedOptions(list(v.optJSONArray("selectedOptions"), SelectedOption.class));
        return variant;
    }

    private static String url(JSONObject image) {
        // A null image and a missing url both give null.
        return image == null ? null : image.optString("url", null);
    }

    private static List<String> strings(JSONArray array) {
        List<String> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            // optString turns each element into text.
            list.add(array.optString(i));
        }
        return list;
    }

    private static <T> List<T> list(JSONArray array, Class<T> type) throws JSONException {
        List<T> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            // getJSONObject throws when an element is not an object, and that ends the conversion
            // of the whole product.
            list.add(JSON.into(array.getJSONObject(i), type));
        }
        return list;
    }
}
