/*
 * Sort choice handler for the category screen. It keeps the parent CategorySortListener's
 * behaviour but reloads by posting a ListRefreshEvent on the default EventBus, so whichever
 * subscriber owns the list refreshes it.
 */
package com.belrito.theme7.fragment;

import categorylisteners.CategorySortListener;

import listevents.ListRefreshEvent;

import org.greenrobot.eventbus.EventBus;

/** A choice in a sort panel opened by a SortPanelEvent; the list reloads through a ListRefreshEvent. */
public final class SortSelectionListener extends CategorySortListener {

    public SortSelectionListener(Theme7CategoryFragment fragment) {
        super(fragment);
    }

    @Override
    protected void reload() {
        EventBus.getDefault().post(new ListRefreshEvent());
    }
}
