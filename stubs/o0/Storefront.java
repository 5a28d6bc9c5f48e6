// Stand-in for the Shopify Storefront API server: computes each root field of a query from the store file.
package o0;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import x4.GraphQuery;

final class Storefront {
    private Storefront() {
    }

    /**
     * Each root field is answered with the whole stored object plus __typename, whatever the query
     * selects, whereas the Storefront API returns only the fields the query asks for.
     */
    static JSONObject answer(JSONObject store, GraphQuery query, String typename) throws JSONException {
        JSONObject data = new JSONObject().put("__typename", typename);
        for (int i = 0; i < query.fields.size(); i++) {
            Object value = field(store, query.fields.get(i), query.arguments.get(i));
            data.put(query.fields.get(i), value == null ? JSONObject.NULL : value);
        }
        return data;
    }

    private static Object field(JSONObject store, String name, JSONObject args) throws JSONException {
        switch (name) {
            case "customer":
                return customer(StoreFile.find(store, "customers", "accessToken", args.optString("customerAccessToken", null)));
            case "customerAccessTokenCreate":
                return tokenCreate(store, args.optString("email"), args.optString("password"));
            case "node":
                return node(store, args.optString("id"));
            case "nodes": {
                JSONArray ids = args.getJSONArray("ids");
                JSONArray nodes = new JSONArray();
                for (int i = 0; i < ids.length(); i++) {
                    JSONObject node = node(store, ids.optString(i));
                    nodes.put(node == null ? JSONObject.NULL : node);
                }
                return nodes;
            }
            case "pageByHandle":
                return typed(StoreFile.find(store, "pages", "handle", args.optString("handle")), "Page");
            case "productRecommendations":
                return recommendations(store, args.optString("productId"));
            case "collection": {
                JSONObject collection = typed(StoreFile.find(store, "collections", "id", args.optString("id")), "Collection");
                if (collection != null) {
                    collection.put("products", page(filter(members(store, collection), args.optString("filters", "[]")), args));
                }
                return collection;
            }
            case "products":
                return page(search(store, args.optString("query", "")), args);
            case "localization":
                return localization(store.optJSONObject("localization"));
            case "cart":
                return StoreFile.find(store, "carts", "id", args.optString("id"));
            default:
                throw new JSONException("Field '" + name + "' doesn't exist on this type");
        }
    }

    private static JSONObject typed(JSONObject item, String typename) throws JSONException {
        return item == null ? null : new JSONObject(item.toString()).put("__typename", typename);
    }

    /** A product with the ids of the collections that hold it. */
    private static JSONObject product(JSONObject store, JSONObject product) throws JSONException {
        JSONObject answer = typed(product, "Product");
        JSONArray holders = new JSONArray();
        JSONArray collections = store.optJSONArray("collections");
        for (int i = 0; collections != null && i < collections.length(); i++) {
            JSONObject collection = collections.getJSONObject(i);
            if (contains(collection.optJSONArray("products"), product.optString("id"))) {
                holders.put(collection.optString("id"));
            }
        }
        // Here collections is a plain array of collection ids, whereas in the Storefront API
        // Product.collections is a connection of Collection objects.
        return answer.put("collections", holders);
    }

    private static JSONObject customer(JSONObject customer) throws JSONException {
        JSONObject answer = typed(customer, "Customer");
        if (answer != null) {
            answer.remove("password");
            answer.remove("accessToken");
        }
        return answer;
    }

    private static JSONObject tokenCreate(JSONObject store, String email, String password) throws JSONException {
        JSONObject customer = StoreFile.find(store, "customers", "email", email);
        JSONObject payload = new JSONObject().put("__typename", "CustomerAccessTokenCreatePayload");
        JSONArray errors = new JSONArray();
        if (customer != null && password.equals(customer.optString("password"))) {
            String expires = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssX", Locale.US)
                    .format(new java.util.Date(System.currentTimeMillis() + 30L * 24 * 3600 * 1000));
            payload.put("customerAccessToken", new JSONObject().put("__typename", "CustomerAccessToken")
                    .put("accessToken", customer.optString("accessToken")).put("expiresAt", expires));
        } else {
            payload.put("customerAccessToken", JSONObject.NULL);
            errors.put(new JSONObject().put("__typename", "CustomerUserError").put("code", "UNIDENTIFIED_CUSTOMER")
                    .put("message", "Unidentified customer").put("field", new JSONArray().put("input")));
        }
        return payload.put("customerUserErrors", errors);
    }

    private static JSONObject node(JSONObject store, String id) throws JSONException {
        JSONObject product = StoreFile.find(store, "products", "id", id);
        if (product != null) {
            return product(store, product);
        }
        JSONArray products = store.optJSONArray("products");
        for (int i = 0; products != null && i < products.length(); i++) {
            JSONObject owner = products.getJSONObject(i);
            JSONObject variant = StoreFile.find(owner, "variants", "id", id);
            if (variant != null) {
                JSONObject answer = typed(variant, "ProductVariant").put("product", product(store, owner));
                answer.getJSONObject("product").remove("variants");
                return answer;
            }
        }
        JSONObject collection = StoreFile.find(store, "collections", "id", id);
        return collection != null ? typed(collection, "Collection") : typed(StoreFile.find(store, "pages", "id", id), "Page");
    }

    private static JSONObject localization(JSONObject localization) throws JSONException {
        if (localization == null) {
            return null;
        }
        JSONObject answer = typed(localization, "Localization");
        answer.getJSONObject("country").put("__typename", "Country");
        JSONArray countries = answer.optJSONArray("availableCountries");
        for (int i = 0; countries != null && i < countries.length(); i++) {
            countries.getJSONObject(i).put("__typename", "Country");
        }
        return answer;
    }

    private static List<JSONObject> products(JSONObject store) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        JSONArray products = store.optJSONArray("products");
        for (int i = 0; products != null && i < products.length(); i++) {
            list.add(product(store, products.getJSONObject(i)));
        }
        return list;
    }

    /** The collection's products in its own (manual) order. */
    private static List<JSONObject> members(JSONObject store, JSONObject collection) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        JSONArray ids = collection.optJSONArray("products");
        for (int i = 0; ids != null && i < ids.length(); i++) {
            JSONObject product = StoreFile.find(store, "products", "id", ids.optString(i));
            if (product != null) {
                list.add(product(store, product));
            }
        }
        return list;
    }

    /**
     * Matches the text as one lowercase substring of title, vendor, type and tags joined together,
     * so "shirt" finds "Blue Shirt"; the Storefront API's search syntax, such as field:value terms
     * or OR, is not parsed here.
     */
    private static List<JSONObject> search(JSONObject store, String text) throws JSONException {
        List<JSONObject> found = new ArrayList<>();
        String needle = text.toLowerCase(Locale.ROOT);
        for (JSONObject product : products(store)) {
            String hay = (product.optString("title") + " " + product.optString("vendor") + " "
                    + product.optString("productType") + " " + product.optJSONArray("tags")).toLowerCase(Locale.ROOT);
            if (hay.contains(needle)) {
                found.add(product);
            }
        }
        return found;
    }

    /** The products that match every filter: available, productVendor, productType, tag, price {min, max}. */
    private static List<JSONObject> filter(List<JSONObject> products, String filters) throws JSONException {
        JSONArray list = filters.trim().startsWith("{") ? new JSONArray().put(new JSONObject(filters)) : new JSONArray(filters);
        List<JSONObject> kept = new ArrayList<>();
        for (JSONObject product : products) {
            boolean keep = true;
            for (int i = 0; i < list.length(); i++) {
                JSONObject f = list.getJSONObject(i);
                JSONObject price = f.optJSONObject("price");
                keep &= !f.has("available") || f.getBoolean("available") == product.optBoolean("availableForSale");
                keep &= !f.has("productVendor") || f.getString("productVendor").equals(product.optString("vendor"));
                keep &= !f.has("productType") || f.getString("productType").equals(product.optString("productType"));
                keep &= !f.has("tag") || contains(product.optJSONArray("tags"), f.getString("tag"));
                keep &= price == null || (price(product) >= price.optDouble("min", 0) && price(product) <= price.optDouble("max", Double.MAX_VALUE));
            }
            if (keep) {
                kept.add(product);
            }
        }
        return kept;
    }

    /** One page of products as a connection: sorted by sortKey, reversed if asked, first items after the cursor. */
    private static JSONObject page(List<JSONObject> products, JSONObject args) throws JSONException {
        // Sort keys that comparator does not list, MANUAL included, keep store file order, though
        // the API also sorts by keys such as VENDOR, PRODUCT_TYPE, UPDATED_AT and RELEVANCE.
        Comparator<JSONObject> order = comparator(args.optString("sortKey", "MANUAL"));
        if (order != null) {
            Collections.sort(products, order);
        }
        if (args.optBoolean("reverse")) {
            Collections.reverse(products);
        }
        // Cursors here are list indexes written as strings, so after "19" starts at item 20, while
        // the API's cursors are opaque strings; a cursor that is not a number throws
        // NumberFormatException, which GraphCall reports as a GraphQL error.
        int start = args.isNull("after") ? 0 : Integer.parseInt(args.getString("after")) + 1;
        // Without first, 20 items are returned, where the API rejects a connection that has
        // neither first nor last.
        int end = Math.min(products.size(), start + args.optInt("first", 20));
        JSONArray edges = new JSONArray();
        for (int i = start; i < end; i++) {
            edges.put(new JSONObject().put("cursor", String.valueOf(i)).put("node", products.get(i)));
        }
        JSONObject pageInfo = new JSONObject().put("hasNextPage", end < products.size()).put("hasPreviousPage", start > 0)
                .put("endCursor", end > start ? String.valueOf(end - 1) : JSONObject.NULL);
        return new JSONObject().put("edges", edges).put("pageInfo", pageInfo);
    }

    private static Comparator<JSONObject> comparator(String sortKey) {
        switch (sortKey) {
            case "TITLE": return Comparator.comparing(p -> p.optString("title").toLowerCase(Locale.ROOT));
            case "PRICE": return Comparator.comparingDouble(Storefront::price);
            case "CREATED": case "CREATED_AT": return Comparator.comparing(p -> p.optString("createdAt"));
            // Best selling is read from a "sales" count in the store file, highest first, rather
            // than from real order data.
            case "BEST_SELLING": return Comparator.comparingInt(p -> -p.optInt("sales"));
            case "ID": return Comparator.comparing(p -> p.optString("id"));
            default: return null;
        }
    }

    private static boolean contains(JSONArray array, String value) {
        for (int i = 0; array != null && i < array.length(); i++) {
            if (value.equals(array.optString(i))) {
                return true;
            }
        }
        return false;
    }

    /** The lowest variant price of a product. */
    static double price(JSONObject product) {
        double min = Double.MAX_VALUE;
        JSONArray variants = product.optJSONArray("variants");
        for (int i = 0; variants != null && i < variants.length(); i++) {
            JSONObject price = variants.optJSONObject(i).optJSONObject("price");
            min = Math.min(min, price == null ? 0 : price.optDouble("amount", 0));
        }
        return min == Double.MAX_VALUE ? 0 : min;
    }

    /** Other products ranked by what they share with the product: collections, tags, type and vendor. */
    private static JSONArray recommendations(JSONObject store, String productId) throws JSONException {
        // Scored from the store file rather than by Shopify's own recommendations: 2 per
        // collection holding both products, 1 per shared tag, 1 for the same type and 1 for the
        // same vendor; ties keep file order, and at most 10 are returned.
        JSONObject product = StoreFile.find(store, "products", "id", productId);
        if (product == null) {
            return null;
        }
        List<JSONObject> ranked = new ArrayList<>();
        List<Integer> scores = new ArrayList<>();
        for (JSONObject other : products(store)) {
            int score = 0;
            if (!productId.equals(other.optString("id"))) {
                JSONArray collections = store.optJSONArray("collections");
                for (int i = 0; collections != null && i < collections.length(); i++) {
                    JSONArray members = collections.getJSONObject(i).optJSONArray("products");
                    if (contains(members, productId) && contains(members, other.optString("id"))) {
                        score += 2;
                    }
                }
                JSONArray tags = other.optJSONArray("tags");
                for (int i = 0; tags != null && i < tags.length(); i++) {
                    score += contains(product.optJSONArray("tags"), tags.optString(i)) ? 1 : 0;
                }
                score += other.optString("productType").equals(product.optString("productType", null)) ? 1 : 0;
                score += other.optString("vendor").equals(product.optString("vendor", null)) ? 1 : 0;
            }
            if (score > 0) {
                int at = 0;
                while (at < scores.size() && scores.get(at) >= score) {
                    at++;
                }
                ranked.add(at, other);
                scores.add(at, score);
            }
        }
        return new JSONArray(ranked.subList(0, Math.min(10, ranked.size())));
    }
}
