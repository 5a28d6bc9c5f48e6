/*
 * Holds one event's properties until KlaviyoHelper.buildProperties writes them as JSON.
 */
package com.belrito.base.model.klaviyo;

/** Properties of a Klaviyo list event: when it happened and, for a collection, which one. */
public final class KlaviyoEventData {

    /**
     * Milliseconds, captured at construction.
     */
    public final long time = System.currentTimeMillis();
    public String collectionId;
    public String collectionName;
}
