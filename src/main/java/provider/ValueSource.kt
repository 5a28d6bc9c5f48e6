/*
 * Single-method interface, so a lambda can supply the value when asked.
 */
package provider

/** Supplies the value it holds. */
fun interface ValueSource {
    fun get(): Any?
}
