/*
 * Maps the filters JSON array into Filter and Value records in array order. A missing text field
 * reads as empty and a missing count as zero.
 */
package filters

import org.json.JSONObject

/** Reads a collection's product filters from {"filters": [{id, label, type, values: [{id, label, count, input}]}]}. */
object FilterParser {
    data class Value(val id: String, val label: String, val count: Int, val input: String)

    data class Filter(val id: String, val label: String, val type: String, val values: List<Value>)

    /** No JSON, or JSON without filters, gives no filters. */
    @JvmStatic
    fun parse(json: JSONObject?): List<Filter> {
        /**
         * optJSONArray gives null for a missing key or for a value that is not an array, and that
         * returns the empty list.
         */
        val filters = json?.optJSONArray("filters") ?: return emptyList()
        return (0 until filters.length()).map { i ->
            val f = filters.getJSONObject(i)
            // A filter without values gets an empty value list; the !! below runs only when values
            // is non-null, because otherwise the range is empty.
            val values = f.optJSONArray("values")
            Filter(f.optString("id"), f.optString("label"), f.optString("type"),
                (0 until (values?.length() ?: 0)).map { j ->
                    val v = values!!.getJSONObject(j)
                    Value(v.optString("id"), v.optString("label"), v.optInt("count"), v.optString("input"))
                })
        }
    }
}
