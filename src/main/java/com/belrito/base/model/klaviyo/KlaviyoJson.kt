/*
 * Serialises a KlaviyoProductEvent's property map to JSON text, skipping null entries so that
 * absent product fields leave no key.
 */
package com.belrito.base.model.klaviyo

import org.json.JSONObject

/** Writes Klaviyo event properties as JSON text, leaving out missing values. */
object KlaviyoJson {
    @JvmStatic
    fun toJson(event: KlaviyoProductEvent): String {
        val json = JSONObject()
        for ((key, value) in event.properties) {
            if (value != null) json.put(key, value)
        }
        return json.toString()
    }
}
