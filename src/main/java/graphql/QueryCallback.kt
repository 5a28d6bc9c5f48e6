/*
 * Has a single method, so a lambda can receive the result and the error together.
 */
package graphql

/** Receives a query's result, or the error that ended it. */
fun interface QueryCallback {
    fun onResult(result: Any?, error: Throwable?)
}
