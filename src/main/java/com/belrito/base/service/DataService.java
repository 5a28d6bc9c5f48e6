/*
 * Does two unrelated jobs. As a QueryDefinition with mode 0 it adds the customer's name, email and
 * phone to a GraphQL selection, while any other mode adds nothing. refreshCurrency fetches every
 * stored product again by id and saves it, so that prices follow the current currency.
 */
package com.belrito.base.service;

import java.util.ArrayList;
import java.util.List;

import com.belrito.base.model.Product;
import com.belrito.base.util.ResultCallback;

import graphql.GraphQlWriter;
import graphql.QueryDefinition;
import io.realm.Realm;

/** Data kept fresh from the Storefront; as a selection (0) it writes the customer's own fields. */
public final class DataService implements QueryDefinition {
    public final int mode;

    public DataService(int mode) {
        this.mode = mode;
    }

    @Override
    public void define(GraphQlWriter writer) {
        if (mode == 0) {
            // The leading fields are written before the named ones.
            writer.addLeadingFields();
            writer.addField("firstName");
            writer.addField("lastName");
            writer.addField("email");
            writer.addField("phone");
        }
    }

    /** Fetches every stored product again, so prices follow the chosen currency, and stores them. */
    public static void refreshCurrency(ResultCallback callback) {
        List<String> ids = new ArrayList<>();
        for (Product product : Realm.getDefaultInstance().where(Product.class).findAll()) {
            ids.add(product.getId());
        }
        // With no stored products no query is sent, and the callback gets success at once.
        if (ids.isEmpty()) {
            callback.onComplete(true);
            return;
        }
        ShopifyService.query("refreshProducts", q -> q.nodes(ids), data -> {
            // A null answer still reaches saveNodes, which stores nothing, and the callback then
            // reports failure.
            ProductService.saveNodes(data == null ? null : data.u());
            callback.onComplete(data != null);
        });
    }
}
