/*
 * Gathers one event's tracking parameters in insertion order; put and toMap both lock the
 * instance, and put returns it so calls chain. If two parameters share a query key, the later one
 * wins in toMap.
 */
package com.belrito.base.util

import tracking.TrackParam

/** Parameters of one tracked event; putting null removes a parameter. */
class EventParams {
    private val values = LinkedHashMap<TrackParam, String>()

    @Synchronized
    fun put(param: TrackParam, value: String?): EventParams {
        if (value == null) values.remove(param) else values[param] = value
        return this
    }

    /** The parameters by query key. */
    @Synchronized
    fun toMap(): Map<String, String> = values.entries.associate { it.key.key to it.value }
}
