/*
 * Value wrapper for one name segment, compared by its string.
 */
package names

/** One segment of a qualified name. */
data class SimpleName(val value: String) {
    fun asString(): String = value
}
