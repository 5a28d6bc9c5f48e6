package com.belrito.base.activity;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import searchevents.SearchSuggestionEvent;

/** Clicks that act on the search screen; 5 searches for the suggested text of the event. */
public final class ActivityClickListener implements View.OnClickListener {

    public final SearchSuggestionEvent event;

    public final int type;

    public ActivityClickListener(SearchSuggestionEvent event, int type) {
        this.event = event;
        this.type = type;
    }

    @Override
    public void onClick(View view) {
        Context context = view.getContext();
        // A view's context can be a ContextWrapper around the activity. Base contexts are
        // unwrapped until the search activity, or a context that is not a wrapper, is reached.
        // Other types, and views outside the search screen, do nothing.
        while (!(context instanceof SearchListActivity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (type == 5 && context instanceof SearchListActivity) {
            ((SearchListActivity) context).search(event.suggestion);
        }
    }
}
