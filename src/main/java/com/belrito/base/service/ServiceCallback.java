/*
 * Defines the contract for results of a service call; the layout of the array depends on each
 * call.
 */
package com.belrito.base.service;

/** Receives a service call's results and whether it succeeded. */
public interface ServiceCallback {
    void onResult(Object[] results, boolean success);
}
