/*
 * Value types for qualified class names; as data classes they compare by their string values.
 */
package names

/** A class named by its package and its class name relative to the package ("Outer.Inner"). */
data class ClassIdentifier(val packageName: FqName, val className: FqName)

/** A dotted name; the root package is the empty name. */
data class FqName(val value: String) {
    /**
     * Wraps the same string, so checks such as isRoot can be made on it.
     */
    val raw = FqNameUnsafe(value)
}

data class FqNameUnsafe(val value: String) {
    fun isRoot(): Boolean = value.isEmpty()
}
