/*
 * Holds one TypeConstructor and returns that same instance on request.
 */
package types

/** A use of a type. */
class TypeRef(private val constructor: TypeConstructor) {
    fun typeConstructor(): TypeConstructor = constructor
}
