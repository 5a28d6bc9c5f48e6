/*
 * Has one method: implementers get only a true or false outcome, with no data or error.
 */
package com.belrito.base.util;

/** Told whether a load or save finished successfully. */
public interface ResultCallback {
    void onComplete(boolean success);
}
