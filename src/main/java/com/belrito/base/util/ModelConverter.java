/*
 * Copies fields from Storefront answer objects into the app's Page, ShopCollection and Country
 * models. Each text field is the value k returns for its Storefront field name, cast to String.
 * Ids come from the a field of the id object. The class holds only static methods, and the private
 * constructor stops it from being instantiated.
 */
package com.belrito.base.util;

import com.belrito.BelritoApplication;
import com.belrito.base.model.Page;
import com.belrito.base.model.ShopCollection;

import java.util.List;

import x4.AbstractResponse;
import x4.Y1_2;
import x4.j0_2;
import x4.r0_2;

/** Turns Storefront answer objects into the app's stored models. */
public final class ModelConverter {
    private ModelConverter() {
    }

    /** A page; with withBody its HTML body, otherwise only the body summary. */
    public static Page toPage(Y1_2 source, boolean withBody) {
        Page page = new Page();
        // A missing id leaves the page id null instead of failing.
        page.setId(source.getId() == null ? null : source.getId().a);
        page.setHandle((String) source.k("handle"));
        page.setTitle((String) source.k("title"));
        // Only one of the two is fetched, and either lands in the same body field: withBody true
        // stores the HTML body, false stores the summary.
        page.setBody((String) source.k(withBody ? "body" : "bodySummary"));
        page.setUrl((String) source.k("onlineStoreUrl"));
        return page;
    }

    /** A collection as stored; the answer is already in the shop language, so languages does not change it. */
    public static ShopCollection toCollection(j0_2 source, List<String> languages) {
        ShopCollection collection = new ShopCollection();
        collection.setId(source.getId() == null ? null : source.getId().a);
        collection.setTitle((String) source.k("title"));
        return collection;
    }

    /** A country with the ISO code of the currency it pays in; null for none. */
    public static BelritoApplication.Country toCountry(r0_2 source) {
        if (source == null) {
            return null;
        }
        Object currency = source.k("currency");
        // Only a nested answer object yields a code; a null or other currency value leaves
        // currencyCode null.
        String currencyCode = currency instanceof AbstractResponse ? (String) ((AbstractResponse) currency).k("isoCode") : null;
        return new BelritoApplication.Country((String) source.k("isoCode"), (String) source.k("name"), currencyCode);
    }
}
