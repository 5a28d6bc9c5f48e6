/*
 * Has one method: true on a successful refresh, false otherwise.
 */
package com.belrito.base.view;

/** Told whether a data refresh succeeded. */
public interface DataRefreshListener {
    void postRefresh(boolean success);
}
