/*
 * Runs Storefront GraphQL calls and saves what they return. query builds a query scoped to the
 * shopper's country, sends it, reports failures and passes the data, or null, to a callback; the
 * basket and cart loaders are built on it. loadCart turns the lines of a remote cart into a map of
 * variant id to quantity and passes it to loadBasketItems. That method stores basket items, then
 * fetches and saves the products not yet stored before it calls back. loadCollections goes through
 * its ids one at a time and moves on only after TaskRunner reports success; loginShopify passes
 * the answer of its token mutation to TaskRunner.
 */
package com.belrito.base.service;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.belrito.BelritoApplication;
import com.belrito.base.model.BasketItem;
import com.belrito.base.model.Product;
import com.belrito.base.util.DrawableUtils;
import com.belrito.base.util.ResultCallback;

import app.dispatch.TaskRunner;
import io.realm.Realm;
import o0.GraphClient;
import repository.ShopRepository;
import x4.AbstractResponse;
import x4.K1_2;
import x4.w2_2;
import x4.x2_2;

/** Storefront calls: basket, cart, collections and login, each saving what it fetches into the local store. */
public final class ShopifyService {
    /** Receives the data of an answer, or null when the call failed or the answer has errors. */
    public interface DataCallback {
        void onData(w2_2 data);
    }

    private ShopifyService() {
    }

    public static GraphClient graph() {
        // Every call goes through the single graph client held by the application.
        return BelritoApplication.instance.getGraphClient();
    }

    /** The data of a successful answer without errors, else null. */
    public static w2_2 data(x4.c result) {
        return result instanceof x4.b && !((x4.b) result).a.c ? (w2_2) ((x4.b) result).a.a : null;
    }

    /** Runs a query in the shopper's country; failures are reported under endpoint and handed on as null. */
    public static x2_2 query(String endpoint, x2_2.Definition definition, DataCallback callback) {
        // getCountryContext returns null while no country is known, and that null is passed along
        // unchanged.
        x2_2 query = o0.d.G(DrawableUtils.getCountryContext(), definition);
        graph().J(query).d(result -> {
            // Failures are reported here, once for every call, so callers only need to handle null
            // data.
            if (data(result) == null) {
                ServiceResponse.sendBugsnagWarning(query, result, "Shopify", endpoint, null);
            }
            callback.onData(data(result));
        });
        return query;
    }

    /** The basket saved as variant id to quantity: each variant found is stored as a basket item; its product, unless stored, is fetched whole. */
    public static void loadBasketItems(Map<String, Integer> items, ResultCallback callback) {
        query("getBasketVariants", q -> q.nodes(new ArrayList<>(items.keySet())), data -> {
            // A failed call counts as no variants: nothing is stored, and the callback later gets
            // false.
            List<?> nodes = data == null ? Collections.emptyList() : data.u();
            List<Product> products = new ArrayList<>();
            List<String> missing = new ArrayList<>();
            for (Object node : nodes) {
                // Nodes that are not responses, or that have no product, are skipped; they do not
                // reach the basket and do not count as found.
                if (node instanceof AbstractResponse && ((AbstractResponse) node).k("product") != null) {
                    AbstractResponse variant = (AbstractResponse) node;
                    Product product = ProductService.toProduct((AbstractResponse) variant.k("product"));
                    products.add(product);
                    // Only products missing from the local store are added to the second query;
                    // products already stored are reused.
                    if (ShopRepository.findProduct(Realm.getDefaultInstance(), product.getId()) == null) {
                        missing.add(product.getId());
                    }
                    BasketItem item = new BasketItem();
                    item.setId((String) variant.k("id"));
                    item.setProductId(product.getId());
                    // Example: product "Shirt" with variant "Blue / M" gives the title "Shirt -
                    // Blue / M".
                    item.setTitle(product.getTitle() + " - " + variant.k("title"));
                    item.setPrice(ProductService.amount(variant.k("price")));
                    // The quantity is looked up with the variant id from the answer, so that id
                    // must match a key of items.
                    item.setQuantity(items.get(item.getId()));
                    ShopRepository.saveBasketItem(item);
                }
            }
            // The second query runs even when missing is empty. The result depends only on the
            // first answer: true when it came back with at least one variant that has a product.
            query("getBasketProducts", q -> q.nodes(missing), whole -> {
                ProductService.saveNodes(whole == null ? null : whole.u());
                callback.onComplete(data != null && !products.isEmpty());
            });
        });
    }

    /** The remote cart by id: its lines become the basket. No cart id, or no such cart, fails. */
    public static void loadCart(String cartId, ResultCallback callback) {
        // This check runs before any network call, so a null or empty cart id fails at once.
        if (cartId == null || cartId.isEmpty()) {
            callback.onComplete(false);
            return;
        }
        query("getCart", q -> q.cart(cartId), data -> {
            AbstractResponse cart = data == null ? null : (AbstractResponse) data.k("cart");
            if (cart == null) {
                callback.onComplete(false);
                return;
            }
            Map<String, Integer> lines = new LinkedHashMap<>();
            // The map keeps the order of the cart's lines; if a merchandise id appears twice, the
            // quantity of the last line wins.
            for (Object line : (List<?>) cart.k("lines")) {
                AbstractResponse l = (AbstractResponse) line;
                lines.put((String) l.k("merchandiseId"), (Integer) l.k("quantity"));
            }
            // The cart's outcome is whatever loadBasketItems reports, so a cart whose variants
            // cannot be resolved also completes with false.
            loadBasketItems(lines, callback);
        });
    }

    /** Fetches the collections one after another, each saved with its first page of products (TaskRunner 20). */
    public static void loadCollections(List<String> ids, ResultCallback callback) {
        // The ids are copied so that the chain works on a fixed list even if the caller's list
        // changes later.
        loadCollection(new ArrayList<>(ids), 0, callback);
    }

    private static void loadCollection(List<String> ids, int index, ResultCallback callback) {
        // This is where the chain ends: an empty list, or all collections done, completes with
        // true.
        if (index >= ids.size()) {
            callback.onComplete(true);
            return;
        }
        x2_2 query = o0.d.G(DrawableUtils.getCountryContext(),
                q -> q.collection(ids.get(index), ShopRepository.PAGE_SIZE, null, null, false, null));
        graph().J(query).d(result -> {
            // The first collection that fails stops the chain: later ids are not fetched and the
            // callback gets false.
            if (data(result) == null) {
                ServiceResponse.sendBugsnagWarning(query, result, "Shopify", "getCollection", null);
                callback.onComplete(false);
                return;
            }
            AbstractResponse collection = (AbstractResponse) data(result).k("collection");
            // A null collection, such as an unknown id, saves nothing, but the answer still goes
            // to TaskRunner and the chain continues if it succeeds.
            if (collection != null) {
                ProductService.saveConnection(collection.k("products"));
            }
            ResultCallback next = success -> {
                if (success) {
                    // The next call starts from inside this callback, so only one collection
                    // request is in flight at a time; for ids a, b and c the callback fires once,
                    // after c or at the first failure.
                    loadCollection(ids, index + 1, callback);
                } else {
                    callback.onComplete(false);
                }
            };
            // TaskRunner 20 saves the whole list it is given: a new one each time, so earlier collections are not saved again.
            new TaskRunner(result, next, new ArrayList<>(), 20).run();
        });
    }

    /** Logs in with e-mail and password: the token, then the customer (TaskRunner 19). */
    public static void loginShopify(String email, String password, ServiceCallback callback) {
        K1_2 mutation = new K1_2(DrawableUtils.getCountryContext()).customerAccessTokenCreate(email, password);
        // The mutation goes to TaskRunner together with its answer; the ServiceCallback is called
        // from there, not from this method.
        graph().mutate(mutation).d(result -> new TaskRunner(result, callback, mutation, 19).run());
    }
}
