/*
 * Stores entries in insertion order under a lock. A repeated key replaces its object but keeps its
 * first position, and a null value becomes JSONObject.NULL.
 */
package graphql

import org.json.JSONObject

/** Key/value entries kept by key, each as a JSON object naming its key and value fields. */
object GraphQlHelper {
    private val entries = LinkedHashMap<String, JSONObject>()

    @JvmStatic
    @Synchronized
    fun addKeyValue(key: String, keyField: String, value: String?, valueField: String) {
        entries[key] = JSONObject().put(keyField, key).put(valueField, value ?: JSONObject.NULL)
    }
}
