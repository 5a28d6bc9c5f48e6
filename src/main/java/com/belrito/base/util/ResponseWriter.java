/*
 * The default complete only forwards the flag to postRefresh, so an implementer needs postRefresh
 * alone unless it overrides complete.
 */
package com.belrito.base.util;

import com.belrito.base.view.DataRefreshListener;

/** Told when a request's response has been taken in; completing refreshes what shows the data. */
public interface ResponseWriter extends DataRefreshListener {
    default void complete(boolean success) {
        postRefresh(success);
    }
}
