/*
 * Asks the Storefront for the pages with the given ids and has TaskRunner 21 store the answer. The
 * callback learns only whether this succeeded, not which pages came back.
 */
package com.belrito.base.service;

import java.util.List;

import com.belrito.base.activity.PageServicesCallback;

import app.dispatch.TaskRunner;
import x4.x2_2;

/** Pages by id from the Storefront, saved into the local store (TaskRunner 21). */
public final class PageService {
    private PageService() {
    }

    public static void fetchPages(List<String> ids, PageServicesCallback callback) {
        x2_2 query = o0.d.G(com.belrito.base.util.DrawableUtils.getCountryContext(), q -> q.nodes(ids));
        ServiceCallback done = (results, success) -> callback.onComplete(success);
        ShopifyService.graph().J(query).d(result -> new TaskRunner(result, done, query, 21).run());
    }
}
