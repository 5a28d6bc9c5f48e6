/*
 * Defines the contract for the results of an API response; the layout of the array depends on each
 * response.
 */
package com.belrito.base.service;

/** Receives an API response's results and whether it succeeded. */
public interface ServiceResponseListener {
    void onResponse(Object[] results, boolean success);
}
