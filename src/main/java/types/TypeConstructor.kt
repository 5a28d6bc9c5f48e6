/*
 * Read-only holder; both accessors return exactly what was passed in, and the declaration may be
 * null.
 */
package types

import descriptors.Classifier

/** The declaration a type is built from and that declaration's direct supertypes. */
class TypeConstructor(private val declaration: Classifier?, private val supertypes: List<TypeRef>) {
    fun declaration(): Classifier? = declaration

    fun supertypes(): Collection<TypeRef> = supertypes
}
