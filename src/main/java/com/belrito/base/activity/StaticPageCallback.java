/*
 * Several of these callbacks share one AtomicInteger and two flags, held in Kotlin Ref boxes so
 * that every query's callback sees the same values. Each answer saves its pages to Realm and then
 * counts down.
 */
package com.belrito.base.activity;

import com.belrito.base.model.Page;
import com.belrito.base.model.TabPage;
import com.belrito.base.service.ServiceResponseListener;

import io.realm.Realm;

import java.util.concurrent.atomic.AtomicInteger;

import kotlin.jvm.internal.Ref;

import repository.ShopRepository;

/**
 * Answer of one tag tab page query: stores the page as a TabPage and, when it is the last of the
 * shared count, marks the static tabs done and completes the tabs once the other pages are done too.
 */
public final class StaticPageCallback implements ServiceResponseListener {
    public final Ref.ObjectRef<AtomicInteger> remaining;
    public final Ref.BooleanRef staticTabsDone;
    public final Ref.BooleanRef pagesDone;
    public final PageServicesCallback tabs;

    public StaticPageCallback(BaseProductDetailActivity activity, Ref.ObjectRef<AtomicInteger> remaining,
            Ref.BooleanRef staticTabsDone, Ref.BooleanRef pagesDone, PageServicesCallback tabs) {
        this.remaining = remaining;
        this.staticTabsDone = staticTabsDone;
        this.pagesDone = pagesDone;
        this.tabs = tabs;
    }

    @Override
    public void onResponse(Object[] results, boolean success) {
        // A failed or null answer saves nothing but still counts down, so the count reaches 0 even
        // when queries fail.
        for (Object result : success && results != null ? results : new Object[0]) {
            if (result instanceof Page) {
                ShopRepository.save(Realm.getDefaultInstance(), toTabPage((Page) result));
            }
        }
        // With 3 queries, for example, the count goes 2, 1, 0; decrementAndGet is atomic, so
        // exactly one answer sees 0.
        if (remaining.element.decrementAndGet() == 0) {
            staticTabsDone.element = true;
            // If pagesDone is still false, this callback only sets its own flag.
            if (pagesDone.element) {
                tabs.onComplete(true);
            }
        }
    }

    /**
     * A TabPage is kept as it is; any other Page is copied into a new TabPage, with only its id,
     * handle, title, body and url.
     */
    private static TabPage toTabPage(Page page) {
        if (page instanceof TabPage) {
            return (TabPage) page;
        }
        TabPage tab = new TabPage();
        tab.setId(page.getId());
        tab.setHandle(page.getHandle());
        tab.setTitle(page.getTitle());
        tab.setBody(page.getBody());
        tab.setUrl(page.getUrl());
        return tab;
    }
}
