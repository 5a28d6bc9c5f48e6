/*
 * JSON-backed answer object whose getField delegates to the inherited k lookup.
 */
package shop

import org.json.JSONObject
import x4.AbstractResponse

/** One object of a shop GraphQL answer (an order, a connection); fields are read by name. */
open class ResponseBody(data: JSONObject) : AbstractResponse(data) {
    fun getField(name: String): Any? = k(name)
}
